/*
 * Runs the shared item-editor cases against ItemsActivity. The cases get the predefined lists,
 * which are loaded from storage by AppConfiguration.loadData, and they expect Save and Add 2 times
 * to lead back to Predefined_Activity.
 */
package decision.roulette.thecardshop;

import android.app.Activity;

import java.util.ArrayList;

import decision.roulette.thecardshop.defaults.ItemsActivity;
import decision.roulette.thecardshop.defaults.Predefined_Activity;

/** The predefined lists' item editor (roulette.data). */
public class ItemsActivityTest extends ItemsScreenCases {
    @Override
    protected Class<? extends Activity> screen() {
        return ItemsActivity.class;
    }

    @Override
    protected ArrayList<ListObject> lists(AppConfiguration app) {
        app.loadData();
        return app.listArray;
    }

    @Override
    protected Class<? extends Activity> listScreen() {
        return Predefined_Activity.class;
    }
}
