/*
 * Draws the image normally and then strokes a rectangular border around the view's edges. The
 * width and colour come from the attrsPair attributes when attributes are present, and otherwise
 * default to 4dp and white.
 */
package design.toall.ataseye.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.device.DeviceUtils;

import design.toall.ataseye.R;

import androidx.appcompat.widget.AppCompatImageView;

public class BorderImageView extends AppCompatImageView {

    public final Paint borderPaint;
    public final int borderColor;
    public final int borderWidth;

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        borderPaint = new Paint();

        borderPaint.setStyle(Paint.Style.STROKE);

        if (attrs != null) {
            TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.attrsPair);
            // The width attribute is read as an integer count of dp and then converted to pixels.
            borderWidth = DeviceUtils.dpToPx(styledAttributes.getInt(R.styleable.attrsPair_pairBorderWidth, 4));
            borderColor = styledAttributes.getColor(R.styleable.attrsPair_pairBorderColor, Color.WHITE);
            styledAttributes.recycle();
        } else {
            borderWidth = DeviceUtils.dpToPx(4f);
            borderColor = Color.WHITE;
        }

        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting the rectangle by half the stroke keeps the
        // whole line inside the view. For example, an 8px stroke drawn at 4px spans 0 to 8.
        canvas.drawRect(
                borderWidth / 2f,
                borderWidth / 2f,
                getWidth() - borderWidth / 2f,
                getHeight() - borderWidth / 2f,
                borderPaint);
    }
}
