package decision.roulette.thecardshop;

import static decision.roulette.thecardshop.TestSupport.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as Android starts the manifest's launcher: the
 * Application (AppConfiguration) first, then the launcher activity. It lets the main looper run
 * and prints the screen that then shows. Run by `mvn -q test -Dtest=StartApp`; the plain test run
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity front = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idleFor(20000);
        // The app moves on by itself (SplashActivity to TapToStartActivity); follow it.
        for (Intent next = next(front); next != null; next = next(front)) {
            front = Robolectric.buildActivity(activityClass(next), next).setup().get();
            idleFor(20000);
        }
        System.out.println("Screen: " + front.getClass().getSimpleName() + " " + texts(front.getWindow().getDecorView()));
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
