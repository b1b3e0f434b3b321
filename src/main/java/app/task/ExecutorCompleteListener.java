/*
 * Forwards each completed task to the given UI-thread executor by wrapping this listener and the
 * task in a TaskRunnable of kind 0, so completion work runs on that executor rather than on the
 * calling thread.
 */
package app.task;

import java.util.concurrent.Executor;

import app.taskcore.OnCompleteListener;
import app.taskcore.TaskListener;

public final class ExecutorCompleteListener<TResult> implements TaskListener<TResult>
{
	public final Executor executor;

	public final OnCompleteListener<TResult> listener;

	public final Object lock = new Object();

	public ExecutorCompleteListener(TaskExecutors.UiThreadExecutor uiThreadExecutor, OnCompleteListener listener)
	{
		this.listener = listener;
		this.executor = uiThreadExecutor;
	}

	@Override
	public final void onComplete(ResultTask task)
	{
		TaskRunnable executorRunnable = new TaskRunnable(this, 0, task);
		executor.execute(executorRunnable);
	}
}
