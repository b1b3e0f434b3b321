/*
 * Runs one of two jobs: kind 0 reads a failed task's exception and counts down the latch of the
 * ExecutorLatchListener in target, under that listener's lock; any other kind files the EventLog
 * in arg into the ConfigManager's event record and then either clears events or schedules an
 * upload.
 */
package app.task;

import android.content.Context;

import app.device.AppStats;
import app.device.EventRecord;
import app.log.BaseLog;
import app.log.EventLog;

import config.ConfigManager;
import app.config.UploadRetry;

import java.util.ArrayList;

/**
 * Records an event log, or releases the latch of a finished task.
 */
public final class PerfUploadRunnable implements Runnable
{
	public final int kind;

	public final Object target;

	public final Object arg;

	public PerfUploadRunnable(Object target, int kind, Object arg)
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
		case 0:
		{
			TaskSources.LatchHolder holder = ((ExecutorLatchListener) this.target).latch;
			ResultTask task = (ResultTask) this.arg;
			synchronized (((ExecutorLatchListener) this.target).lock)
			{
				task.getException();
				holder.latch.countDown();
				return;
			}

		}

		default:
		{
			ConfigManager configManager = (ConfigManager) this.target;
			Context context = configManager.context;
			BaseLog log = (EventLog) this.arg;
			EventRecord eventRecord = configManager.eventRecord;
			if (eventRecord != null)
			{
				if (eventRecord.records != null)
				{
					// Events are grouped by their category as a string key, so category 3 goes
					// into the list under "3", which is created on first use.
					String category = String.valueOf(log.category);
					ArrayList list = (ArrayList) eventRecord.records.get(category);
					if (list == null)
					{
						list = new ArrayList<>();
					}
					list.add(log);
					eventRecord.records.put(category, list);
				}
				// At 10 or more held events they are cleared and a tracking call replaces the
				// upload; below that, an upload with an UploadRetry is scheduled after
				// ConfigManager.uploadDelay.
				if (configManager.eventCount() >= 10)
				{
					configManager.clearEvents();
					AppStats.get(context).track("100888");
					return;
				}

				AppStats.get(context).upload(new UploadRetry(configManager), ConfigManager.uploadDelay);
			}
		}

		}
	}
}
