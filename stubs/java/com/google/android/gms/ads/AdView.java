// Stand-in for Google Mobile Ads' AdView (the ad service is not rebuilt): an empty view that
// never fills and reports that to its listener, so each banner chain goes on.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /** Error code reported for every request: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
