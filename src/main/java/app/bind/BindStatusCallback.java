/*
 * Shows the outcome of the add-device request on ConnectActivity's binding views. Both paths hide
 * the loading view, show the result image and set the status colour, result image, text colour and
 * device image. Each path uses its own colour and images. Failure also shows the error message as
 * a toast. Success posts a ViewRunnable one second later.
 */
package app.bind;

import app.ui.ViewRunnable;
import ui.Toaster;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.ApiCallback;

import design.example.http.bean.BaseResult;
import design.toall.ataseye.bind.ConnectActivity;

public final class BindStatusCallback extends ApiCallback {
	public final ConnectActivity activity;

	public BindStatusCallback(ConnectActivity activity) {
		// 12 is the same value KeyFetchCallback passes to ApiCallback.
		super(12);
		this.activity = activity;
	}

	@Override
	public void onError(Throwable e) {
		Toaster.show(e.getMessage());
		activity.binding.statusView.setCustomColor(Color.parseColor("#F03B4E"));
		activity.binding.loadingView.setVisibility(View.GONE);
		activity.binding.resultImage.setVisibility(View.VISIBLE);
		activity.binding.resultImage.setImageResource(2131165428);
		activity.binding.statusText.setTextColor(activity.getColor(2131034146));
		activity.binding.deviceImage.setImageResource(2131165425);
		// bind failed
	}

   @Override
	public void onSuccess(Object response) {
		BaseResult<Void> result = (BaseResult<Void>) response;
		activity.binding.loadingView.setVisibility(View.GONE);
		activity.binding.resultImage.setVisibility(View.VISIBLE);
		activity.binding.statusView.setCustomColor(Color.parseColor("#1DAF19"));
		activity.binding.resultImage.setImageResource(2131165429);
		activity.binding.statusText.setTextColor(activity.getColor(2131034146));
		activity.binding.deviceImage.setImageResource(2131165427);
		// The no-argument Handler uses the calling thread's Looper, so onSuccess must run on a
		// thread that has one, such as the main thread.
		new Handler().postDelayed(new ViewRunnable(9, this), 1000L);
	}
}
