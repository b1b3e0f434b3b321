/*
 * Bundles several small background jobs in one Runnable whose kind picks the job: kind 0 reads a
 * successful task's result and releases its latch, kind 1 runs a Callable and records its value or
 * exception in a completion holder, kind 2 flushes a recorder and stamps the last upload time,
 * kind 3 hands a loaded typeface to a callback, and every other kind calls a reflected
 * activity-stop method. The no-argument constructor gives kind 2 with arg and target null, so that
 * job then only logs.
 */
package app.task;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import app.device.EventRecord;
import app.device.PerfRecord;
import app.device.PrefsStore;

import app.compat.ActivityStopReflection;
import app.font.FontCallback;
import app.recorder.Recorder;
import app.typeface.FontRequestHolder;

import app.logger.Logger2;

import app.taskcore.TaskCompletionHolder;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Runnable for several small jobs, chosen by kind.
 */
public final class ActivityRecreatorRunnable implements Runnable
{
	public Object arg;

	public final int kind;

	public Object target;

	public ActivityRecreatorRunnable()
	{
		this.kind = 2;
	}

	public ActivityRecreatorRunnable(Object arg, int kind, Object target)
	{
		this.kind = kind;
		this.arg = arg;
		this.target = target;
	}

	/**
	 * Used by ExecutorGuardListener only after a task succeeded, which is why kind 0 can call
	 * getResult without it throwing.
	 */
	public ActivityRecreatorRunnable(ExecutorGuardListener target, ResultTask arg)
	{
		this.kind = 0;
		this.target = target;
		this.arg = arg;
	}

	@Override
	public final void run()
	{
		switch (this.kind)
		{
		case 0:
		{
			final TaskSources.LatchHolder latch = ((ExecutorGuardListener) this.target).latch;
			ResultTask resultTask = (ResultTask) this.arg;
			synchronized (((ExecutorGuardListener) this.target).lock)
			{
				resultTask.getResult();
				latch.latch.countDown();
			}

		}
		return;

		case 1:
		{
			TaskCompletionHolder tcs = (TaskCompletionHolder) this.arg;
			try
			{
				Object call = ((Callable) this.target).call();
				tcs.setResult(call);
			} catch (Exception ex)
			{
				tcs.setException(ex);
			}
		}
		break;

		case 2:
		{
			try
			{
				if (this.arg != null)
				{
					((Recorder) this.arg).flush();
				}
				Logger2.info("begin read and send perf / event");
				// The record type alone decides which preference key gets the current time; the
				// Context comes from target.
				if (this.arg instanceof EventRecord)
				{
					PrefsStore prefsStore = PrefsStore.get((Context) target);
					prefsStore.putLong("event_last_upload_time", System.currentTimeMillis());
				} else if (this.arg instanceof PerfRecord)
				{
					PrefsStore prefsStore = PrefsStore.get((Context) target);
					prefsStore.putLong("perf_last_upload_time", System.currentTimeMillis());
				}
			} catch (Exception e)
			{
				Logger2.error(e);
			}
		}
		break;

		case 3:
		{
			Typeface typeface = (Typeface) this.target;
			FontRequestHolder fontRequestHolder = (FontRequestHolder) this.arg;
			final FontCallback fontCallback = fontRequestHolder.callback;
			if (fontCallback != null)
			{
				fontCallback.onFontLoaded(typeface);
			}

			return;
		}

		default:
		{
			Method method;
			Object stopArg = this.target;
			Object receiver = this.arg;
			try
			{
				if ((method = ActivityStopReflection.performStopWithReason) != null)
				{
					// The three-argument stop method with a reason is tried first; the legacy
					// two-argument one is the fallback.
					method.invoke(receiver, stopArg, Boolean.FALSE, "AppCompat recreation");
					return;
				}
				ActivityStopReflection.performStopLegacy.invoke(receiver, stopArg, Boolean.FALSE);
				return;
			} catch (RuntimeException e)
			{
				// Only a plain RuntimeException whose message starts with "Unable to stop" is
				// rethrown; other runtime exceptions are dropped and other throwables are logged.
				if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop"))
				{
					throw e;
				}
				return;
			} catch (Throwable t)
			{
				Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
			}
		}

		}
	}
}
