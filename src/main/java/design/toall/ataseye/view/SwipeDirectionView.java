/*
 * Tracks one vertical drag per touch and compares each move with the down position. The result
 * goes to the activity reached through the listener, which is stored as a marker type but cast to
 * MicToggleListener whenever it is used. Every event returns true, so this view consumes all
 * touches it receives.
 */
package design.toall.ataseye.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import design.toall.ataseye.ControlActivity;

import app.callbacks.MicToggleListener;

/**
 * Writes the vertical swipe direction into the activity's swipeCount: 2 for down, 1 for up and 0
 * on release. This happens only when inControl is true.
 */
public class SwipeDirectionView extends View {
    public float touchStartY;
    public boolean tracking = false;

    public TouchListener listener;

    // Marker type; implementations are handled as MicToggleListener.
    public interface TouchListener {
    }

    public SwipeDirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A move with no preceding down is consumed and ignored.
        if (!tracking && event.getAction() == MotionEvent.ACTION_MOVE) return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                touchStartY = event.getY();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                // Release resets the value only when inControl is true; otherwise swipeCount keeps
                // its last value.
                if (listener != null && ((MicToggleListener) listener).activity.inControl) {
                    ((MicToggleListener) listener).activity.swipeCount = 0;
                }
                touchStartY = 0;
                return true;

            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    // Screen y grows downward, so a start of 100 and a current y of 130 give 30,
                    // which means down (2). A delta of exactly 0 leaves the previous value.
                    float deltaY = event.getY() - touchStartY;
                    if (deltaY > 0) {
                        if (listener != null && ((MicToggleListener) listener).activity.inControl) {
                            ((MicToggleListener) listener).activity.swipeCount = 2;
                        }
                    } else if (deltaY < 0) {
                        if (listener != null && ((MicToggleListener) listener).activity.inControl) {
                            ((MicToggleListener) listener).activity.swipeCount = 1;
                        }
                    }
                }
                return true;
        }

        return true;
    }

    /**
     * onTouchEvent casts any non-null listener to MicToggleListener, so the listener has to be
     * one.
     */
    public void setOnViewTouch(TouchListener listener) {
        this.listener = listener;
    }
}
