package app.task;

import java.util.concurrent.CountDownLatch;

/**
 * Task helpers.
 */
public final class TaskSources
{
	/**
	 * Holds a latch that is released once a task has finished.
	 */
	public static final class LatchHolder<TResult>
	{
		/**
		 * A count of one: a single countDown opens the latch, and await returns at once after
		 * that.
		 */
		public final CountDownLatch latch = new CountDownLatch(1);
	}
}
