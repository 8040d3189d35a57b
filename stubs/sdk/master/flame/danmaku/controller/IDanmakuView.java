// Stand-in for the DanmakuFlameMaster library (bullet comments over a view): a working replacement built on plain Android views.
// What the app does with the comment view (implemented by ui.widget.DanmakuView).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {

    void prepare(BaseDanmakuParser parser, DanmakuContext context);

    boolean isPrepared();

    void start();

    /** Shows {@code item} from its time on (at once when that time has passed). */
    void addDanmaku(BaseDanmaku item);

    /** The view's clock in ms: time since it was made, not counting pauses. */
    long getCurrentTime();

    void show();

    void hide();

    void pause();

    void resume();

    /** Drops every comment; the view shows no more. */
    void release();
}
