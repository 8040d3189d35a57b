// Stand-in for the DanmakuFlameMaster library (bullet comments over a view): a working replacement built on plain Android views.
// The view the layout names: draws each added comment as text moving from the right edge to the
// left one in DURATION_MS, on rows one below the other.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {

    public static final long DURATION_MS = 6000;

    private static class Shown {
        final BaseDanmaku item;
        final long start;
        final int seq;

        Shown(BaseDanmaku item, long start, int seq) {
            this.item = item;
            this.start = start;
            this.seq = seq;
        }
    }

    private final List<Shown> shown = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float defaultTextSize;
    private final long base = SystemClock.uptimeMillis();
    private long pausedTotal;
    private long pausedAt = -1;
    private boolean prepared;
    private boolean released;
    private int seq;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        // Marks the view prepared at once and ignores both the parser and the context, so no
        // comments are preloaded; the DanmakuFlameMaster DanmakuView instead hands them to its
        // drawing handler, which loads the parser's comments and becomes prepared later.
        prepared = true;
        released = false;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void start() {
        resume();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (released || item == null) {
            return;
        }
        shown.add(new Shown(item, Math.max(item.time, getCurrentTime()), seq++));
        invalidate();
    }

    @Override
    public long getCurrentTime() {
        long now = pausedAt >= 0 ? pausedAt : SystemClock.uptimeMillis();
        return now - base - pausedTotal;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void pause() {
        if (pausedAt < 0) {
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void resume() {
        if (pausedAt >= 0) {
            pausedTotal += SystemClock.uptimeMillis() - pausedAt;
            pausedAt = -1;
            invalidate();
        }
    }

    @Override
    public void release() {
        shown.clear();
        prepared = false;
        released = true;
    }

    /** The texts on screen now, for tests and accessibility: empty while hidden. */
    public List<String> getShownTexts() {
        List<String> texts = new ArrayList<>();
        if (getVisibility() == VISIBLE) {
            long now = dropExpired();
            for (Shown s : shown) {
                if (s.start <= now) {
                    texts.add(String.valueOf(s.item.text));
                }
            }
        }
        return texts;
    }

    /** Drops the comments that have crossed the view; returns the current time. */
    private long dropExpired() {
        long now = getCurrentTime();
        for (Iterator<Shown> it = shown.iterator(); it.hasNext(); ) {
            if (now - it.next().start >= DURATION_MS) {
                it.remove();
            }
        }
        return now;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = dropExpired();
        int width = getWidth();
        for (Shown s : shown) {
            if (s.start > now) {
                continue;
            }
            String text = String.valueOf(s.item.text);
            paint.setColor(s.item.textColor);
            paint.setTextSize(s.item.textSize > 0 ? s.item.textSize : defaultTextSize);
            float line = paint.getFontSpacing();
            int rows = Math.max(1, (int) (getHeight() / line));
            float fraction = (now - s.start) / (float) DURATION_MS;
            float x = width - fraction * (width + paint.measureText(text));
            float y = (s.seq % rows) * line - paint.ascent();
            canvas.drawText(text, x, y, paint);
        }
        if (!shown.isEmpty() && pausedAt < 0 && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
