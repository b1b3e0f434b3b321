/*
 * Reacts only to successful tasks: it posts an ActivityRecreatorRunnable of kind 0 to the
 * executor, which reads the result and counts down the shared latch while holding this listener's
 * lock; failed tasks leave the latch untouched.
 */
package app.task;

import java.util.concurrent.Executor;

import app.taskcore.TaskListener;

/**
 * Task Complete Listener that releases the latch when the task succeeded.
 */
public final class ExecutorGuardListener<TResult> implements TaskListener<TResult>
{
	public final TaskSources.LatchHolder latch;
	public final Executor executor;

	public final Object lock = new Object();

	public ExecutorGuardListener(TaskExecutors.UiThreadExecutor executor, TaskSources.LatchHolder holder)
	{
		this.latch = holder;
		this.executor = executor;
	}

	@Override
	public final void onComplete(ResultTask task)
	{
		if (task.isSuccessful())
		{
			ActivityRecreatorRunnable recreatorRunnable = new ActivityRecreatorRunnable(this, task);
			this.executor.execute(recreatorRunnable);
		}
	}
}
