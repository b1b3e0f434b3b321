/*
 * Draws four small dots spread evenly across the view's width. While the view is attached, a frame
 * counter steps every 200 ms so the dots fill in green one by one from the left, then all return
 * to grey. onSizeChanged computes the dot x positions that onDraw needs, so nothing is drawn
 * before the first layout pass. setCustomColor stops the ticker and paints every dot in one
 * colour. useCustomColor is never cleared, so the animation does not restart even if the view is
 * attached again.
 */
package design.toall.ataseye.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class DotLoadingView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int inactiveColor = Color.parseColor("#999999");
    public final int activeColor = Color.parseColor("#1DAF19");
    public final Handler handler = new Handler();
    public final float dotRadius;
    public float[] dotPositions;
    public int frame = 0;
    public Integer customColor = null;
    public boolean useCustomColor = false;

    public DotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 2 dp converted to pixels once, at construction.
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 只有在没有自定义颜色时才使用动画
        if (!useCustomColor) {
            // The first tick comes after 200 ms; from then on the ticker reposts itself.
            handler.postDelayed(ticker, 200);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The ticker reposts itself forever, so it must be removed here or it keeps invalidating a
        // detached view.
        handler.removeCallbacks(ticker);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotPositions == null) return;

        float centerY = getHeight() / 2f;

        // 如果设置了自定义颜色，使用自定义颜色绘制
        if (useCustomColor && customColor != null) {
            paint.setColor(customColor);
            for (float x : dotPositions) {
                canvas.drawCircle(x, centerY, dotRadius, paint);
            }
        } else {
            // 使用动画颜色
            for (int i = 0; i < 4; i++) {
                // Frame runs 0 to 4: frame 0 lights no dots, frame 3 lights dots 0 to 2, and frame
                // 4 lights all four.
                boolean active = frame != 0 && i < frame;
                paint.setColor(active ? activeColor : inactiveColor);
                canvas.drawCircle(dotPositions[i], centerY, dotRadius, paint);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        float usableWidth = w - padding * 2;
        // Three gaps separate four dots. For example, at width 108 px with 4 px padding, the
        // usable width is 100 and the spacing is 33.3, so the dots sit at 4, 37.3, 70.7 and 104.
        float spacing = usableWidth / 3f;

        dotPositions = new float[4];
        for (int i = 0; i < 4; i++) {
            dotPositions[i] = padding + spacing * i;
        }
    }

    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Modulo 5 cycles the frame through 0, 1, 2, 3, 4 and back to 0, so one full cycle
            // lasts one second.
            frame = (frame + 1) % 5;
            invalidate();
            handler.postDelayed(this, 200);
        }
    };

    /**
     * 设置自定义颜色
     * @param color 新的颜色值
     */
    public void setCustomColor(int color) {
        this.customColor = color;
        this.useCustomColor = true;
        
        // 停止动画
        handler.removeCallbacks(ticker);
        
        // 刷新视图
        invalidate();
    }
}
