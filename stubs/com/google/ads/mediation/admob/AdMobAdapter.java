/*
 * Stand-in for the AdMob mediation adapter (an ad service that is not rebuilt here): the app only
 * uses its class as the key of its request extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
