/*
 * Feeds bullet-comment items into a danmaku view. setDanmakuView must be called first, because it
 * builds the DanmakuContext and prepares and starts the view. Before that call, and after destroy,
 * every other method does nothing because the view field is null.
 */
package com.calbelio.health.healthplatform.view.danmu.danmu;

import android.content.Context;

import com.calbelio.health.healthplatform.view.danmu.model.Danmu;

import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 弹幕控制: puts Danmu items on an IDanmakuView, half a second apart.
 */
public class DanmuControl {
    private final Context context;
    private IDanmakuView danmakuView;
    private DanmakuContext danmakuContext;

    public DanmuControl(Context context) {
        this.context = context;
    }

    public void setDanmakuView(IDanmakuView danmakuView) {
        this.danmakuView = danmakuView;
        danmakuContext = DanmakuContext.create();
        danmakuView.prepare(new BaseDanmakuParser(), danmakuContext);
        danmakuView.start();
    }

    /**
     * Only each item's content is used. Items scroll right to left and start at the view's current
     * time, spaced 500 ms apart, e.g. three items at t, t+500 and t+1000.
     */
    public void addDanmuList(List<Danmu> danmus) {
        if (danmakuView == null) {
            return;
        }
        long time = danmakuView.getCurrentTime();
        for (Danmu danmu : danmus) {
            BaseDanmaku item = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            item.text = danmu.content;
            item.time = time;
            danmakuView.addDanmaku(item);
            time += 500;
        }
    }

    public void show() {
        if (danmakuView != null) {
            danmakuView.show();
        }
    }

    public void hide() {
        if (danmakuView != null) {
            danmakuView.hide();
        }
    }

    public void pause() {
        if (danmakuView != null) {
            danmakuView.pause();
        }
    }

    public void resume() {
        if (danmakuView != null) {
            danmakuView.resume();
        }
    }

    /**
     * Nulling the view after release makes later calls do nothing until a new view is set.
     */
    public void destroy() {
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }
}
