package app.base;

import android.content.Context;

import android.content.ContextWrapper;

/** 应用底座 */
public final class AppBase extends ContextWrapper {

	/**
	 * Holds no state of its own; everything is inherited from ContextWrapper.
	 */
	public AppBase(Context context) {
		super(context);
	}
}
