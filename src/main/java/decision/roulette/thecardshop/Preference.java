/*
 * Wraps the app's default SharedPreferences with typed getters and setters for several stored
 * settings. The constructor opens one Editor that every setter shares. Each setter calls commit(),
 * which writes synchronously before returning.
 */
package decision.roulette.thecardshop;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class Preference {

	Context context;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	private static final String KEY_SELECTED = "key_selected";
	private static final String KEY_CHECKED = "key_checked";
	private static final String TIME_KEY = "time_key";
	private static final String KEY_APP_NAME = "_app_name";
	private static final String NOTIFICATION_KEY = "notification";
	private static final String KEY_POSITION = "position";
	private static final String KEY_UPDATE = "key_update";
	private static final String KEY_UPDATE_ARRAY = "key_update_array";

	public Preference(Context context) {

		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		editor = preferences.edit();
	}

	public void setRadioSelected(int selected) {

		editor.putInt(KEY_SELECTED, selected);
		editor.commit();

	}

	/**
	 * Returns 1 before any value is saved, just as isKeyChecked returns true and the time and
	 * position getters return 0.
	 */
	public int getRadioSelected() {
		return preferences.getInt(KEY_SELECTED, 1);

	}

	public void setKeyChecked(boolean check) {

		editor.putBoolean(KEY_CHECKED, check);
		editor.commit();

	}

	public boolean isKeyChecked() {
		return preferences.getBoolean(KEY_CHECKED, true);
	}

	public long getLastNotificationTime() {
		return preferences.getLong(NOTIFICATION_KEY, 0);
	}

	public void setLastNotificationTime(long time) {
		editor.putLong(NOTIFICATION_KEY, time);
		editor.commit();
	}

	public void setServiceTime(long time) {
		editor.putLong(TIME_KEY, time);
		editor.commit();
	}

	public String getDeletedApp() {
		return preferences.getString(KEY_APP_NAME, "");
	}

	public void setDeleteAppName(String name) {
		editor.putString(KEY_APP_NAME, name);
		editor.commit();
	}

	public void setPosition(int position) {

		editor.putInt(KEY_POSITION, position);
		editor.commit();

	}

	public int getPosition() {
		return preferences.getInt(KEY_POSITION, 0);
	}



	public long getLastUpdateTime() {
		return preferences.getLong(KEY_UPDATE, 0);
	}

	public void setLastUpdateTime(long time) {
		editor.putLong(KEY_UPDATE, time);
		editor.commit();
	}
	/**
	 * Reads the count stored under KEY_UPDATE_ARRAY, then the entries "val0" through
	 * "val(count-1)"; a missing entry comes back as null. With nothing stored, the count is 0 and
	 * the list is empty.
	 */
	public ArrayList<String> getUpdateApps() {
		 ArrayList<String> array = new ArrayList<>();
		int size = preferences.getInt(KEY_UPDATE_ARRAY, 0);
		for (int i = 0; i <size; i++) {
			array.add(preferences.getString("val" + i, null));
		}
		return array;
	}
	/**
	 * Stores each entry under "val" plus its index, then the count. When a new list is shorter
	 * than the old one, the old extra keys stay stored but are never read, because reads stop at
	 * the count. Example: saving 3 items and then 1 leaves val1 and val2 in place, and
	 * getUpdateApps returns one item.
	 */
	public void setUpdateApps(ArrayList<String> array) {
		for (int i = 0; i < array.size(); i++) {
			editor.putString("val" + i, array.get(i));
		}
		editor.putInt(KEY_UPDATE_ARRAY, array.size());
		editor.commit();
	}
}
