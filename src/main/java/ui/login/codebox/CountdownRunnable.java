/*
 * Updates the resend label from the activity's countdown field. The mode, reset or display, is
 * fixed when the runnable is built.
 */
package ui.login.codebox;

import android.graphics.Color;
import android.widget.TextView;

import design.toall.ataseye.R;
import design.toall.ataseye.login.InputCodeActivity;

public final class CountdownRunnable implements Runnable {
    public final boolean resetCountdown;
    public final InputCodeActivity activity;

    public CountdownRunnable(InputCodeActivity activity, boolean resetCountdown) {
        this.activity = activity;
        this.resetCountdown = resetCountdown;
    }

	@Override
	public final void run() {
        // Reset mode restores the plain resend text and its colour, and sets countdown back to 60.
        if (resetCountdown) {
            activity.binding.tvResendCode.setText(R.string.inputcode_resend);
            activity.binding.tvResendCode.setTextColor(Color.parseColor("#1DAF19"));
            activity.countdown = 60;

            // Returns early so the count suffix is not appended after a reset.
            return;
        }
        TextView resendLabel = activity.binding.tvResendCode;
		// Example: with countdown at 42 the label reads the resend text followed by "(42)". This
		// branch only reads the field.
		resendLabel.setText(activity.getString(R.string.inputcode_resend) + "(" + activity.countdown + ")");
    }
}
