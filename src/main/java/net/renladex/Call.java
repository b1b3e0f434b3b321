/*
 * A cloneable call that runs with execute or enqueue and can be cancelled.
 */
package net.renladex;

public interface Call<T> extends Cloneable {
    u9.w_2 execute();

    void enqueue(ua.d_2<T> callback);

	 boolean isExecuted();

	 void cancel();

	 Call<T> clone();
}
