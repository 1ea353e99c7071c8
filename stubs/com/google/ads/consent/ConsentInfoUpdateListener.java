/*
 * Stand-in for the consent SDK's ConsentInfoUpdateListener (an ad service that is not rebuilt
 * here).
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
