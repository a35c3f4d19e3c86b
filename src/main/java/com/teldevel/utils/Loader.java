package com.teldevel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The full-screen progress indicator that screens show while a first load runs.
 */
public class Loader extends ProgressBar {
    public Loader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
