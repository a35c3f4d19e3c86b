// Stand-in for Firebase Analytics (the analytics service is not rebuilt): records nothing.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }
}
