/*
 * Holds a task's outcome, its done flag, result, exception and waiting listeners, all guarded by
 * one lock. A task counts as successful only when done with no exception, and getResult rethrows a
 * stored exception wrapped in RuntimeException.
 */
package app.task;

import java.util.ArrayList;

import app.taskcore.Task;
import app.taskcore.TaskListener;

public final class ResultTask<TResult> extends Task<TResult>
{
	public final Object lock = new Object();

	public Exception exception;

	public ArrayList<TaskListener> continuations = new ArrayList<TaskListener>();

	public boolean done;
	public TResult result;

	@Override
	public final Exception getException()
	{
		synchronized (this.lock)
		{
			return exception;
		}
	}

	@Override
	public final TResult getResult()
	{
		synchronized (this.lock)
		{
			if (exception != null)
			{
				throw new RuntimeException(this.exception);
			}
			return this.result;
		}

	}

	@Override
	public final boolean isSuccessful()
	{
		boolean z = true;
		synchronized (this.lock)
		{
			if (!(done && this.exception == null))
			{
				z = false;
			}
		}
		return z;
	}

	/**
	 * A listener added before completion is queued; one added after is called at once, outside the
	 * lock, on the caller's thread.
	 */
	public final void addListener(TaskListener listener)
	{
		boolean doneLocal;

		synchronized (this.lock)
		{
			synchronized (this.lock)
			{
				doneLocal = this.done;
			}
			if (!doneLocal)
			{
				this.continuations.add(listener);
			}
		}
		if (doneLocal)
		{
			listener.onComplete(this);
		}
	}

	/**
	 * Calls the queued listeners in order while holding the lock, then drops the list; a listener
	 * that throws stops the rest and leaves the list in place.
	 */
	public final void notifyListeners()
	{
		synchronized (this.lock)
		{
			ArrayList<TaskListener> listeners = this.continuations;
			int size = listeners.size();

			for (int i = 0; i < size; i++)
			{
				try
				{
					listeners.get(i).onComplete(this);
				} catch (RuntimeException ex)
				{
					throw ex;
				} catch (Exception ex)
				{
					throw new RuntimeException(ex);
				}
			}

			this.continuations = null;
		}
	}
}
