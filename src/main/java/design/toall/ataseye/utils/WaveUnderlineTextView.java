/*
 * Draws a green wavy underline beneath the last line of the text. The normal text is drawn first.
 * onDraw then builds one Path of quadratic curves that spans that line's left-to-right extent just
 * below its baseline, and strokes it with the paint set up in the constructor.
 */
package design.toall.ataseye.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.util.AttributeSet;

import app.device.DeviceUtils;

import androidx.appcompat.widget.AppCompatTextView;

public class WaveUnderlineTextView extends AppCompatTextView {

    /**
     * This is the control-point offset in pixels, not dp. A quadratic curve only reaches half of
     * its control offset, so each crest rises 2.5px above the start height.
     */
    public final float amplitude = 5f;      // 波动高度
    public final float wavelength = 20f;    // 波长
    public final Paint linePaint;

    public WaveUnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int lineColor = Color.parseColor("#1DAF19");
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DeviceUtils.dpToPx(2f));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Layout layout = getLayout();
        if (layout == null) return;

        int lastLine = getLineCount() - 1;
        float lineLeft = layout.getLineLeft(lastLine);
        float lineRight = layout.getLineRight(lastLine);

        float offsetY = DeviceUtils.dpToPx(1f); // 距离文字基线 1dp
        float baseline = layout.getLineBaseline(lastLine) + offsetY;

        // 起点稍微下移
        float startY = baseline + amplitude * 1.5f;
        Path path = new Path();
        path.moveTo(lineLeft, startY);

        // Each pass adds one full 20px wave, so the path can run past lineRight. For example, a
        // line from 0 to 45 gets three waves that end at 60.
        for (float x = lineLeft; x < lineRight; x += wavelength) {
            // 使用相对坐标绘制波浪
            path.rQuadTo(wavelength / 4, -amplitude, wavelength / 2, 0);
            path.rQuadTo(wavelength / 4, amplitude, wavelength / 2, 0);
        }

        canvas.drawPath(path, linePaint);
    }
}
