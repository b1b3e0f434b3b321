package app.base2;

import android.content.Context;

import content.ContextBase;

/** 应用底座 */
public final class AppBase extends ContextBase {

	/**
	 * Holds no state of its own; everything is inherited from ContextBase.
	 */
	public AppBase(Context context) {
		super(context);
	}
}
