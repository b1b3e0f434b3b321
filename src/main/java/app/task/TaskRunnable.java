package app.task;

import android.content.Context;
import android.view.View;

import app.callbacks.MultiArgRunnable;
import app.device.AppStats;
import app.device.ImageLoader;
import app.device.OssUploadCallback;
import app.device.PerfRecord;
import app.log.PerfLog;

import design.toall.ataseye.ControlActivity;

import app.eventbus.EventBus;
import app.eventbus.PendingPost;

import app.config.ConfigManager;
import app.config.UploadCallback;

import java.util.HashMap;

/**
 * Runs one of several actions chosen by kind. The target and arg must be the types that case casts
 * them to, or run() throws ClassCastException.
 */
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

	/**
	 * Builds kind 1 with a fresh callback. run() takes one pending post from it and throws if none
	 * is queued.
	 */
	public TaskRunnable(EventBus eventBus)
	{
		this(eventBus, 1, new OssUploadCallback(3));
	}

	@Override
	public final void run()
	{
		switch (kind)
		{
		case 0:
		{
			ExecutorCompleteListener executorCompleteListener = (ExecutorCompleteListener) target;
			ResultTask task = (ResultTask) arg;
			// The listener is called under the listener's own lock, so completions forwarded
			// through one ExecutorCompleteListener never overlap.
			synchronized (executorCompleteListener.lock)
			{
				executorCompleteListener.listener.onComplete(task);
			}
			return;
		}

		case 1:
		{
			EventBus eventBus = (EventBus) target;
			OssUploadCallback callback = (OssUploadCallback) arg;
			final PendingPost post = callback.poll();
			// An empty queue throws rather than returning quietly.
			if (post == null)
			{
				throw new IllegalStateException("No pending post available");
			}
			eventBus.dispatch(post);
			return;
		}

		case 2:
		{
			ControlActivity activity = (ControlActivity) this.target;
			String key = (String) this.arg;

			View buttonView = activity.binding.buttonView;
			View rightView = activity.binding.rightView;

			int[] buttonLocation = new int[2];
			buttonView.getLocationOnScreen(buttonLocation);

			int[] rightLocation = new int[2];
			rightView.getLocationOnScreen(rightLocation);

			// Move the view onto the centre of the right view and scale it to that view's size
			float moveX = rightView.getWidth() / 2.0F + rightLocation[0] - (buttonView.getWidth() / 2.0F + buttonLocation[0]);
			float moveY = rightView.getHeight() / 2.0F + rightLocation[1] - (buttonView.getHeight() / 2.0F + buttonLocation[1]);
			// Example: a right view 200 wide and a button 40 wide give scaleX 5.0.
			float scaleX = rightView.getWidth() * 1.0f / buttonView.getWidth();
			float scaleY = rightView.getHeight() * 1.0f / buttonView.getHeight();

			buttonView.animate().translationX(moveX).translationY(moveY).scaleX(scaleX).scaleY(scaleY).setDuration(500L)
					.withEndAction(new MultiArgRunnable(activity, buttonView, key, 0))
					.start();
			return;
		}

		default:
		{
			ConfigManager configManager = (ConfigManager) target;
			Context context = configManager.context;
			PerfLog log = (PerfLog) arg;
			PerfRecord perfRecord = configManager.perfRecord;
			// With no perfRecord, nothing is stored, cleared or uploaded.
			if (perfRecord != null)
			{
				if (perfRecord.records != null)
				{
					// Example: category 3 and name "load" give the key "3#load".
					String category = String.valueOf(log.category) + "#" + log.name;
					String tagName = ImageLoader.buildKey(log);
					HashMap map = (HashMap) perfRecord.records.get(category);
					if (map == null)
					{
						// A new map only reaches the record through the put below.
						map = new HashMap<>();
					}
					// Merge the counters of an earlier record with the same key
					PerfLog previous = (PerfLog) map.get(tagName);
					if (previous != null)
					{
						log.count += previous.count;
						log.total += previous.total;
					}
					map.put(tagName, log);
					perfRecord.records.put(category, map);
				}
				// The count is taken after this log is stored. At 10 or more, the store is cleared
				// and only the tracking call runs. Below that, an upload is scheduled after
				// ConfigManager.uploadDelay.
				if (configManager.perfCount() >= 10)
				{
					configManager.clearPerf();
					AppStats.get(context).track("100889");
					return;
				}

				AppStats.get(context).upload(new UploadCallback(configManager), ConfigManager.uploadDelay);
			}
		}

		}
	}
}
