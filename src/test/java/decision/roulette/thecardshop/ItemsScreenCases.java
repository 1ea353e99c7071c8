/*
 * Holds the item-editor tests that both editors share. A subclass supplies the editor activity,
 * how its list set is loaded and the list screen the editor returns to. Before each case, saves
 * are made to run in place, the first list is taken from the freshly loaded set, and the editor is
 * opened on it. Cases drive the editor's dialogs and buttons through TestSupport. They then check
 * the list object taken in setup, where the editor's changes show up, or the intent and toast the
 * editor produced.
 */
package decision.roulette.thecardshop;

import static decision.roulette.thecardshop.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.thebluealliance.spectrum.internal.ColorItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import decision.roulette.thecardshop.themeview.PieColor;

/**
 * The cases of the two item editors, defaults.ItemsActivity and custom.NewItemsActivity, each run
 * on its list set's first list.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ItemsScreenCases {
    /**
     * The editor activity that open() starts for every case.
     */
    protected abstract Class<? extends Activity> screen();

    /** The editor's list set, loaded. */
    protected abstract ArrayList<ListObject> lists(AppConfiguration app);

    /** Where Save and Add 2 times go. */
    protected abstract Class<? extends Activity> listScreen();

    /**
     * The first list of the loaded set, read by the cases to see what the editor changed.
     */
    private ListObject list;
    /**
     * The open editor; addControlsKeepTheListWithin22Items replaces it each time it reopens the
     * screen.
     */
    private Activity items;

    @Before
    public void openTheFirstList() {
        // Comes before loading and opening, so any save the editor starts has finished before an
        // assertion reads the files.
        saveInPlace();
        list = lists(app()).get(0);
        items = open();
    }

    private Activity open() {
        // listId 0 matches the get(0) in setup, and listName carries that list's current name.
        Intent intent = new Intent(app(), screen()).putExtra("listId", 0).putExtra("listName", list.listName);
        return start(screen(), intent);
    }

    /**
     * Asks the ListView's adapter for a new view of that position, passing no view to reuse;
     * clicking it reaches the listeners the adapter sets on the row.
     */
    private View row(int position) {
        ListView lvItems = (ListView) items.findViewById(R.id.lvItems);
        return lvItems.getAdapter().getView(position, null, lvItems);
    }

    /**
     * Walks the view tree depth-first in child order, so index 2 in a case is the third swatch as
     * laid out in the palette.
     */
    private static List<ColorItem> swatches(View view) {
        List<ColorItem> found = new ArrayList<>();
        if (view instanceof ColorItem) found.add((ColorItem) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(swatches(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    @Test
    public void addsAnItemWithItsNameAndPickedColour() {
        int size = list.listItems.size();
        AlertDialog dialog = dialogOf(items.findViewById(R.id.itemsFAB));
        ((EditText) dialog.findViewById(R.id.txtItemName)).setText("Tea");
        // The third swatch must give the colour at index 2 of R.array.demo_colors, which is
        // checked below.
        swatches(dialog.findViewById(R.id.palette)).get(2).performClick();
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        // The new item is appended at index size, the old end of the list.
        assertEquals(size + 1, list.listItems.size());
        assertEquals("Tea", list.listItems.get(size).itemName);
        assertEquals(items.getResources().getIntArray(R.array.demo_colors)[2], list.listItems.get(size).color.primaryColor);
    }

    @Test
    public void cancelRemovesThePlaceholderItem() {
        int size = list.listItems.size();
        // The negative button must leave the count as it was before the FAB was pressed.
        press(dialogOf(items.findViewById(R.id.itemsFAB)), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(size, list.listItems.size());
    }

    @Test
    public void editsAnItem() {
        // Clicking a whole row opens that item's edit dialog; row 1 needs the list to have at
        // least two items.
        AlertDialog dialog = dialogOf(row(1));
        ((EditText) dialog.findViewById(R.id.txtItemName)).setText("Edited");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Edited", list.listItems.get(1).itemName);
    }

    @Test
    public void deleteAsksFirst() {
        // Gives row 1 a known name, because the toast is delete_item_result followed by the item's
        // name.
        list.listItems.get(1).itemName = "Second";
        int size = list.listItems.size();
        AlertDialog dialog = dialogOf(row(1).findViewById(R.id.btnDeleteItem));
        // The click alone removes nothing; only the positive button below deletes.
        assertEquals(size, list.listItems.size());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(size - 1, list.listItems.size());
        assertTrue(ShadowToast.showedToast(items.getString(R.string.delete_item_result) + "Second"));
    }

    @Test
    public void renamesTheList() {
        AlertDialog dialog = dialogOf(items.findViewById(R.id.ivEditListName));
        ((EditText) dialog.findViewById(R.id.txtListName)).setText("Renamed");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Renamed", list.listName);
        // The new name also reaches the listName extra of the intent the editor starts next.
        assertEquals("Renamed", next(items).getStringExtra("listName"));
    }

    @Test
    public void add2TimesDoublesTheItems() {
        int size = list.listItems.size();
        click(items, R.id.btnAdd2Times);
        // Each item is appended once more, so 5 items become 10, and the editor then moves on to
        // the list screen.
        assertEquals(2 * size, list.listItems.size());
        assertEquals(listScreen().getName(), nextScreen(items));
    }

    @Test
    public void saveWithFewerThan2ItemsOnlyAsksForMore() {
        // Keeps only the first item, one fewer than the two that a save needs.
        list.listItems.subList(1, list.listItems.size()).clear();
        click(items, R.id.linSave);
        assertEquals("Please add atleast 2 items", toast());
        // No screen is started, so the save stops at the toast.
        assertNull(next(items));
    }

    @Test
    public void addControlsKeepTheListWithin22Items() {
        // At 12 items one more fits but a double would pass 22; at 22 neither fits.
        for (int size : new int[]{12, 22}) {
            while (list.listItems.size() < size) list.addItem(new ItemObject("More", new PieColor(0, 0)));
            // Reopened after filling so the buttons' enabled state is worked out from the new
            // count.
            items = open();
            // At 12 the FAB is enabled, since 13 items fit in 22, and at 22 it is disabled. Add 2
            // times is disabled in both, since 24 and 44 exceed 22.
            assertEquals(size < 22, items.findViewById(R.id.itemsFAB).isEnabled());
            assertFalse(items.findViewById(R.id.btnAdd2Times).isEnabled());
        }
    }

    @Test
    public void savedEditIsThereAfterTheListsAreLoadedAnew() {
        // Changes only the item in memory; the save through linSave must write it.
        list.listItems.get(0).itemName = "Kept";
        click(items, R.id.linSave);
        assertEquals(items.getString(R.string.general_saved_data), toast());
        assertEquals(listScreen().getName(), nextScreen(items));
        // freshApp reads the same files with a new AppConfiguration, so this checks what was
        // written and not the edited object.
        assertEquals("Kept", lists(freshApp()).get(0).listItems.get(0).itemName);
    }
}
