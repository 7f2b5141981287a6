// Stand-in for Google Mobile Ads' ad request and its builder (outside code): the network extras that
// a request carries.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private final Bundle networkExtras;

    private AdRequest(Builder builder) {
        this.networkExtras = new Bundle(builder.networkExtras);
    }

    public static class Builder {
        private final Bundle networkExtras = new Bundle();

        /** Adds the extras for one mediation adapter, keyed by its class name. */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            networkExtras.putBundle(adapter.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
