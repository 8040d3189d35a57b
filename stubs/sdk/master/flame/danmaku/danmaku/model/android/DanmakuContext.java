// Stand-in for the DanmakuFlameMaster library (bullet comments over a view): a working replacement built on plain Android views.
// The settings given to IDanmakuView.prepare, and the factory of comments.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }
}
