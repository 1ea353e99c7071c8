/*
 * Holds one named list of items, stored through Java serialization, and gives newly added items
 * colors in rotation.
 */
package decision.roulette.thecardshop.custom;

import decision.roulette.thecardshop.AppConfiguration;
import decision.roulette.thecardshop.ItemObject;
import decision.roulette.thecardshop.themeview.PieColor;

import java.io.Serializable;
import java.util.ArrayList;

public class NewListObject implements Serializable {
    private static final long serialVersionUID = 3828214993217379311L;

    String listName;
    ArrayList<ItemObject> listItems;
    boolean isCurrentList;
    /**
     * Index of the color the next added item gets. It is serialized with the list, so the rotation
     * continues after a reload.
     */
    private int currentColor = 0;

    public NewListObject(String newListName) {
        listName = newListName;
        listItems = new ArrayList<ItemObject>();
    }

    public void addItem(ItemObject item) {
        listItems.add(item);
    }

    public void addItem(String itemString, ArrayList<PieColor> colorsList) {
        // Takes the color at currentColor, then advances and wraps to 0 past the end: with 3
        // colors, items get indexes 0, 1, 2, 0. An empty colorsList, or one no longer than
        // currentColor, makes get throw.
        listItems.add(new ItemObject(itemString, colorsList.get(currentColor)));

        currentColor += 1;
        if (currentColor > colorsList.size() - 1) {
            currentColor = 0;
        }
    }

    /**
     * Same rotation, but using the app's default colors from AppConfiguration.
     */
    public void addItem(NewItemsActivity newItemsActivity, String itemString) {
        AppConfiguration globals = ((AppConfiguration) newItemsActivity.getApplication());
        ArrayList<PieColor> colorsList = globals.defaultColors;

        listItems.add(new ItemObject(itemString, colorsList.get(currentColor)));

        currentColor += 1;
        if (currentColor > colorsList.size() - 1) {
            currentColor = 0;
        }
    }

    @Override
    public String toString() {
        return "Name:" + listName;
    }
}
