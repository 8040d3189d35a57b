// Stand-in for the DanmakuFlameMaster library (bullet comments over a view): a working replacement built on plain Android views.
// Makes bullet comments (DanmakuContext.mDanmakuFactory).
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    /** A new comment of {@code type}, or null when the type is not BaseDanmaku.TYPE_SCROLL_RL. */
    public BaseDanmaku createDanmaku(int type) {
        // The library also builds fixed and left-to-right types.
        return type == BaseDanmaku.TYPE_SCROLL_RL ? new BaseDanmaku() : null;
    }
}
