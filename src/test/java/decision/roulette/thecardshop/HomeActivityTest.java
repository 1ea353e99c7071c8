/*
 * Drives HomeActivity under Robolectric. Its two buttons must open the predefined and custom list
 * screens once the interstitial has closed. An offline reload must open only one screen, and each
 * item in the More popup must open its own screen or chooser. Offline, share and rate must only
 * show the no-connection toast. pick opens the popup, fires one item and returns what nextScreen
 * reports.
 */
package decision.roulette.thecardshop;

import static decision.roulette.thecardshop.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import decision.roulette.thecardshop.custom.NewListsActivity;
import decision.roulette.thecardshop.defaults.Predefined_Activity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void defaultAndCustomOpenTheirListsOnceTheInterstitialHasClosed() {
        HomeActivity home = start(HomeActivity.class);
        assertTrue(home.mInterstitialAd.isLoaded());
        // The first click must lead to the predefined lists screen.
        click(home, R.id.btnDefault);
        assertEquals(Predefined_Activity.class.getName(), nextScreen(home));

        // The closed ad is loaded anew, and shown before the custom lists.
        assertTrue(home.mInterstitialAd.isLoaded());
        click(home, R.id.btnCustom);
        assertEquals(NewListsActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void aReloadThatFailsAfterTheAdOpensNoSecondScreen() {
        HomeActivity home = start(HomeActivity.class);
        // Going offline after the start makes the ad's reload fail, and that failure must not
        // start a second list screen.
        offline();
        click(home, R.id.btnDefault);
        assertEquals(Predefined_Activity.class.getName(), nextScreen(home));
        // No further screen may follow the first one.
        assertNull(next(home));
    }

    private static String pick(HomeActivity home, int item) {
        click(home, R.id.linMore);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener directly with the menu item, as a tap on it would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        return nextScreen(home);
    }

    @Test
    public void moreMenuItemsDoWhatTheySay() {
        HomeActivity home = start(HomeActivity.class);
        // Contact and share must open a chooser and rate a view intent; the other items open their
        // own activities.
        assertEquals(Intent.ACTION_CHOOSER, pick(home, R.id.contact));
        assertEquals(Privacy_Policy_activity.class.getName(), pick(home, R.id.privacy));
        assertEquals(ChangelanguageActivity.class.getName(), pick(home, R.id.change_language));
        assertEquals(ChangeConsent_Activity.class.getName(), pick(home, R.id.change_consent));
        assertEquals(Intent.ACTION_CHOOSER, pick(home, R.id.share));
        assertEquals(Intent.ACTION_VIEW, pick(home, R.id.rate));
    }

    @Test
    public void shareAndRateOfflineOnlySayThereIsNoConnection() {
        // Offline before the start, so both items find no connection.
        offline();
        HomeActivity home = start(HomeActivity.class);
        for (int item : new int[]{R.id.share, R.id.rate}) {
            // Nothing may start, and the toast text is checked after each item.
            assertNull(pick(home, item));
            assertEquals("No Internet Connection..", toast());
        }
    }
}
