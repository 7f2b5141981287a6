/*
 * Holds two read-only ad settings worked out once by the nested Builder. build() decides the
 * enabled flag, and the constructor copies maxAttempts out of the builder, so later builder
 * changes never reach an existing AdConfig.
 */
package app.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.consent.DeviceInfo;

/**
 * Settings created through {@link Builder}.
 */
public class AdConfig {

    private final boolean enabled;
    private final int maxAttempts;

    AdConfig(boolean enabledAds, Builder builder, AdAnimations marker) {
        this.enabled = enabledAds;
        this.maxAttempts = builder.maxAttempts;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Builder for {@link AdConfig}.
     */
    public static class Builder {

        private final Context context;
        private final List testDeviceIds = new ArrayList();
        private int maxAttempts = 0;
        private boolean consentGiven;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public AdConfig build() {
            // Ads are enabled if any one of three checks passes: a test environment, this device's
            // id listed in testDeviceIds, or consentGiven.
            boolean enabled = DeviceInfo.isTestEnvironment()
                    || testDeviceIds.contains(DeviceInfo.getDeviceId(this.context))
                    || consentGiven;
            return new AdConfig(enabled, this, null);
        }
    }
}
