/*
 * Mirrors the success listener for failures: an unsuccessful task makes it post a
 * PerfUploadRunnable of kind 0, which reads the exception and counts down the shared latch under
 * this listener's lock; successful tasks are ignored.
 */
package app.task;

import java.util.concurrent.Executor;

import app.taskcore.TaskListener;

/**
 * Task Complete Listener that releases the latch when the task did not succeed.
 */
public final class ExecutorLatchListener<TResult> implements TaskListener<TResult>
{
	public final Executor executor;

	public final TaskSources.LatchHolder latch;

	public final Object lock = new Object();

	public ExecutorLatchListener(TaskExecutors.UiThreadExecutor executor, TaskSources.LatchHolder holder)
	{
		this.latch = holder;
		this.executor = executor;
	}

	@Override
	public final void onComplete(ResultTask task)
	{
		if (!task.isSuccessful())
		{
			PerfUploadRunnable uploadRunnable = new PerfUploadRunnable(this, 0, task);
			this.executor.execute(uploadRunnable);
		}
	}
}
