/*
 * Stand-in for Google Mobile Ads' RewardItem (an ad service that is not rebuilt here).
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
