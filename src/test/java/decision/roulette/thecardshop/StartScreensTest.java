/*
 * Tests the screens around start-up: the splash screen with and without a network, the consent
 * dialog, the screen for changing consent, the privacy page and the language picker. Consent
 * choices are checked through the ads_const int in the pref_ads shared preferences. Timings run on
 * Robolectric's main looper, which moves forward only through idle and idleFor, so a delay can be
 * checked just before and just after it ends.
 */
package decision.roulette.thecardshop;

import static decision.roulette.thecardshop.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * -1 means no choice is stored; yes stores 0 and no stores 1, as the cases check.
     */
    private static int adsConst() {
        return app().getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_const", -1);
    }

    @Test
    public void offlineTheSplashGoesToTapToStartAfter3sAndATapOpensHome() {
        offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2900 ms nothing has started yet; the next 200 ms pass 3 s, and by then the splash has
        // started TapToStartActivity and is finishing.
        idleFor(2900);
        assertNull(next(splash));
        idleFor(200);
        assertEquals(TapToStartActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());

        TapToStartActivity tap = start(TapToStartActivity.class);
        click(tap, R.id.txtTapToStart);
        assertEquals(HomeActivity.class.getName(), nextScreen(tap));
    }

    @Test
    public void onlineTheConsentChoiceIsStoredAndTheSplashGoesOnThroughTheInterstitial() {
        // Each pair is the button to click and the ads_const value it must store.
        int[][] choices = {{R.id.lin_yes, 0}, {R.id.lin_no, 1}};
        for (int[] choice : choices) {
            SplashActivity splash = start(SplashActivity.class);
            Dialog consent = dialog();
            assertTrue(consent.isShowing());
            // Back does not close the consent dialog, so the user has to choose.
            consent.onBackPressed();
            assertTrue(consent.isShowing());
            // The privacy link opens the policy screen while the dialog stays up for the choice
            // below.
            consent.findViewById(R.id.txt_privacy).performClick();
            assertEquals(Privacy_Policy_activity.class.getName(), nextScreen(splash));

            consent.findViewById(choice[0]).performClick();
            // Lets posted work run, so the choice has been stored and the move to
            // TapToStartActivity has happened.
            idle();
            assertEquals(choice[1], adsConst());
            assertEquals(TapToStartActivity.class.getName(), nextScreen(splash));
            // finished by the interstitial's close
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void thePrivacyScreenLoadsThePolicyPage() {
        Privacy_Policy_activity privacy = start(Privacy_Policy_activity.class);
        WebView page = (WebView) privacy.findViewById(R.id.webPrivacy);
        // The WebView's shadow records the last URL that was loaded into it.
        assertEquals("http://privacy-site.example/privacy.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void changeConsentStoresTheNewChoice() {
        ChangeConsent_Activity consent = start(ChangeConsent_Activity.class);
        click(consent, R.id.lin_no);
        assertEquals(1, adsConst());
        // The screen closes itself after a choice, so a new one is started for the second choice.
        assertTrue(consent.isFinishing());

        consent = start(ChangeConsent_Activity.class);
        click(consent, R.id.lin_yes);
        assertEquals(0, adsConst());
    }

    @Test
    public void spanishStaysPickedAcrossAStart() {
        ChangelanguageActivity language = start(ChangelanguageActivity.class);
        ListView languages = (ListView) language.findViewById(R.id.lvLanguages);
        // Position 0 is checked at first; tapping position 1 picks Spanish, as the text check
        // below confirms.
        assertEquals(0, languages.getCheckedItemPosition());
        languages.performItemClick(null, 1, 1);
        idle();
        // The picker starts HomeActivity; opening it from that intent shows its texts in Spanish.
        HomeActivity home = start(HomeActivity.class, next(language));
        TextView defaultLists = (TextView) ((android.view.ViewGroup) home.findViewById(R.id.btnDefault)).getChildAt(0);
        assertEquals("Listas predefinidas", defaultLists.getText().toString());

        // a new start: English resources until the app applies the remembered language
        Configuration english = new Configuration(app().getResources().getConfiguration());
        // Puts English back on the shared resources, as a new start would have before the app
        // steps in.
        english.setLocale(Locale.ENGLISH);
        app().getResources().updateConfiguration(english, null);
        assertEquals("Save", app().getString(R.string.save));
        // Running onCreate of a new AppConfiguration applies the stored language to the shared
        // resources, so Save turns into Guardar.
        freshApp().onCreate();
        assertEquals("Guardar", app().getString(R.string.save));
    }
}
