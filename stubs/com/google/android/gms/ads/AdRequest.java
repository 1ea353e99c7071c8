/*
 * Stand-in for Google Mobile Ads' AdRequest (an ad service that is not rebuilt here): the
 * stand-in ads serve every request alike, so a request keeps nothing of what is put into it.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
