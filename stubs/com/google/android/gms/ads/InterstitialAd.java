// Stand-in (ad service, no network): loaded from loadAd until show(), which closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Closes at once; the real ad closes when the user dismisses it.
     */
    public void show() {
        loaded = false;
        listener.onAdClosed();
    }
}
