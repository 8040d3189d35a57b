// Stand-in for the DanmakuFlameMaster library (bullet comments over a view): a working replacement built on plain Android views.
// One bullet comment: its text, colour, size (px, 0 = the view's default) and start time (ms of
// the view's clock, see IDanmakuView.getCurrentTime).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    /** Scrolls from right to left (the only kind drawn here). */
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public int textColor = 0xFFFFFFFF;
    public float textSize;
    public long time;

    /**
     * Fixed in this stub; library subclasses each report their own type.
     */
    public int getType() {
        return TYPE_SCROLL_RL;
    }
}
