package com.teldevel.utils;

import android.content.Context;

public class PreferenceUtils {
    /**
     * The sort order saved under key in the preferences file prefName, or defaultSort.
     */
    public static int getSelectedSort(Context context, String prefName, String key, int defaultSort) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(key, defaultSort);
    }
}
