// Stand-in for Google Mobile Ads' reward (outside code).
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
    RewardItem() {
    }
}
