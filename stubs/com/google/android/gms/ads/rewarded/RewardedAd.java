// Stand-in for Google Mobile Ads' rewarded ad (outside code): with no network, a load succeeds at once
// and a shown ad is watched to its end.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private FullScreenContentCallback contentCallback = new FullScreenContentCallback();

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    /** Shows the ad: shown, the reward earned, dismissed. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        contentCallback.onAdShowedFullScreenContent();
        rewardListener.onUserEarnedReward(new RewardItem());
        contentCallback.onAdDismissedFullScreenContent();
    }
}
