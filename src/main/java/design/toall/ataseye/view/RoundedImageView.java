/*
 * Shows a bitmap clipped to a rounded rectangle and strokes a rounded border over it. onDraw never
 * calls the base draw, so only the image field is painted, not any drawable held by the image view
 * itself. Radius and width start as dp defaults, can be overridden by XML attributes, and the
 * setters update the paint and redraw. A drawable passed to setImageFromFile is rasterized into a
 * bitmap first.
 */
package design.toall.ataseye.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.device.DeviceUtils;

import design.toall.ataseye.R;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends AppCompatImageView {
    public float borderRadius = DeviceUtils.dpToPx(11); // Bo tròn viền
    public float borderWidth = DeviceUtils.dpToPx(2); // Độ dày viền
    public int borderColor = Color.BLACK; // Màu viền

    public final Paint borderPaint;
    public final Paint imagePaint;
    public Bitmap image;
    
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attrs may be null when the view is built from code; the dp defaults then stay in place.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.attrsMixed);
            borderRadius = ta.getDimension(R.styleable.attrsMixed_mixedBorderRadius, borderRadius);
            borderWidth = ta.getDimension(R.styleable.attrsMixed_mixedBorderWidth, borderWidth);
            ta.recycle();
        }

        // The paints are built after the attributes are read, so the stroke width reflects the XML
        // value.
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        
        imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        
        // Vẽ ảnh
        if (image != null) {
            // The rect is inset by half the stroke width because the stroke is centred on the
            // edge; a 2 px border on a 100 px view gives a rect from 1 to 99.
            RectF imageRect = new RectF(borderWidth / 2, borderWidth / 2, w - borderWidth / 2, h - borderWidth / 2);
            Path clipPath = new Path();
            // The clip radius is reduced by half the stroke so the image corners follow the
            // border's inner edge; radius 11 with width 2 gives 10.
            clipPath.addRoundRect(imageRect, borderRadius - borderWidth / 2, borderRadius - borderWidth / 2, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clipPath);
            // The null source rect stretches the whole bitmap into imageRect without keeping its
            // aspect ratio.
            canvas.drawBitmap(image, null, imageRect, imagePaint);
            canvas.restore();
        }
        
        // Vẽ viền
        RectF borderRect = new RectF(borderWidth / 2, borderWidth / 2, w - borderWidth / 2, h - borderWidth / 2);
        // The border is drawn after the image so it covers the clipped edge, and it is drawn even
        // when no image is set.
        canvas.drawRoundRect(borderRect, borderRadius, borderRadius, borderPaint);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(float width) {
        // borderWidth also drives the insets in onDraw, so changing it moves the image edge as
        // well as the stroke.
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderRadius(float radius) {
        borderRadius = radius;
        invalidate();
    }

    public void setImageFromFile(Bitmap bitmap) {
        image = bitmap;
        invalidate();
    }

    public void setImageFromFile(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is used directly rather than redrawn.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Drawables without an intrinsic size report -1. Clamping to 1 gives createBitmap a
            // valid 1x1 size, which onDraw then stretches to fill.
            if (width <= 0) width = 1;
            if (height <= 0) height = 1;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        image = bitmap;
        invalidate();
    }

}
