/*
 * Keeps the app's roulette lists in memory for the whole process and stores them in private app
 * files using Java object serialization. There are two independent sets, each with its own file,
 * loader, saver and selection setter: the older lists in FILENAME and the "New" lists in
 * FILENAME_NEW. A loader reads its file, or installs freshly built defaults and writes them back
 * when the file is missing or cannot be read, and then sets selectedList from the list flagged as
 * current. Saves are queued on an AsyncTask and write whatever the matching list field holds when
 * the task runs. Nothing here loads data at startup, so callers must call loadData or loadDataNew
 * before they read listArray or listArrayNew.
 */
package decision.roulette.thecardshop;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import decision.roulette.thecardshop.themeview.PieColor;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Because it extends MultiDexApplication, the process gets a single instance of this class, so its
 * public fields act as state shared by every screen that reaches the Application object.
 */
public class AppConfiguration extends MultiDexApplication {
    /**
     * Static handle to this instance, set in onCreate; getContext returns null before that point.
     */
    private static Context mContext;
    /**
     * Name of the private file for listArray; it is matched exactly against fileList() and passed
     * to openFileInput and openFileOutput.
     */
    private static String FILENAME = "roulette.data";
    /**
     * Name of the private file for listArrayNew; it is kept separate from FILENAME, so each set
     * loads and saves without touching the other.
     */
    private static String FILENAME_NEW = "roulettes.data";
    public static int PICK_LIST_RESULT = 1;
    public static int SHARE_APP_RESULT = 2;

    public int editingList;
    /**
     * Stays null until loadData, or setCurrentList through its fallback, fills it; it is then
     * either the deserialized file contents or the defaultLists instance itself.
     */
    public ArrayList<ListObject> listArray;
    /**
     * Counterpart of listArray for the "New" set; it is filled only by loadDataNew.
     */
    public ArrayList<ListObject> listArrayNew;
    /**
     * Palette of 31 PieColor entries built in the constructor. Every entry except the first passes
     * the same parsed value for both PieColor arguments.
     */
    public ArrayList<PieColor> defaultColors;
    public ArrayList<ListObject> defaultLists;
    public ArrayList<ListObject> defaultListsNew;
    /**
     * Index into whichever list set set it last; loadData, loadDataNew, setCurrentList and
     * setCurrentListNew all write this one field. It starts at 0 and keeps its old value when a
     * load finds no list flagged as current.
     */
    public int selectedList = 0;

    /**
     * Only the static Color.parseColor and the constructors are used here, so the defaults can be
     * built before the Application has its Context. File access waits for the load methods.
     */
    public AppConfiguration() {
        setupDefaultColours();
        setupDefaultLists();
        setupDefaultListsNew();
    }

    /**
     * Builds a new defaultLists of 7 lists on every call, and replaces any list built by an
     * earlier call. createDefaultLists depends on getting a new instance each time.
     */
    public void setupDefaultLists() {
        defaultLists = new ArrayList<ListObject>();
        // Eight slots that alternate Yes and No, with four colours repeated twice, so both answers
        // get equal shares.
        ListObject list = new ListObject("Yes / No");
        list.addItem(new ItemObject("Yes", new PieColor(Color.parseColor("#F5B041"), Color.parseColor("#F5B041"))));
        list.addItem(new ItemObject("No", new PieColor(Color.parseColor("#CD6155"), Color.parseColor("#CD6155"))));
        list.addItem(new ItemObject("Yes", new PieColor(Color.parseColor("#5D6D7E"), Color.parseColor("#5D6D7E"))));
        list.addItem(new ItemObject("No", new PieColor(Color.parseColor("#AF7AC5"), Color.parseColor("#AF7AC5"))));
        list.addItem(new ItemObject("Yes", new PieColor(Color.parseColor("#F5B041"), Color.parseColor("#F5B041"))));
        list.addItem(new ItemObject("No", new PieColor(Color.parseColor("#CD6155"), Color.parseColor("#CD6155"))));
        list.addItem(new ItemObject("Yes", new PieColor(Color.parseColor("#5D6D7E"), Color.parseColor("#5D6D7E"))));
        list.addItem(new ItemObject("No", new PieColor(Color.parseColor("#AF7AC5"), Color.parseColor("#AF7AC5"))));
        defaultLists.add(list);
        // Each default list cycles through a small set of colours; this one alternates two colours
        // over 8 items.
        ListObject nextList = new ListObject("What do we eat?");
        nextList.addItem(new ItemObject("Cajun Fries", new PieColor(Color.parseColor("#DE5173"), Color.parseColor("#DE5173"))));
        nextList.addItem(new ItemObject("Cheesy Tacos", new PieColor(Color.parseColor("#FC9C36"), Color.parseColor("#FC9C36"))));
        nextList.addItem(new ItemObject("Punjabi", new PieColor(Color.parseColor("#DE5173"), Color.parseColor("#DE5173"))));
        nextList.addItem(new ItemObject("McNuggets", new PieColor(Color.parseColor("#FC9C36"), Color.parseColor("#FC9C36"))));
        nextList.addItem(new ItemObject("Pizza", new PieColor(Color.parseColor("#DE5173"), Color.parseColor("#DE5173"))));
        nextList.addItem(new ItemObject("Burgers", new PieColor(Color.parseColor("#FC9C36"), Color.parseColor("#FC9C36"))));
        nextList.addItem(new ItemObject("Chinese", new PieColor(Color.parseColor("#DE5173"), Color.parseColor("#DE5173"))));
        nextList.addItem(new ItemObject("Pasta", new PieColor(Color.parseColor("#FC9C36"), Color.parseColor("#FC9C36"))));
        defaultLists.add(nextList);
        nextList = new ListObject("Pick a Day");
        nextList.addItem(new ItemObject("Monday", new PieColor(Color.parseColor("#CD6155"), Color.parseColor("#CD6155"))));
        nextList.addItem(new ItemObject("Tuesday", new PieColor(Color.parseColor("#F4D03F"), Color.parseColor("#F4D03F"))));
        nextList.addItem(new ItemObject("Wednesday", new PieColor(Color.parseColor("#A569BD"), Color.parseColor("#A569BD"))));
        nextList.addItem(new ItemObject("Thursday", new PieColor(Color.parseColor("#E59866"), Color.parseColor("#E59866"))));
        nextList.addItem(new ItemObject("Friday", new PieColor(Color.parseColor("#CD6155"), Color.parseColor("#CD6155"))));
        nextList.addItem(new ItemObject("Saturday", new PieColor(Color.parseColor("#F4D03F"), Color.parseColor("#F4D03F"))));
        nextList.addItem(new ItemObject("Sunday", new PieColor(Color.parseColor("#A569BD"), Color.parseColor("#A569BD"))));
        defaultLists.add(nextList);
        // Ten items with a four-colour cycle: items 1, 5 and 9 share the first colour, and 2, 6
        // and 10 share the second.
        nextList = new ListObject("Pick a Number");
        nextList.addItem(new ItemObject("1", new PieColor(Color.parseColor("#5D6D7E"), Color.parseColor("#5D6D7E"))));
        nextList.addItem(new ItemObject("2", new PieColor(Color.parseColor("#5499C7"), Color.parseColor("#5499C7"))));
        nextList.addItem(new ItemObject("3", new PieColor(Color.parseColor("#58D68D"), Color.parseColor("#58D68D"))));
        nextList.addItem(new ItemObject("4", new PieColor(Color.parseColor("#EC7063"), Color.parseColor("#EC7063"))));
        nextList.addItem(new ItemObject("5", new PieColor(Color.parseColor("#5D6D7E"), Color.parseColor("#5D6D7E"))));
        nextList.addItem(new ItemObject("6", new PieColor(Color.parseColor("#5499C7"), Color.parseColor("#5499C7"))));
        nextList.addItem(new ItemObject("7", new PieColor(Color.parseColor("#58D68D"), Color.parseColor("#58D68D"))));
        nextList.addItem(new ItemObject("8", new PieColor(Color.parseColor("#EC7063"), Color.parseColor("#EC7063"))));
        nextList.addItem(new ItemObject("9", new PieColor(Color.parseColor("#5D6D7E"), Color.parseColor("#5D6D7E"))));
        nextList.addItem(new ItemObject("10", new PieColor(Color.parseColor("#5499C7"), Color.parseColor("#5499C7"))));
        defaultLists.add(nextList);
        nextList = new ListObject("Pick a Letter");
        nextList.addItem(new ItemObject("AM", new PieColor(Color.parseColor("#C4C34D"), Color.parseColor("#C4C34D"))));
        nextList.addItem(new ItemObject("PM", new PieColor(Color.parseColor("#B27CDA"), Color.parseColor("#B27CDA"))));
        nextList.addItem(new ItemObject("CM", new PieColor(Color.parseColor("#E2E03E"), Color.parseColor("#E2E03E"))));
        nextList.addItem(new ItemObject("EAT", new PieColor(Color.parseColor("#CF5152"), Color.parseColor("#CF5152"))));
        nextList.addItem(new ItemObject("FAT", new PieColor(Color.parseColor("#C4C34D"), Color.parseColor("#C4C34D"))));
        nextList.addItem(new ItemObject("KITE", new PieColor(Color.parseColor("#B27CDA"), Color.parseColor("#B27CDA"))));
        nextList.addItem(new ItemObject("MAN", new PieColor(Color.parseColor("#E2E03E"), Color.parseColor("#E2E03E"))));
        nextList.addItem(new ItemObject("NO", new PieColor(Color.parseColor("#CF5152"), Color.parseColor("#CF5152"))));
        nextList.addItem(new ItemObject("RGB", new PieColor(Color.parseColor("#C4C34D"), Color.parseColor("#C4C34D"))));
        nextList.addItem(new ItemObject("YES", new PieColor(Color.parseColor("#B27CDA"), Color.parseColor("#B27CDA"))));
        nextList.addItem(new ItemObject("LAN", new PieColor(Color.parseColor("#E2E03E"), Color.parseColor("#E2E03E"))));
        nextList.addItem(new ItemObject("WAN", new PieColor(Color.parseColor("#CF5152"), Color.parseColor("#CF5152"))));
        defaultLists.add(nextList);
        nextList = new ListObject("Rock Paper Scissors");
        nextList.addItem(new ItemObject("Rock", new PieColor(Color.parseColor("#7045AF"), Color.parseColor("#7045AF"))));
        nextList.addItem(new ItemObject("Scissors", new PieColor(Color.parseColor("#5893D4"), Color.parseColor("#5893D4"))));
        nextList.addItem(new ItemObject("Paper", new PieColor(Color.parseColor("#20716A"), Color.parseColor("#20716A"))));
        nextList.addItem(new ItemObject("Rock", new PieColor(Color.parseColor("#F47645"), Color.parseColor("#F47645"))));
        nextList.addItem(new ItemObject("Scissors", new PieColor(Color.parseColor("#FFCD3C"), Color.parseColor("#FFCD3C"))));
        nextList.addItem(new ItemObject("Paper", new PieColor(Color.parseColor("#A26EA1"), Color.parseColor("#A26EA1"))));
        nextList.addItem(new ItemObject("Rock", new PieColor(Color.parseColor("#7045AF"), Color.parseColor("#7045AF"))));
        nextList.addItem(new ItemObject("Scissors", new PieColor(Color.parseColor("#5893D4"), Color.parseColor("#5893D4"))));
        nextList.addItem(new ItemObject("Paper", new PieColor(Color.parseColor("#20716A"), Color.parseColor("#20716A"))));
        nextList.addItem(new ItemObject("Rock", new PieColor(Color.parseColor("#F47645"), Color.parseColor("#F47645"))));
        nextList.addItem(new ItemObject("Scissors", new PieColor(Color.parseColor("#FFCD3C"), Color.parseColor("#FFCD3C"))));
        nextList.addItem(new ItemObject("Paper", new PieColor(Color.parseColor("#A26EA1"), Color.parseColor("#A26EA1"))));
        defaultLists.add(nextList);
        // The item texts are literal labels, shortened with ellipses, and the roulette displays
        // them as written.
        nextList = new ListObject("Truth or Dare");
        nextList.addItem(new ItemObject("Tell a joke", new PieColor(Color.parseColor("#76DAFF"), Color.parseColor("#76DAFF"))));
        nextList.addItem(new ItemObject("What is your...", new PieColor(Color.parseColor("#323B43"), Color.parseColor("#323B43"))));
        nextList.addItem(new ItemObject("Don't blink eye...", new PieColor(Color.parseColor("#47CF73"), Color.parseColor("#47CF73"))));
        nextList.addItem(new ItemObject("Who are you j...", new PieColor(Color.parseColor("#AE63E4"), Color.parseColor("#AE63E4"))));
        nextList.addItem(new ItemObject("Break two eggs..", new PieColor(Color.parseColor("#FCD000"), Color.parseColor("#FCD000"))));
        nextList.addItem(new ItemObject("Get slapped on...", new PieColor(Color.parseColor("#FF3C41"), Color.parseColor("#FF3C41"))));
        nextList.addItem(new ItemObject("Kiss the person..", new PieColor(Color.parseColor("#76DAFF"), Color.parseColor("#76DAFF"))));
        nextList.addItem(new ItemObject("Dance with no...", new PieColor(Color.parseColor("#323B43"), Color.parseColor("#323B43"))));
        nextList.addItem(new ItemObject("Mimic a famous..", new PieColor(Color.parseColor("#47CF73"), Color.parseColor("#47CF73"))));
        nextList.addItem(new ItemObject("Take a ice c..", new PieColor(Color.parseColor("#AE63E4"), Color.parseColor("#AE63E4"))));
        nextList.addItem(new ItemObject("Give a strong..", new PieColor(Color.parseColor("#FCD000"), Color.parseColor("#FCD000"))));
        nextList.addItem(new ItemObject("Eating a one...", new PieColor(Color.parseColor("#FF3C41"), Color.parseColor("#FF3C41"))));
        defaultLists.add(nextList);
    }

    /**
     * Builds the single default of the "New" set, the same eight-slot Yes / No list used in
     * setupDefaultLists, as a separate list instance.
     */
    public void setupDefaultListsNew() {
        defaultListsNew = new ArrayList<ListObject>();
        ListObject list = new ListObject("Yes / No");
        list.addItem(new ItemObject("Yes", new PieColor(Color.parseColor("#F5B041"), Color.parseColor("#F5B041"))));
        list.addItem(new ItemObject("No", new PieColor(Color.parseColor("#CD6155"), Color.parseColor("#CD6155"))));
        list.addItem(new ItemObject("Yes", new PieColor(Color.parseColor("#5D6D7E"), Color.parseColor("#5D6D7E"))));
        list.addItem(new ItemObject("No", new PieColor(Color.parseColor("#AF7AC5"), Color.parseColor("#AF7AC5"))));
        list.addItem(new ItemObject("Yes", new PieColor(Color.parseColor("#F5B041"), Color.parseColor("#F5B041"))));
        list.addItem(new ItemObject("No", new PieColor(Color.parseColor("#CD6155"), Color.parseColor("#CD6155"))));
        list.addItem(new ItemObject("Yes", new PieColor(Color.parseColor("#5D6D7E"), Color.parseColor("#5D6D7E"))));
        list.addItem(new ItemObject("No", new PieColor(Color.parseColor("#AF7AC5"), Color.parseColor("#AF7AC5"))));
        defaultListsNew.add(list);
    }

    /**
     * The first entry is the only one built from the Color constants and the only one whose two
     * arguments differ.
     */
    private void setupDefaultColours() {
        defaultColors = new ArrayList<PieColor>();
        defaultColors.add(new PieColor(Color.RED, Color.YELLOW));
        defaultColors.add(new PieColor(Color.parseColor("#cd6155"), Color.parseColor("#cd6155")));
        defaultColors.add(new PieColor(Color.parseColor("#566675"), Color.parseColor("#566675")));
        defaultColors.add(new PieColor(Color.parseColor("#ec7064"), Color.parseColor("#ec7064")));
        defaultColors.add(new PieColor(Color.parseColor("#5d6d7d"), Color.parseColor("#5d6d7d")));
        defaultColors.add(new PieColor(Color.parseColor("#ae7ac5"), Color.parseColor("#ae7ac5")));
        defaultColors.add(new PieColor(Color.parseColor("#58d68d"), Color.parseColor("#58d68d")));
        defaultColors.add(new PieColor(Color.parseColor("#5dade2"), Color.parseColor("#5dade2")));
        defaultColors.add(new PieColor(Color.parseColor("#eb974e"), Color.parseColor("#eb974e")));
        defaultColors.add(new PieColor(Color.parseColor("#a56abe"), Color.parseColor("#a56abe")));
        defaultColors.add(new PieColor(Color.parseColor("#52be80"), Color.parseColor("#52be80")));
        defaultColors.add(new PieColor(Color.parseColor("#e74c2d"), Color.parseColor("#e74c2d")));
        defaultColors.add(new PieColor(Color.parseColor("#cf5152"), Color.parseColor("#cf5152")));
        defaultColors.add(new PieColor(Color.parseColor("#b27cda"), Color.parseColor("#b27cda")));
        defaultColors.add(new PieColor(Color.parseColor("#ed9249"), Color.parseColor("#ed9249")));
        defaultColors.add(new PieColor(Color.parseColor("#49c9b0"), Color.parseColor("#49c9b0")));
        defaultColors.add(new PieColor(Color.parseColor("#46b39e"), Color.parseColor("#46b39e")));
        defaultColors.add(new PieColor(Color.parseColor("#f6b041"), Color.parseColor("#f6b041")));
        defaultColors.add(new PieColor(Color.parseColor("#e2e03e"), Color.parseColor("#e2e03e")));
        defaultColors.add(new PieColor(Color.parseColor("#c4c34d"), Color.parseColor("#c4c34d")));
        defaultColors.add(new PieColor(Color.parseColor("#256f6e"), Color.parseColor("#256f6e")));
        defaultColors.add(new PieColor(Color.parseColor("#53d37e"), Color.parseColor("#53d37e")));
        defaultColors.add(new PieColor(Color.parseColor("#5599c8"), Color.parseColor("#5599c8")));
        defaultColors.add(new PieColor(Color.parseColor("#f4d03e"), Color.parseColor("#f4d03e")));
        defaultColors.add(new PieColor(Color.parseColor("#99a3a4"), Color.parseColor("#99a3a4")));
        defaultColors.add(new PieColor(Color.parseColor("#dd7633"), Color.parseColor("#dd7633")));
        defaultColors.add(new PieColor(Color.parseColor("#182045"), Color.parseColor("#182045")));
        defaultColors.add(new PieColor(Color.parseColor("#3078c0"), Color.parseColor("#3078c0")));
        defaultColors.add(new PieColor(Color.parseColor("#b31b28"), Color.parseColor("#b31b28")));
        defaultColors.add(new PieColor(Color.parseColor("#203882"), Color.parseColor("#203882")));
        defaultColors.add(new PieColor(Color.parseColor("#58bbb8"), Color.parseColor("#58bbb8")));
    }

    /**
     * Does a linear scan of the app's private file names and compares each to FILENAME exactly;
     * with no private files at all the loop does not run and the result is false.
     */
    public boolean checkSettingsFileExists() {
        String[] list = fileList();
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(FILENAME))
                return true;
        }
        return false;
    }

    /**
     * Same scan as checkSettingsFileExists, but it matches FILENAME_NEW.
     */
    public boolean checkSettingsFileExistsNew() {
        String[] list = fileList();
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(FILENAME_NEW))
                return true;
        }
        return false;
    }

    /**
     * Fills listArray from FILENAME, or installs the defaults and queues a save when the file is
     * absent or cannot be read, and then picks selectedList from the list whose isCurrentList flag
     * is set.
     */
    public void loadData() {
        if (checkSettingsFileExists()) {
            try {
                // This empty list is replaced by the readObject result on the next lines, so it
                // stays only if the open or the read throws.
                if (listArray == null) listArray = new ArrayList<ListObject>();
                FileInputStream fis = openFileInput(FILENAME);
                ObjectInputStream ois = new ObjectInputStream(fis);
                // The cast is unchecked. Content of another type fails with ClassCastException,
                // and a changed ListObject or ItemObject class can fail with
                // InvalidClassException. Either one reaches the catch below, which overwrites the
                // file with the defaults.
                listArray = (ArrayList<ListObject>) ois.readObject();
                ois.close();
                fis.close();
                // A file that holds a serialized null lands here; the defaults are installed and
                // saved, and the thrown exception then sends control into the catch, which
                // installs and saves them a second time.
                if (listArray == null) {
                    createDefaultLists();
                    saveData();
                    throw new Exception();
                }
            } catch (Exception e) {
                // Any failure while opening, reading or casting replaces the user's lists with the
                // defaults and queues a write that overwrites FILENAME.
                createDefaultLists();
                saveData();
                e.printStackTrace();
            }
            // Stops at the first flagged list. For example, with flags false, true, true,
            // selectedList becomes 1; with no flags set it keeps its earlier value.
            int listSize = listArray.size();
            for (int i = 0; i < listSize; i++) {
                if (listArray.get(i).isCurrentList) {
                    selectedList = i;
                    break;
                }
            }
        } else {
            // On a first run there is no file, so the defaults are installed and written right
            // away, and the next call finds the file.
            createDefaultLists();
            saveData();
        }
    }

    /**
     * Returns at once; the write happens later on a background thread, so the file is not yet
     * updated when this method returns.
     */
    public void saveData() {
        // Each call creates a new task, because an AsyncTask instance can be executed only once.
        new SaveData().execute();
    }

    private class SaveData extends AsyncTask<String, Void, Boolean> {
        /**
         * Runs off the main thread and returns the result of the inner saveData, which is true
         * only when the whole object stream was written and closed.
         */
        @Override
        protected Boolean doInBackground(String... voids) {
            if (saveData()) return true;
            return false;
        }

        /**
         * Serializes the entire listArray, which requires ListObject and everything it references
         * to be Serializable; any exception, including a null listArray, ends in a false result.
         */
        public boolean saveData() {
            try {
                // MODE_PRIVATE replaces the existing file contents instead of appending, so each
                // save writes the full set of lists.
                FileOutputStream fos = openFileOutput(FILENAME, MODE_PRIVATE);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fos);
                objectOutputStream.writeObject(listArray);
                // Writes every list's toString() to the debug log on each save.
                Log.d("File Data", "File Data" + Arrays.toString(listArray.toArray()));
                objectOutputStream.close();
                fos.close();
                return true;
            } catch (Exception ignored) {
            }
            // Reached only after the catch, so a failed write reports false and leaves no further
            // trace.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean res) {
        }
    }

    /**
     * Points listArray at the shared defaultLists instance, so later edits to listArray also
     * change defaultLists until setupDefaultLists runs again.
     */
    private void createDefaultLists() {
            // The defaults are built anew first, so edits the user made to lists installed
            // earlier never come back as defaults.
            setupDefaultLists();
            // Only the reference is assigned here; the next saveData call writes this same object.
            listArray = defaultLists;
    }

    /**
     * Points listArrayNew at the shared defaultListsNew instance, which holds only the Yes / No
     * list.
     */
    private void createDefaultListsNew() {
        // As with the older lists, the defaults are built anew before they are installed.
        setupDefaultListsNew();
        listArrayNew = defaultListsNew;
    }

    /**
     * New Lists
     */
    public void loadDataNew() {
        // Works like loadData but uses FILENAME_NEW and listArrayNew. It writes the same
        // selectedList field, so whichever loader runs last decides the selection.
        if (checkSettingsFileExistsNew()) {
            try {
                if (listArrayNew == null) listArrayNew = new ArrayList<ListObject>();
                FileInputStream fis = openFileInput(FILENAME_NEW);
                ObjectInputStream ois = new ObjectInputStream(fis);
                // The same unchecked cast as in loadData; any class or type mismatch falls to the
                // catch, which replaces the file with the single default list.
                listArrayNew = (ArrayList<ListObject>) ois.readObject();
                ois.close();
                fis.close();
                // A serialized null takes the same path as in loadData: defaults and a save here,
                // then again in the catch.
                if (listArrayNew == null) {
                    createDefaultListsNew();
                    saveDataNew();
                    throw new Exception();
                }
            } catch (Exception e) {
                createDefaultListsNew();
                saveDataNew();
                e.printStackTrace();
            }
            // Example: if the third "New" list is flagged, selectedList becomes 2, even when it
            // was last set from listArray.
            int listSize = listArrayNew.size();
            for (int i = 0; i < listSize; i++) {
                if (listArrayNew.get(i).isCurrentList) {
                    selectedList = i;
                    break;
                }
            }
        } else {
            // A missing FILENAME_NEW file is created with only the Yes / No default.
            createDefaultListsNew();
            saveDataNew();
        }
    }

    /**
     * Returns at once, as saveData does, and queues a new single-use task that writes listArrayNew
     * when it runs.
     */
    public void saveDataNew() {
        new SaveDataNew().execute();
    }

    /**
     * Mirrors SaveData but writes listArrayNew to FILENAME_NEW.
     */
    private class SaveDataNew extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... voids) {
            if (saveDataNew()) return true;
            return false;
        }

        /**
         * Returns false straight from the catch; the result goes to onPostExecute, which takes no
         * action.
         */
        public boolean saveDataNew() {
            try {
                // Replaces the whole contents of FILENAME_NEW with the list as it stands when the
                // task runs.
                FileOutputStream fos = openFileOutput(FILENAME_NEW, MODE_PRIVATE);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fos);
                objectOutputStream.writeObject(listArrayNew);
                Log.d("File Data", "File Data" + Arrays.toString(listArrayNew.toArray()));
                objectOutputStream.close();
                fos.close();
                return true;
            } catch (Exception ignored) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean res) {
        }
    }

    /**
     * Marks exactly one list in listArray as current by setting each flag from an index
     * comparison. The change stays in memory until saveData is called.
     */
    public void setCurrentList(int listID) {
        int listSize;
        try {
            listSize = listArray.size();
            for (int i = 0; i < listSize; i++) {
                // Example: with 4 lists and listID 2, the flags become false, false, true, false.
                // An index outside 0 to 3 clears every flag but is still stored in selectedList.
                listArray.get(i).isCurrentList = (i == listID);
            }
            // Set only after the loop finishes, so a null listArray leaves selectedList unchanged.
            selectedList = listID;
        } catch (NullPointerException npe) {
            // A null listArray makes size() throw; loading it here fills the field, but the
            // requested listID is not applied, so the caller must call again to select it.
            loadData();
        }
    }

    /**
     * The same flag update as setCurrentList, applied to listArrayNew; it also writes the shared
     * selectedList.
     */
    public void setCurrentListNew(int listID) {
        int listSize;
        try {
            listSize = listArrayNew.size();
            for (int i = 0; i < listSize; i++) {
                listArrayNew.get(i).isCurrentList = (i == listID);
            }
            // This overwrites any index that setCurrentList stored for listArray.
            selectedList = listID;
        } catch (NullPointerException npe) {
            // A null listArrayNew triggers a load instead of the selection, so listID is not
            // applied on this call.
            loadDataNew();
        }
    }

    // MultiDex Class Load
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any other setup so that getContext works for code that runs after this
        // point.
        mContext = this;
        MultiDex.install(this);
        // The language picked in ChangelanguageActivity lasts across starts.
        ChangelanguageActivity.setLanguage(this, new Preference(this).getPosition());
    }

    /**
     * Static access to the Application context for code without a Context of its own; it returns
     * null until onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }


    public void updateCurrentSelection() {}
    public void outputListArray() {}
}
