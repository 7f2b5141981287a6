// Stand-in for Google Mobile Ads' banner view (outside code): with no network, a request loads at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** With no network there is no ad unit to ask. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Reserves the banner's height. */
    public void setAdSize(AdSize adSize) {
        setMinimumHeight(adSize.getHeightInPixels(getContext()));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /** With no network there is nothing to release. */
    public void destroy() {
    }

    /**
     * Reports the loaded ad on the main thread, as an answer from the network would come, so a
     * listener set after this call hears it.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
