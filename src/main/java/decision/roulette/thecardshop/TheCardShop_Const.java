/*
 * Holds app-wide AdMob settings, an enable flag and placeholder ad unit IDs; SplashActivity reads
 * the interstitial ID when loading its ad.
 */
package decision.roulette.thecardshop;

public class TheCardShop_Const {

    public static boolean isActive_adMob = true;

    public static String NATIVE_ADVANCE_AD_PUB_ID = "YOUR_NATIVE_ADVANCE_AD_UNIT_ID";
    public static String BANNER_AD_PUB_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static String INTRESTITIAL_AD_PUB_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String REWARD_AD_PUB_ID = "YOUR_REWARD_AD_UNIT_ID";

}
