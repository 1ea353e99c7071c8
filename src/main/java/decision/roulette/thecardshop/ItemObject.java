/*
 * Holds one list entry, a name and the PieColor it is drawn with; toString shows only the name.
 */
package decision.roulette.thecardshop;

import decision.roulette.thecardshop.themeview.PieColor;

import java.io.Serializable;

public class ItemObject implements Serializable{

public String itemName;
public PieColor color;
public String toString() {
return "Name:" + itemName;
}

public ItemObject(String name, PieColor color) {
	this.itemName = name;
	this.color = color;
}
}
