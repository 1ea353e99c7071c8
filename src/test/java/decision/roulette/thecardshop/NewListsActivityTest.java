/*
 * Tests the custom-list grid, NewListsActivity. The cases cover creating a list by name and
 * filling it in NewItemsActivity, opening a list's wheel or editor from its cell, and deleting
 * cells. Each case makes saves run in place first, starts screens through TestSupport.start and
 * reads cells through the grid's adapter. Cases that add a list call loadDataNew before starting
 * the screen, so the grid shows the stored first list plus the added one.
 */
package decision.roulette.thecardshop;

import static decision.roulette.thecardshop.TestSupport.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import decision.roulette.thecardshop.custom.MainActivityCustom;
import decision.roulette.thecardshop.custom.NewItemsActivity;
import decision.roulette.thecardshop.custom.NewListsActivity;

@RunWith(RobolectricTestRunner.class)
public class NewListsActivityTest {

    @Before
    public void setUp() {
        // Without this, the saves started in NewItemsActivity might not have reached the files
        // when freshApp reads them.
        saveInPlace();
    }

    /**
     * Builds a new view of a grid cell from the adapter, so its click and long-click listeners can
     * be fired directly.
     */
    private static View row(NewListsActivity lists, int position) {
        GridView grid = (GridView) lists.findViewById(R.id.gvLists);
        return grid.getAdapter().getView(position, null, grid);
    }

    /** Creates a list named name, filled with two items in NewItemsActivity and saved. */
    private static NewListsActivity createList(NewListsActivity lists, String name) {
        AlertDialog nameDialog = dialogOf(lists.findViewById(R.id.linNewList));
        ((EditText) nameDialog.findViewById(R.id.txtListName)).setText(name);
        // Confirming the name starts NewItemsActivity; that intent is checked, then used to start
        // the editor.
        press(nameDialog, DialogInterface.BUTTON_POSITIVE);
        Intent edit = next(lists);
        assertEquals(NewItemsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(name, edit.getStringExtra("listName"));

        NewItemsActivity items = start(NewItemsActivity.class, edit);
        // Two items are added because the editor's save needs at least two.
        for (String item : new String[]{"One", "Two"}) {
            AlertDialog itemDialog = dialogOf(items.findViewById(R.id.itemsFAB));
            ((EditText) itemDialog.findViewById(R.id.txtItemName)).setText(item);
            press(itemDialog, DialogInterface.BUTTON_POSITIVE);
        }
        click(items, R.id.linSave);
        // Save moves on to the list screen; starting a new NewListsActivity from that intent gives
        // a grid that shows the saved lists.
        return start(NewListsActivity.class, next(items));
    }

    @Test
    public void aCreatedListIsFilledSavedAndSpun() {
        NewListsActivity lists = createList(start(NewListsActivity.class), "Weekend");
        // Two cells: the one list present at start, plus Weekend.
        assertEquals(2, ((GridView) lists.findViewById(R.id.gvLists)).getAdapter().getCount());
        AppConfiguration restarted = freshApp();
        restarted.loadDataNew();
        // Read back from the files through a new AppConfiguration: list 1 is Weekend and its item
        // 1 is Two.
        assertEquals("Two", restarted.listArrayNew.get(1).listItems.get(1).itemName);

        // A long press opens the editor for that list, with the cell's index as listId.
        assertTrue(row(lists, 1).performLongClick());
        assertEquals(1, next(lists).getIntExtra("listId", -1));
        // A plain tap makes the list app().selectedList and opens the custom wheel.
        row(lists, 1).performClick();
        assertEquals(MainActivityCustom.class.getName(), nextScreen(lists));
        assertEquals(1, app().selectedList);
        assertEquals("Weekend", app().listArrayNew.get(app().selectedList).listName);
    }

    @Test
    public void tappingAnEmptyListOnlySaysItHasNoItems() {
        app().loadDataNew();
        app().listArrayNew.add(new ListObject("Empty"));
        NewListsActivity lists = start(NewListsActivity.class);
        // The added list has no items, so a tap only shows list_error_0_items and starts nothing.
        row(lists, 1).performClick();
        assertEquals(lists.getString(R.string.list_error_0_items), toast());
        assertNull(next(lists));
    }

    @Test
    public void deletingAsksFirstAndRemovesOnlyOnDelete() {
        app().loadDataNew();
        app().listArrayNew.add(new ListObject("Second"));
        NewListsActivity lists = start(NewListsActivity.class);

        // Cancel keeps both lists.
        press(dialogOf(row(lists, 1).findViewById(R.id.btnDeleteList)), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, app().listArrayNew.size());

        press(dialogOf(row(lists, 1).findViewById(R.id.btnDeleteList)), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, app().listArrayNew.size());
        assertEquals("Yes / No", app().listArrayNew.get(0).listName);
    }

    @Test
    public void aSingleListHasNoDelete() {
        NewListsActivity lists = start(NewListsActivity.class);
        assertEquals(1, app().listArrayNew.size());
        View delete = row(lists, 0).findViewById(R.id.btnDeleteList);
        // With one list, the delete button is hidden and has no listener, so the last list cannot
        // be removed.
        assertNotEquals(View.VISIBLE, delete.getVisibility());
        assertFalse(delete.hasOnClickListeners());
    }
}
