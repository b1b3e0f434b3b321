/*
 * Lets the user position a bitmap under a fixed circular crop frame by dragging with one finger
 * and pinching with two. setBitmapData installs the bitmap, switches to matrix scaling and creates
 * the matrices and touch state. onTouchEvent then edits baseMatrix and pushes it with
 * setImageMatrix, refusing any step that would pull an image edge inside the frame's square.
 * onDraw dims everything outside the circle, outlines it in white and writes a hint above it.
 */
package design.toall.ataseye.view;

import app.callbacks.ActionRunnable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class ClipImageView extends AppCompatImageView {

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_DRAG = 1;
    private static final int TOUCH_ZOOM = 2;
    // 第二个手指抬起后，下一次移动时重新开始拖动
    private static final int TOUCH_POINTER_UP = 3;
    public final String hintText = "移动或缩放图片";
    public int bitmapHeight;
    public int bitmapWidth;
    public PorterDuffXfermode maskXfermode;
    public int clipHeight;
    public int clipWidth;
    public Matrix tempMatrix;
    public Matrix baseMatrix;
    public PointF downPoint;
    public PointF centerPoint;
    public float lastDistance;
    public float ratio = 1f;
    public RectF clipRectF;
    public Rect clipRect;
    public Paint maskPaint = new Paint();
    public float clipLeft, clipTop;
    public float centerX, centerY;
    public Paint borderPaint;
    public Paint textPaint;
    public boolean drawDisabled;
    public int touchMode = TOUCH_NONE;

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClipFrame();
    }

    /**
     * Returns the distance in pixels between the first two pointers, so the event must carry at
     * least two.
     */
    public static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Rounds to the nearest pixel. For example, 50dp at density 2.75 gives 137.5 + 0.5, which
     * truncates to 138.
     */
    public final int dp(int value) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }

    public final void initClipFrame() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int margin = dp(50);
        // The frame is sized from the screen width, not the view's. A 1080px screen at density 3
        // gives a 1080 - 150 = 930px square.
        clipWidth = metrics.widthPixels - margin;
        clipHeight = clipWidth;
        // The centre and top-left use the view's current size, so they are only meaningful after
        // layout. onLayout calls this again, while the constructor's call sees a width of 0.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        clipLeft = centerX - clipWidth / 2;
        clipTop = centerY - clipHeight / 2;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawDisabled) {
            return;
        }
        if (clipRectF == null || clipRectF.isEmpty()) {
            clipRect = new Rect(0, 0, getWidth(), getHeight());
            clipRectF = new RectF(clipRect);
        }
        if (maskPaint == null) {
            maskPaint = new Paint();
            maskPaint.setColor(Color.parseColor("#ac000000"));
            maskPaint.setAntiAlias(true);
        }
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(dp(2));
            borderPaint.setAntiAlias(true);
        }
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            int textSize = 14; // 定义字体大小
            float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
            int pixelSize = (int) (textSize * scale + 0.5f); // 四舍五入
            textPaint.setTextSize(pixelSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setAntiAlias(true);
        }

        // The mask is drawn in its own layer so DST_OUT can erase the frame circle from the mask
        // alone. After restoreToCount the image shows clearly inside the circle and dimmed
        // everywhere else.
        int saveCount = canvas.saveLayer(clipRectF, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(clipRect, maskPaint);
        maskPaint.setXfermode(maskXfermode);
        canvas.drawCircle(centerX, centerY, clipWidth / 2f, maskPaint);
        canvas.restoreToCount(saveCount);
        // Clearing the mode keeps the next frame's drawRect from drawing in DST_OUT.
        maskPaint.setXfermode(null);
        canvas.drawCircle(centerX, centerY, clipWidth / 2f, borderPaint);

        float hintY = centerY - clipWidth / 2f - borderPaint.getStrokeWidth() / 2f;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent;
        // 向上偏移提示文字
        hintY -= dp(15); // 与圆形保持 15dp 距离
        // 文字基线补偿
        hintY -= fontMetrics.descent;
        // Example: centreY 800 and clipWidth 930 put the circle top at 335. Half a 6px stroke
        // gives 332, and 15dp at density 3 gives 287. Subtracting the descent then places the
        // text's lowest point on 287.
        canvas.drawText(hintText, centerX, hintY, textPaint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        initClipFrame();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The drawing cache is off for the whole gesture and is enabled again only on the final
        // ACTION_UP below.
        setDrawingCacheEnabled(false);
        // Before setBitmapData there is no matrix or touch state, so touches fall back to the
        // normal handling.
        if (baseMatrix == null) {
            return super.onTouchEvent(event);
        }
        float[] values = new float[9];
        baseMatrix.getValues(values);
        // These are the image bounds in view pixels, read from the translate and scale entries.
        // That holds because baseMatrix starts as identity and is changed only by postScale and
        // postTranslate. The bounds describe the matrix as it was before this event.
        float left = values[2];
        float top = values[5];
        float right = left + bitmapWidth * values[0];
        float bottom = top + bitmapHeight * values[4];
        int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;
        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
                touchMode = TOUCH_DRAG;
                downPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                float dis = spacing(event);
                // Only fingers more than 10px apart start a zoom, so lastDistance, the later
                // divisor, is always above 10. Closer fingers leave the gesture in drag mode.
                if (dis > 10f) {
                    touchMode = TOUCH_ZOOM;
                    centerPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastDistance = spacing(event);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                if (touchMode != TOUCH_DRAG && touchMode != TOUCH_POINTER_UP) {
                    dis = spacing(event);
                    if (dis > 10f) {
                        // The scale is relative to the last accepted spacing. Fingers moving from
                        // 200px to 220px apart give 1.1.
                        float scale = dis / lastDistance;
                        // When an image edge already reaches the frame edge, the pivot is moved to
                        // that edge. The trial scale below still decides whether the step is
                        // applied.
                        if (left >= clipLeft) {
                            centerPoint.x = left;
                        }
                        if (right <= clipLeft + clipWidth) {
                            centerPoint.x = right;
                        }
                        if (top >= clipTop) {
                            centerPoint.y = top;
                        }
                        if (bottom <= clipTop + clipHeight) {
                            centerPoint.y = bottom;
                        }
                        // The step is tried on a copy first. If any scaled edge would fall inside
                        // the frame square, the event is consumed with nothing applied.
                        // lastDistance is then kept, so the ratio keeps growing from the last
                        // accepted spacing.
                        tempMatrix.set(baseMatrix);
                        tempMatrix.postScale(scale, scale, centerPoint.x, centerPoint.y);
                        float[] vs = new float[9];
                        tempMatrix.getValues(vs);
                        float l = vs[2];
                        float t = vs[5];
                        float r = l + bitmapWidth * vs[0];
                        float b = t + bitmapHeight * vs[4];
                        if (l > clipLeft || r < clipLeft + clipWidth) {
                            return true;
                        }
                        if (t > clipTop || b < clipTop + clipHeight) {
                            return true;
                        }
                        baseMatrix.postScale(scale, scale, centerPoint.x, centerPoint.y);
                        lastDistance = spacing(event);
                    }
                } else {
                    if (touchMode == TOUCH_DRAG) {
                        float dx = event.getX() - downPoint.x;
                        float dy = event.getY() - downPoint.y;
                        // Each axis is checked on its own, and a step that would open a gap is
                        // dropped whole rather than clamped. With clipLeft 75 and left 65, dx = 15
                        // would give 80, so dx becomes 0 and only vertical movement remains.
                        if (left + dx > clipLeft) {
                            dx = 0;
                        }
                        if (right + dx < clipLeft + clipWidth) {
                            dx = 0;
                        }
                        if (top + dy > clipTop) {
                            dy = 0;
                        }
                        if (bottom + dy < clipTop + clipHeight) {
                            dy = 0;
                        }
                        baseMatrix.postTranslate(dx, dy);
                        downPoint.set(event.getX(), event.getY());
                    } else {
                        // After a second finger lifts, this move only resets the reference point,
                        // so the image does not jump by the distance to the remaining finger.
                        touchMode = TOUCH_DRAG;
                        downPoint.set(event.getX(), event.getY());
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                touchMode = TOUCH_NONE;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = TOUCH_POINTER_UP;
                break;
        }
        setImageMatrix(baseMatrix);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchMode = TOUCH_NONE;
            setDrawingCacheEnabled(true);
        }
        return true;
    }

    public void setBitmapData(Bitmap bitmap) {
        if (null == bitmap) return;
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        setImageBitmap(bitmap);
        downPoint = new PointF();
        centerPoint = new PointF();
        baseMatrix = new Matrix();
        tempMatrix = new Matrix();
        maskPaint.setColor(Color.parseColor("#ac000000"));
        maskPaint.setAntiAlias(true);
        maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        // ImageView draws with the matrix from setImageMatrix only in the MATRIX scale type, and
        // the touch handling depends on that.
        setScaleType(ImageView.ScaleType.MATRIX);
        post(new ActionRunnable(4, this));
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(2));
        borderPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        int textSize = 14; // 定义字体大小
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        int pixelSize = (int) (textSize * scale + 0.5f); // 四舍五入
        textPaint.setTextSize(pixelSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    public void setRatio(float ratio) {
        if (this.ratio != ratio) {
            this.ratio = ratio;
            initClipFrame();
            invalidate();
        }
    }
}
