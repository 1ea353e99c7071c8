/*
 * Provides the default wheel by reusing Theme3's drawing unchanged; the constructor passes all of
 * its arguments straight through.
 */
package decision.roulette.thecardshop.themeview;

import android.content.Context;

import decision.roulette.thecardshop.ListObject;

/**
 * The default wheel: drawn as DefaultCircleDrawableTheme3 draws it.
 */
public class DefaultCircleDrawable extends DefaultCircleDrawableTheme3 {

    public DefaultCircleDrawable(float x, float y, float r, float wedgeSize, ListObject lo, Context context) {
        super(x, y, r, wedgeSize, lo, context);
    }
}
