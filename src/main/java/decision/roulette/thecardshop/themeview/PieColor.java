/*
 * Holds a primary and an accent colour int for a wheel item. getPrimaryColor returns the stored
 * primary, while getAccentColor returns a constant.
 */
package decision.roulette.thecardshop.themeview;

import java.io.Serializable;

public class PieColor implements Serializable {

	public int accentColor = 0;
	public int primaryColor = 0;

	public PieColor(int primaryColor, int accentColor) {
		this.primaryColor = primaryColor;
		this.accentColor = accentColor;
	}

	public int getPrimaryColor() {
		return primaryColor;
	}

	public int getAccentColor() {
		return 0x44FFFFFF;
	}
}
