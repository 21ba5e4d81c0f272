// Stand-in for the Google Mobile Ads SDK (not served here): loadAd makes the ad loaded at once and
// show() only records the unit id in shown; nothing is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
    public static final List<String> shown = new ArrayList<>();
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public AdListener getAdListener() { return adListener; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (adListener != null) adListener.onAdLoaded();
    }

    public boolean isLoaded() { return loaded; }

    public void show() {
        shown.add(adUnitId);
    }
}
