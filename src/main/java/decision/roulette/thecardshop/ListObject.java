/*
 * Holds a named list of ItemObject entries and assigns colors to new items in turn. Both
 * color-assigning addItem overloads share the currentColor cursor, which steps through the palette
 * and wraps back to its first color.
 */
package decision.roulette.thecardshop;

import android.app.Activity;

import decision.roulette.thecardshop.themeview.PieColor;

import java.io.Serializable;
import java.util.ArrayList;

public class ListObject implements Serializable{


	private static final long serialVersionUID = 3828214993217379311L;
	public String listName;
	boolean isCurrentList;
	public ArrayList<ItemObject> listItems;
	private int currentColor = 0;

	public ListObject(String name){
		this.listName = name;
		listItems = new ArrayList<ItemObject>();
	}

	public void addItem(ItemObject item){
		listItems.add(item);
	}

	public void addItem(String name, ArrayList<PieColor> colors){
		// Example: with a three-color palette, items get colors 0, 1, 2, 0, and so on. The palette
		// must be non-empty and longer than currentColor, or get() throws.
		ItemObject ob = new ItemObject(name, colors.get(currentColor));
		listItems.add(ob);
		currentColor++;
		if(currentColor > colors.size()-1) currentColor = 0;
	}

	public void addItem(Activity c, String name){
		// The palette comes from the application, so the Activity's Application must be an
		// AppConfiguration or the cast throws.
		ArrayList<PieColor> colors = ((AppConfiguration)c.getApplication()).defaultColors;
		ItemObject ob = new ItemObject(name, colors.get(currentColor));
		listItems.add(ob);
		currentColor++;
		if(currentColor > colors.size()-1) currentColor = 0;
	}

	public String toString() {
		return "Name:" + listName;
	}
}
