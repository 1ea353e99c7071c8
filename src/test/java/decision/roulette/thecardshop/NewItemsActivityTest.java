/*
 * Runs the shared item-editor cases against NewItemsActivity. The cases get the custom lists,
 * which are loaded by AppConfiguration.loadDataNew, and they expect Save and Add 2 times to lead
 * back to NewListsActivity.
 */
package decision.roulette.thecardshop;

import android.app.Activity;

import java.util.ArrayList;

import decision.roulette.thecardshop.custom.NewItemsActivity;
import decision.roulette.thecardshop.custom.NewListsActivity;

/** The custom lists' item editor (roulettes.data). */
public class NewItemsActivityTest extends ItemsScreenCases {
    @Override
    protected Class<? extends Activity> screen() {
        return NewItemsActivity.class;
    }

    @Override
    protected ArrayList<ListObject> lists(AppConfiguration app) {
        app.loadDataNew();
        return app.listArrayNew;
    }

    @Override
    protected Class<? extends Activity> listScreen() {
        return NewListsActivity.class;
    }
}
