/*
 * Only kind 2 does anything: it animates the activity's photoPreview view over 500 ms onto the
 * latestPhoto view, then runs a MultiArgRunnable with the activity, that view and the key string
 * from arg.
 */
package app.task;

import android.view.View;

import app.callbacks.MultiArgRunnable;

import design.toall.ataseye.ControlActivity;

public final class TaskRunnable implements Runnable
{
	public final int kind;

	public final Object target;

	public final Object arg;

	public TaskRunnable(Object target, int kind, Object arg)
	{
		this.kind = kind;
		this.target = target;
		this.arg = arg;
	}

	@Override
	public final void run()
	{
		switch (kind)
		{
		case 2:
		{
			ControlActivity activity = (ControlActivity) this.target;
			String key = (String) this.arg;

			View buttonView = activity.binding.photoPreview;
			View rightView = activity.binding.latestPhoto;

			int[] buttonLocation = new int[2];
			buttonView.getLocationOnScreen(buttonLocation);

			int[] rightLocation = new int[2];
			rightView.getLocationOnScreen(rightLocation);

			// Move the view onto the centre of the right view and scale it to that view's size
			float moveX = rightView.getWidth() / 2.0F + rightLocation[0] - (buttonView.getWidth() / 2.0F + buttonLocation[0]);
			float moveY = rightView.getHeight() / 2.0F + rightLocation[1] - (buttonView.getHeight() / 2.0F + buttonLocation[1]);
			// Scale is the ratio of sizes, so both views must be laid out with non-zero size: a
			// 200-wide preview moving onto a 100-wide view gets scaleX 0.5, and centres at x 200
			// and x 850 give moveX 650.
			float scaleX = rightView.getWidth() * 1.0f / buttonView.getWidth();
			float scaleY = rightView.getHeight() * 1.0f / buttonView.getHeight();

			buttonView.animate().translationX(moveX).translationY(moveY).scaleX(scaleX).scaleY(scaleY).setDuration(500L)
					.withEndAction(new MultiArgRunnable(activity, buttonView, key, 0))
					.start();
			return;
		}

		}
	}
}
