/*
 * Shows a row of small dots sized to fit the view's width. Every 200ms one more dot turns green
 * from the left, and after all are green the row turns grey again. onSizeChanged works out how
 * many dots fit and caches their centres. A Handler-driven ticker advances activeIndex and
 * requests a redraw, and onDraw colours the first activeIndex dots. The ticker runs only while the
 * view is attached. setCustomColor stops it for good and paints every dot one fixed colour, and
 * later re-attaching does not restart it.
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

/**
 * 自适应点动效动态加载样式组件
 */
public class AdaptiveDotLoadingView extends View {

    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final float dotRadius;
    public final float dotSpacing;

    public final int inactiveColor = Color.parseColor("#999999"); // 未激活
    public final int activeColor = Color.parseColor("#1DAF19");   // 激活

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view.
     */
    public final Handler tickHandler = new Handler();

    public int dotCount = 0;      // 可显示点数（自适应）
    public int activeIndex = 0;  // 当前激活点（0 表示都未激活）

    public float[] dotX;         // 每个点的 X 坐标缓存
    public Integer customColor = null;
    public boolean useCustomColor = false;

    public AdaptiveDotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        dotSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public final Runnable ticker = new Runnable() {
        @Override
        public final void run() {
            // activeIndex takes dotCount + 1 values. With 4 dots it cycles 0,1,2,3,4,0, where 0
            // draws all grey and 4 all green. Before onSizeChanged sets dotCount the modulus is 1,
            // so it stays 0.
            activeIndex = (activeIndex + 1) % (dotCount + 1); // +1 是为了实现“全灰”
            invalidate();
            tickHandler.postDelayed(this, 200);
        }
    };

    // 生命周期管理
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 自定义颜色时不启动动画循环，保持点位绘制（仅更换颜色）
        if (!useCustomColor) {
            tickHandler.postDelayed(ticker, 200);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tickHandler.removeCallbacks(ticker);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float totalSpacingUnit = dotRadius * 2 + dotSpacing;
        // Each dot takes its diameter plus one gap, and adding one gap to w allows for the last
        // dot having none. With a 4px radius and 16px spacing, w = 100 gives (100 + 16) / 24,
        // which truncates to 4 dots.
        dotCount = Math.max(1, (int) ((w + dotSpacing) / totalSpacingUnit)); // 至少 1 个点

        float totalWidth = dotCount * dotRadius * 2 + (dotCount - 1) * dotSpacing;
        // Centres the row. Those 4 dots span 4*8 + 3*16 = 80px, so the first centre is (100 - 80)
        // / 2 + 4 = 14, and the rest follow at 38, 62 and 86.
        float startX = (w - totalWidth) / 2 + dotRadius;

        dotX = new float[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dotX[i] = startX + i * totalSpacingUnit;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotX == null || dotCount == 0) return;

        float y = getHeight() / 2f;

        // 自定义单色模式：所有点使用同一种颜色，不做动画
        if (useCustomColor && customColor != null) {
            dotPaint.setColor(customColor);
            for (float x : dotX) {
                canvas.drawCircle(x, y, dotRadius, dotPaint);
            }
            return;
        }

        for (int i = 0; i < dotCount; i++) {
            // 0 => 全部未激活
            int color = inactiveColor;
            if (activeIndex != 0 && i < activeIndex) {
                color = activeColor; // 前 activeIndex 个点激活
            }
            dotPaint.setColor(color);
            canvas.drawCircle(dotX[i], y, dotRadius, dotPaint);
        }
    }

    // 对外设置自定义加载动画单色。
    public void setCustomColor(int color) {
        this.customColor = color;
        this.useCustomColor = true;
        // 移除动画
        tickHandler.removeCallbacks(ticker);
        invalidate();
    }

}
