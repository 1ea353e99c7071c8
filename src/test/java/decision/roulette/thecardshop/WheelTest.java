/*
 * Tests the spinning wheels of both list sets. It checks that a spin names the item under the
 * selector and that each predefined list draws with its own drawable. It also checks that an empty
 * or missing list sends the user back to its list screen, and that the custom wheel leaves the
 * predefined lists' file unchanged. spinNamesItemUnderSelector reads the rotation from the final
 * matrix of the spin animation and maps it to a wedge index.
 */
package decision.roulette.thecardshop;

import static decision.roulette.thecardshop.TestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import decision.roulette.thecardshop.custom.MainActivityCustom;
import decision.roulette.thecardshop.custom.NewListsActivity;
import decision.roulette.thecardshop.defaults.MainActivityDefault;
import decision.roulette.thecardshop.defaults.Predefined_Activity;
import decision.roulette.thecardshop.themeview.DefaultCircleDrawable;
import decision.roulette.thecardshop.themeview.DefaultCircleDrawableTheme3;
import decision.roulette.thecardshop.themeview.DefaultCircleDrawableTheme5;
import decision.roulette.thecardshop.themeview.DefaultCircleDrawableTheme6;
import decision.roulette.thecardshop.themeview.DefaultCircleDrawableTheme7;
import decision.roulette.thecardshop.themeview.PieColor;
import decision.roulette.thecardshop.themeview.SelecterOverlayDrawable;

@RunWith(RobolectricTestRunner.class)
public class WheelTest {

    @Before
    public void setUp() {
        // Makes the app's saves finish in place; the file comparison in the last case relies on
        // this.
        saveInPlace();
    }

    /**
     * Spins the wheel once and checks the winner against the wedge under the selector: wedge i is
     * drawn from 360 - i*w backwards, so a clockwise turn d brings wedge floor(d / w) to angle 0.
     */
    private void spinNamesItemUnderSelector(android.app.Activity wheel, ListObject list) {
        View viewWheel = wheel.findViewById(R.id.viewWheel);
        assertTrue(wheel.findViewById(R.id.viewOverlay).getBackground() instanceof SelecterOverlayDrawable);
        // A click on the wheel starts its spin animation.
        viewWheel.performClick();
        Animation spin = viewWheel.getAnimation();
        // Runs 7 s of main-looper time before the end state is read.
        idleFor(7000);
        Transformation end = new Transformation();
        // Samples the transform at the current animation time, because the rotation lives in the
        // animation's matrix and not in the view's properties.
        spin.getTransformation(AnimationUtils.currentAnimationTimeMillis(), end);
        float[] m = new float[9];
        end.getMatrix().getValues(m);
        // atan2 of the sine and cosine terms gives degrees in -180..180; adding 360 and taking mod
        // 360 maps that to 0..359, so -90 becomes 270.
        long turn = (Math.round(Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]))) + 360) % 360;
        // The wedge width uses integer division: 4 items give 90, so a 270 turn picks wedge 3,
        // which is item D in the custom case.
        int wedge = (int) (turn / (360 / list.listItems.size()));
        String winner = ((TextView) wheel.findViewById(R.id.txtWinner)).getText().toString();
        assertEquals(list.listItems.get(wedge).itemName, winner);
    }

    @Test
    public void customWheelSpinNamesTheItemUnderTheSelector() {
        // Loads the stored custom lists first, so Letters lands at index 1.
        app().loadDataNew();
        ListObject letters = new ListObject("Letters");
        for (String name : new String[]{"A", "B", "C", "D"}) {
            letters.addItem(new ItemObject(name, new PieColor(Color.RED, Color.RED)));
        }
        app().listArrayNew.add(letters);
        // Makes Letters the current custom list that MainActivityCustom shows.
        app().setCurrentListNew(1);
        MainActivityCustom wheel = start(MainActivityCustom.class);
        assertEquals("Letters", ((TextView) wheel.findViewById(R.id.txtListTitle)).getText().toString());
        spinNamesItemUnderSelector(wheel, letters);
    }

    @Test
    public void defaultWheelSpinNamesTheItemUnderTheSelector() {
        app().loadData();
        app().setCurrentList(3);
        MainActivityDefault wheel = start(MainActivityDefault.class);
        spinNamesItemUnderSelector(wheel, app().listArray.get(3));
    }

    @Test
    public void eachPredefinedListDrawsWithItsTheme() {
        // One expected drawable class per predefined list, in listArray order; lists 0, 1 and 3
        // share DefaultCircleDrawable.
        Class<?>[] themes = {DefaultCircleDrawable.class, DefaultCircleDrawable.class, DefaultCircleDrawableTheme3.class,
                DefaultCircleDrawable.class, DefaultCircleDrawableTheme5.class, DefaultCircleDrawableTheme6.class,
                DefaultCircleDrawableTheme7.class};
        app().loadData();
        for (int n = 0; n < themes.length; n++) {
            app().setCurrentList(n);
            MainActivityDefault wheel = start(MainActivityDefault.class);
            // The message names the list, so a failure shows which list drew the wrong class.
            assertEquals("list " + n, themes[n], wheel.findViewById(R.id.viewWheel).getBackground().getClass());
        }
    }

    @Test
    public void aCurrentListWithoutItemsSendsTheUserToTheListScreen() {
        app().loadDataNew();
        app().listArrayNew.add(new ListObject("Empty"));
        app().setCurrentListNew(1);
        MainActivityCustom custom = start(MainActivityCustom.class);
        // The custom wheel shows list_error_0_items and starts NewListsActivity.
        assertTrue(ShadowToast.showedToast(custom.getString(R.string.list_error_0_items)));
        assertEquals(NewListsActivity.class.getName(), nextScreen(custom));
        // Only that one screen is started.
        assertNull(next(custom));

        app().loadData();
        // Empties predefined list 4, so the default wheel has no items and sends the user back to
        // Predefined_Activity.
        app().listArray.get(4).listItems.clear();
        app().setCurrentList(4);
        MainActivityDefault predefined = start(MainActivityDefault.class);
        assertEquals(Predefined_Activity.class.getName(), nextScreen(predefined));
        assertNull(next(predefined));
    }

    @Test
    public void withNoListsTheCustomWheelSendsTheUserToTheListScreen() {
        // An empty custom set, not null, so the wheel finds no list to show.
        app().listArrayNew = new java.util.ArrayList<>();
        MainActivityCustom custom = start(MainActivityCustom.class);
        assertEquals(custom.getString(R.string.error_no_lists), toast());
        assertEquals(NewListsActivity.class.getName(), nextScreen(custom));
        assertNull(next(custom));
    }

    @Test
    public void leavingTheCustomWheelLeavesThePredefinedListsFileAsItWas() throws Exception {
        app().loadData();
        app().listArray.get(0).listName = "Edited";
        // Writes roulette.data with the edited name; its bytes are kept for the comparison at the
        // end.
        app().saveData();
        File predefined = app().getFileStreamPath("roulette.data");
        byte[] saved = Files.readAllBytes(predefined.toPath());
        // With the predefined lists dropped from memory, the file's bytes are the only record of
        // them.
        app().listArray = null;

        app().loadDataNew();
        app().setCurrentListNew(0);
        // Creates, starts and then stops the custom wheel, so whatever it does on leaving runs.
        org.robolectric.Robolectric.buildActivity(MainActivityCustom.class).setup().stop();

        // The file must still match the saved bytes exactly.
        assertArrayEquals(saved, Files.readAllBytes(predefined.toPath()));
    }
}
