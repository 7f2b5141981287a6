// Stand-in for Google Mobile Ads' ad request and its builder (outside code): the public names of
// z1.f_2 and z1.f_2.a_2.
package com.google.android.gms.ads;

import android.os.Bundle;

import z1.f_2;

public class AdRequest extends f_2 {

    private AdRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends f_2.a_2 {

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            b(adapter, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
