// Stand-in for the Google Mobile Ads SDK (not served here): loadAd makes the video loaded at once
// and show() only records the unit id in shown; nothing is fetched or played.
package com.google.android.gms.ads.reward;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import java.util.ArrayList;
import java.util.List;

public class RewardedVideoAd {
    public static final List<String> shown = new ArrayList<>();
    private RewardedVideoAdListener listener;
    private String adUnitId;

    public RewardedVideoAdListener getRewardedVideoAdListener() { return listener; }
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { this.listener = listener; }

    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        if (listener != null) listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() { return adUnitId != null; }

    public void show() {
        shown.add(adUnitId);
    }

    public void pause(Context context) {}
    public void resume(Context context) {}
    public void destroy(Context context) {}
}
