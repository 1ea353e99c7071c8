/*
 * Stand-in for the consent SDK's ConsentInformation (an ad service that is not rebuilt here).
 * There is no consent server, so it cannot place the user: the location counts as in the EEA or
 * unknown, and an update reports UNKNOWN on the main looper, which leaves the choice to the app's
 * own consent form.
 */
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) instance = new ConsentInformation();
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
