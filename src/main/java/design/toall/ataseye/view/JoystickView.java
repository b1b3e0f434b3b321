/*
 * Keeps the knob's offset from the centre in knobX and knobY; touch sets the offset and onDraw
 * reads it.
 */
package design.toall.ataseye.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round pad with a knob that follows the finger inside the pad and springs back to the centre
 * on release.
 */
public class JoystickView extends View {
    public final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float knobX = 0.0F;
    public float knobY = 0.0F;
    public JoystickEventListener listener;

    public interface JoystickEventListener {
    }

    public JoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaint.setColor(Color.argb(80, 255, 255, 255));
        knobPaint.setColor(Color.argb(200, 255, 255, 255));
    }

    public void setJoystickListener(JoystickEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2.0F;
        canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, radius, basePaint);
        // The knob's radius is a third of the pad's, i.e. a sixth of the shorter side.
        canvas.drawCircle(getWidth() / 2.0F + knobX, getHeight() / 2.0F + knobY, radius / 3.0F, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting the finger or a cancelled gesture resets the offset, so the knob returns to the
        // centre.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            knobX = 0.0F;
            knobY = 0.0F;
        } else {
            // The limit (a third of the shorter side) plus the knob radius (a sixth) equals the
            // pad radius, so the knob never leaves the pad. E.g. 300x300: limit 100; a touch at
            // (290,150) gives dx 140, scale 100/140, knobX 100.
            float limit = Math.min(getWidth(), getHeight()) / 3.0F;
            float dx = event.getX() - getWidth() / 2.0F;
            float dy = event.getY() - getHeight() / 2.0F;
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            // At the exact centre the distance is 0, which is not above the limit, so there is no
            // division by zero.
            float scale = distance > limit ? limit / distance : 1.0F;
            knobX = dx * scale;
            knobY = dy * scale;
        }
        invalidate();
        // Returning true claims the gesture, so the moves and the final up keep arriving.
        return true;
    }
}
