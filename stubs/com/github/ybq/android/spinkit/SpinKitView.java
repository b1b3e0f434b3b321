// Stand-in for Android-SpinKit com.github.ybq.android.spinkit.SpinKitView: an indeterminate spinner
// (a plain ProgressBar) that shows while the view is visible.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    /**
     * Ignores the SpinKit style the library would animate.
     */
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
