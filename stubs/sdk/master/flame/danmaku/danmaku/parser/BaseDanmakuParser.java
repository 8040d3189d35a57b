// Stand-in for the DanmakuFlameMaster library (bullet comments over a view): a working replacement built on plain Android views.
// The source of preloaded comments given to IDanmakuView.prepare; here it loads none (comments
// come one by one through addDanmaku).
package master.flame.danmaku.danmaku.parser;

public class BaseDanmakuParser {
}
