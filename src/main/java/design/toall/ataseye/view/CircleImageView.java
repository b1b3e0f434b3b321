/*
 * Shows the image cropped to the largest circle centred in the view and outlines that circle with
 * a black anti-aliased stroke. The border width comes from the attrsTriple attribute in pixels and
 * defaults to 6px. onDraw clips, draws the image, then restores the canvas before stroking the
 * border.
 */
package design.toall.ataseye.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import design.toall.ataseye.R;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {

    // 边框画笔
    public final Paint borderPaint;
    // 画线宽度
    public float borderWidth;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = 6;
        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.attrsTriple);
            borderWidth = styledAttributes.getDimension(R.styleable.attrsTriple_tripleBorderWidth, 6);
            styledAttributes.recycle();
        } else {
            borderWidth = 6;
        }
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * 将图像裁剪为圆形并绘制边框
     */
    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // get the radius of the circle
        int radius = Math.min(width, height) / 2;
        // 先将画布作为待裁剪区域，然后再给定裁剪路径，因为裁剪区域外的画布已经不可用了，所以就剩下被截取的图形了。
        Path path = new Path();
        // For a 200x150 view this is a circle at (100, 75) with radius 75. An odd size rounds the
        // radius down.
        path.addCircle(width / 2f, height / 2f, (float) radius, Path.Direction.CCW);
        canvas.save();
        canvas.clipPath(path);   // 获取圆形图像
        super.onDraw(canvas);
        // Restoring balances the save, so the clip does not carry into the border or any later
        // drawing. The border radius is pulled in by half the stroke, so with radius 75 a 6px
        // border spans 69 to 75, inside the cropped circle.
        canvas.restore(); //绘制边框
        canvas.drawCircle(width / 2f, height / 2f, radius - borderWidth / 2f,
                borderPaint);
    }

}
