/*
 * Draws the text twice, a black outline stroke first and then the normal fill on top, centred
 * horizontally between the paddings. The base draw is not called, so the text is drawn only by
 * these two drawText calls at the baseline.
 */
package design.toall.ataseye.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.device.DeviceUtils;

import androidx.appcompat.widget.AppCompatTextView;

public class StrokeTextView extends AppCompatTextView {
    public final float strokeWidth = DeviceUtils.dpToPx(2);
    public final Paint strokePaint = new Paint();

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.BLACK);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        String text = getText().toString();
        // This is the TextView's own paint, so its style and colour are changed here and set back
        // to fill and the current text colour at the end.
        Paint fillPaint = getPaint();

        // Đo chiều rộng chữ
        fillPaint.setStyle(Paint.Style.FILL);
        float textWidth = fillPaint.measureText(text);

        // Tọa độ x bắt đầu để chữ nằm giữa
        float xPos = (getWidth() - getPaddingLeft() - getPaddingRight() - textWidth) / 2f + getPaddingLeft();
        float yPos = getBaseline(); // vẽ trên baseline

        // --------- Vẽ viền ----------
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setColor(Color.BLACK);
        // The stroke goes first so the fill drawn next covers its inner half, leaving a visible
        // outline.
        canvas.drawText(text, xPos, yPos, fillPaint);

        // --------- Vẽ ruột ----------
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getCurrentTextColor());
        canvas.drawText(text, xPos, yPos, fillPaint);
    }
}
