// Stand-in for the Android support library's SwipeRefreshLayout: pull down to refresh, coloured strip while refreshing.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final Paint paint = new Paint();
    private OnRefreshListener listener;
    private boolean refreshing;
    private int[] colors = {};
    private float downY;
    private boolean armed;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    @SuppressWarnings("deprecation")
    public void setColorScheme(int... colorResIds) {
        int[] c = new int[colorResIds.length];
        for (int i = 0; i < c.length; i++) {
            c[i] = getResources().getColor(colorResIds[i]);
        }
        colors = c;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            armed = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The library never intercepts while refreshing or disabled; this stub takes any
            // downward drag past touch slop when the first child is at its top.
            return ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && getChildCount() > 0 && !getChildAt(0).canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                armed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > 64 * getResources().getDisplayMetrics().density) {
                    armed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (armed && listener != null) {
                    listener.onRefresh();
                }
                armed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                armed = false;
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Draws 4dp strips, one per colour, and nothing when no colours are set, where the library
        // shows a circular spinner.
        if (refreshing) {
            float h = 4 * getResources().getDisplayMetrics().density;
            float w = (float) getWidth() / colors.length;
            for (int i = 0; i < colors.length; i++) {
                paint.setColor(colors[i]);
                canvas.drawRect(i * w, 0, (i + 1) * w, h, paint);
            }
        }
    }
}
