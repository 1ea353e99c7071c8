/*
 * Tests Predefined_Activity, the screen of the seven predefined lists. A row's index in ROWS is
 * its list's index in app().listArray, so cases check selectedList or the listId extra against
 * that index. A tap on a row in FREE opens the default wheel. A tap on a row in AFTER_VIDEO first
 * shows a yes/no prompt when online, or only a toast when offline. A long press on any row opens
 * ItemsActivity for its list.
 */
package decision.roulette.thecardshop;

import static decision.roulette.thecardshop.TestSupport.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import decision.roulette.thecardshop.defaults.ItemsActivity;
import decision.roulette.thecardshop.defaults.MainActivityDefault;
import decision.roulette.thecardshop.defaults.Predefined_Activity;

@RunWith(RobolectricTestRunner.class)
public class PredefinedActivityTest {
    /** The list rows, in the order of AppConfiguration.setupDefaultLists. */
    private static final int[] ROWS = {R.id.linYesNo, R.id.linWhatDo, R.id.linPickDay, R.id.linPickNumber,
            R.id.linPickLatter, R.id.linRockPaper, R.id.linTruthDare};
    /**
     * Indices into ROWS whose lists open as soon as they are tapped.
     */
    private static final int[] FREE = {0, 3, 4};
    /**
     * The other four indices; together with FREE they cover all seven rows.
     */
    private static final int[] AFTER_VIDEO = {1, 2, 5, 6};

    @Test
    public void freeListsOpenTheWheelAtOnce() {
        Predefined_Activity lists = start(Predefined_Activity.class);
        for (int n : FREE) {
            click(lists, ROWS[n]);
            assertEquals(n, app().selectedList);
            assertEquals(MainActivityDefault.class.getName(), nextScreen(lists));
        }
    }

    @Test
    public void otherListsOfflineOnlySayThereIsNoConnection() {
        offline();
        Predefined_Activity lists = start(Predefined_Activity.class);
        for (int n : AFTER_VIDEO) {
            click(lists, ROWS[n]);
            // Offline, the tap stops at this toast, and no prompt or screen follows.
            assertEquals("No Internet Connection..", toast());
            assertNull(next(lists));
        }
    }

    @Test
    public void otherListsOpenAfterTheRewardedVideo() {
        Predefined_Activity lists = start(Predefined_Activity.class);
        for (int n : AFTER_VIDEO) {
            click(lists, ROWS[n]);
            // The negative button closes the prompt without opening anything.
            press((AlertDialog) dialog(), DialogInterface.BUTTON_NEGATIVE);
            assertNull(next(lists));

            click(lists, ROWS[n]);
            // Pressing yes ends with list n selected and the default wheel started.
            press((AlertDialog) dialog(), DialogInterface.BUTTON_POSITIVE);
            assertEquals(n, app().selectedList);
            assertEquals(MainActivityDefault.class.getName(), nextScreen(lists));
        }
    }

    @Test
    public void withAdsOffYesOnlyClosesThePrompt() {
        // This static flag is shared by every test, so the finally block restores it and later
        // cases see ads turned on again.
        TheCardShop_Const.isActive_adMob = false;
        try {
            Predefined_Activity lists = start(Predefined_Activity.class);
            click(lists, ROWS[AFTER_VIDEO[0]]);
            press((AlertDialog) dialog(), DialogInterface.BUTTON_POSITIVE);
            // With ads off, yes only dismisses the prompt and no list opens.
            assertFalse(dialog().isShowing());
            assertNull(next(lists));
        } finally {
            TheCardShop_Const.isActive_adMob = true;
        }
    }

    @Test
    public void longPressOpensTheListsItems() {
        Predefined_Activity lists = start(Predefined_Activity.class);
        for (int n = 0; n < ROWS.length; n++) {
            // performLongClick returns true only when a listener consumed the long press.
            assertTrue(lists.findViewById(ROWS[n]).performLongClick());
            Intent intent = next(lists);
            assertEquals(ItemsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(n, intent.getIntExtra("listId", -1));
            assertEquals(app().listArray.get(n).listName, intent.getStringExtra("listName"));
        }
    }
}
