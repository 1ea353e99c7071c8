/*
 * Runs AppConfiguration under Robolectric. One test checks the predefined and custom default lists
 * it builds, and that edits and the selected list survive a save followed by a load into a fresh
 * application object. The other checks that unreadable data files make both loads fall back to the
 * default lists. setUp calls saveInPlace before each test.
 */
package decision.roulette.thecardshop;

import static decision.roulette.thecardshop.TestSupport.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppConfigurationTest {

    @Before
    public void setUp() {
        saveInPlace();
    }

    @Test
    public void theAppsListsAreSetUpAndSavedListsLoadBack() {
        AppConfiguration app = app();
        // Seven predefined lists, the last one named Truth or Dare, and one starter custom list.
        assertEquals(7, app.defaultLists.size());
        assertEquals("Truth or Dare", app.defaultLists.get(6).listName);
        assertEquals(1, app.defaultListsNew.size());

        app.loadData();
        app.loadDataNew();
        app.listArray.get(2).listName = "Days";
        app.listArrayNew.add(new ListObject("Mine"));
        // The chosen custom list must be saved as well, since the restarted app has to read
        // selectedList back as 1.
        app.setCurrentListNew(1);
        app.saveData();
        app.saveDataNew();

        AppConfiguration restarted = freshApp();
        restarted.loadData();
        assertEquals("Days", restarted.listArray.get(2).listName);
        restarted.loadDataNew();
        assertEquals("Mine", restarted.listArrayNew.get(1).listName);
        assertEquals(1, restarted.selectedList);
    }

    @Test
    public void aDamagedFileLoadsTheDefaults() throws Exception {
        for (String file : new String[]{"roulette.data", "roulettes.data"}) {
            try (FileOutputStream out = app().openFileOutput(file, 0)) {
                out.write("damaged".getBytes());
            }
        }
        app().loadData();
        // assertSame requires the default list objects themselves, not equal copies, after a
        // failed read.
        assertSame(app().defaultLists, app().listArray);
        app().loadDataNew();
        assertSame(app().defaultListsNew, app().listArrayNew);
    }
}
