/*
 * The predefined lists' wheel: the counterpart of custom.MainActivityCustom on globals.listArray.
 * It shows the current list (globals.selectedList) as a wheel, spins it on a tap and names the
 * item that stops under the selector. Predefined list n is drawn by DefaultCircleDrawableTheme(n+1)
 * where that class exists, by DefaultCircleDrawable otherwise. Error paths and openAct go to
 * Predefined_Activity; the lists are saved when the screen stops.
 */
package decision.roulette.thecardshop.defaults;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import decision.roulette.thecardshop.AppConfiguration;
import decision.roulette.thecardshop.ChangeConsent_Activity;
import decision.roulette.thecardshop.ChangelanguageActivity;
import decision.roulette.thecardshop.ListObject;
import decision.roulette.thecardshop.MagicTextView;
import decision.roulette.thecardshop.OutlineTextView;
import decision.roulette.thecardshop.Privacy_Policy_activity;
import decision.roulette.thecardshop.R;
import decision.roulette.thecardshop.TheCardShop_Const;
import decision.roulette.thecardshop.themeview.DefaultCircleDrawable;
import decision.roulette.thecardshop.themeview.DefaultCircleDrawableTheme3;
import decision.roulette.thecardshop.themeview.DefaultCircleDrawableTheme5;
import decision.roulette.thecardshop.themeview.DefaultCircleDrawableTheme6;
import decision.roulette.thecardshop.themeview.DefaultCircleDrawableTheme7;
import decision.roulette.thecardshop.themeview.SelecterOverlayDrawable;

import java.util.Random;

public class MainActivityDefault extends AppCompatActivity {

    /**
     * The list shown on the wheel; it is taken from globals.listArray at selectedList on create,
     * on resume and on return from the list screen.
     */
    private ListObject currentListObject;
    /**
     * Degrees per wedge, a whole number raised until the wedges cover at least 360; createWheel
     * sets it and displayWinner maps angles to items with it.
     */
    private float wedgeSize;
    /**
     * Start angle of the next spin: the last stop angle after whole turns are removed, so each
     * spin carries on from where the wheel stopped.
     */
    private int fromDegrees = 0;
    /**
     * End angle of the current spin, between 4000 and 9999 degrees.
     */
    private int toDegrees;
    /**
     * True for the length of a spin animation; taps on the wheel are ignored while it is set.
     */
    private boolean isSpinning = false;
    private View viewOverlay;
    private View viewWheel;

    OutlineTextView txtWinner;
    MagicTextView txtListTitle, toolbar_text;
    Toolbar toolbar;
    Typeface faceWinner, faceTitle, faceToolbar;
    SharedPreferences spref;
    /**
     * 0 asks for personalized ads and any other value adds the non-personalized extra; it is read
     * once in onCreate.
     */
    int ads_const;
    RelativeLayout layout;
    private AppConfiguration globals;
    /** True from the start of the list screen until its result comes back. */
    private boolean listScreenOpen = false;

    /**
     * Network extras with npa set to "1", which asks AdMob for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.theme1));
        }

        setContentView(R.layout.activity_main_default_theme);
        layout = (RelativeLayout) findViewById(R.id.adView);
        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        // A missing value counts as 0, so ads are personalized until the consent screen stores
        // another value.
        ads_const = spref.getInt("ads_const", 0);
        if (TheCardShop_Const.isActive_adMob) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(TheCardShop_Const.BANNER_AD_PUB_ID);
            // The banner is added to the container and loaded only when ads are switched on in
            // TheCardShop_Const.
            layout.addView(adView);
            if (ads_const == 0) {
                adView.loadAd(new AdRequest.Builder().build());
            } else {
                adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build());
            }
        }
        txtWinner = (OutlineTextView) findViewById(R.id.txtWinner);
        txtListTitle = (MagicTextView) findViewById(R.id.txtListTitle);
        toolbar_text = (MagicTextView) findViewById(R.id.toolbar_text);
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);

        faceWinner = Typeface.createFromAsset(getAssets(), "fonts/FontdinerdotcomHuggable.ttf");
        faceTitle = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
        faceToolbar = Typeface.createFromAsset(getAssets(), "fonts/KOMIKAX.ttf");
        txtWinner.setTypeface(faceWinner);
        txtListTitle.setTypeface(faceTitle);
        toolbar_text.setTypeface(faceToolbar);

        // The back and overflow icons are rescaled to fixed 50 and 70 pixel bitmaps, and the back
        // icon is tinted white; the casts require both resources to be bitmap drawables.
        Bitmap bitmapBack = ((BitmapDrawable) getResources().getDrawable(R.drawable.theme1_back_icon)).getBitmap();
        Drawable drawableBack = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmapBack, 50, 50, true));
        drawableBack.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(drawableBack);

        Bitmap bitmapOverflow = ((BitmapDrawable) getResources().getDrawable(R.drawable.theme2_overflow_icon)).getBitmap();
        toolbar.setOverflowIcon(new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmapOverflow, 70, 70, true)));

        // onResume follows onCreate, so on first start afterCreate runs twice; the listScreenOpen
        // flag in pressSettings keeps the list screen from being opened twice.
        afterCreate();
        // setListTitleText does nothing when listArray is empty.
        setListTitleText();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the shared lists again and redraws, so changes made on other screens show when the
        // user comes back.
        afterCreate();
    }

    private void afterCreate() {
        globals = (AppConfiguration) getApplication();
        // The lists are read from storage only if no screen has loaded them yet.
        if (globals.listArray == null) {
            globals.loadData();
        }

        if (checkThereAreLists()) {
            try {
                currentListObject = globals.listArray.get(globals.selectedList);
            } catch (Exception ex) {
            }
            // Warns and opens the list screen when the selected list is empty even though another
            // list has items.
            checkCurrentListIsValid();
            setListTitleText();

            viewOverlay = findViewById(R.id.viewOverlay);
            viewWheel = findViewById(R.id.viewWheel);
            // The wheel is drawn in a task posted for 1 ms later, so the drawing comes after the
            // view's layout pass; createWheel reads the view's size and shows the error text if
            // the radius is still zero.
            viewWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    createWheel();
                }
            }, 1);
            // Each run of afterCreate sets a new listener in place of the old one.
            viewWheel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignoring taps during a spin stops animations from overlapping and keeps
                    // fromDegrees consistent with the wheel.
                    if (!isSpinning) {
                        spinWheel();
                    }
                }
            });
        }
    }

    private void setListTitleText() {
        if (globals.listArray.isEmpty()) return;
        // Shows the selected list's name; the caller must keep selectedList inside listArray.
        txtListTitle.setText(globals.listArray.get(globals.selectedList).listName);
    }

    /**
     * False, after sending the user to the list screen, when there are no lists or none has items.
     */
    @SuppressLint("WrongConstant")
    private boolean checkThereAreLists() {
        if (globals.listArray.size() <= 0) {
            showError(R.string.error_no_lists);
            return false;
        }
        // One non-empty list is enough here; whether the selected list has items is checked by
        // checkCurrentListIsValid.
        for (ListObject l : globals.listArray) {
            if (l.listItems.size() > 0) return true;
        }
        showError(R.string.error_list_no_items);
        return false;
    }

    private void checkCurrentListIsValid() {
        // Only warns and opens the list screen; the caller carries on, and createWheel checks the
        // item count again before drawing.
        if (globals.listArray.get(globals.selectedList).listItems.size() <= 0) {
            showError(R.string.list_error_0_items);
        }
    }

    /**
     * Shows the message and opens the list screen, whose return is handled by onActivityResult;
     * create, resume and the deferred wheel drawing each check the list, so it opens only once.
     */
    @SuppressLint("WrongConstant")
    private void showError(int message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        pressSettings();
    }

    public void pressSettings() {
        // Does nothing while a list screen is still open; onActivityResult clears the flag.
        if (listScreenOpen) return;
        listScreenOpen = true;
        Intent intent = new Intent(this, Predefined_Activity.class);
        // The PICK_LIST_RESULT request code makes onActivityResult rebuild the wheel for the list
        // chosen there.
        startActivityForResult(intent, AppConfiguration.PICK_LIST_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is cleared first, so a list that is still unusable on return can open the list
        // screen again.
        listScreenOpen = false;
        globals = (AppConfiguration) getApplication();
        if (globals.listArray == null) {
            globals.loadData();
        }
        // These checks may open the list screen again; the wheel is still rebuilt below for the
        // current selection.
        if (checkThereAreLists()) checkCurrentListIsValid();
        // Only the list screen's request rebuilds the wheel; any exception while doing so shows
        // the wheel error text in the title.
        if (requestCode == AppConfiguration.PICK_LIST_RESULT) {
            try {
                currentListObject = globals.listArray.get(globals.selectedList);
                viewOverlay = findViewById(R.id.viewOverlay);
                viewWheel = findViewById(R.id.viewWheel);
                createWheel();
                setListTitleText();
            } catch (Exception ex) {
                ((TextView) findViewById(R.id.txtListTitle)).setText(R.string.main_wheel_error);
            }
        }
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    private void createWheel() {
        // Checked before the division below, where an empty list would divide by zero.
        if (currentListObject.listItems.size() <= 0) {
            showError(R.string.error_list_no_items);
            return;
        }
        // The wheel first takes the window's measured size; the centre then comes from the view's
        // width and height, and the radius is the shorter half so that the circle fits.
        viewWheel.getLayoutParams().width = getWindow().getDecorView().getMeasuredWidth();
        viewWheel.getLayoutParams().height = getWindow().getDecorView().getMeasuredHeight();
        viewWheel.setLayoutParams(viewWheel.getLayoutParams());

        // Example: a 1080 by 1600 view gives the centre (540, 800) and a radius of 540.
        int centerX = viewWheel.getWidth() / 2;
        int centerY = viewWheel.getHeight() / 2;
        int radius = Math.min(centerX, centerY);
        // A radius of zero means the view has no size yet, so the title shows the wheel error and
        // nothing is drawn.
        if (radius <= 0) {
            ((TextView) findViewById(R.id.txtListTitle)).setText(R.string.main_wheel_error);
            return;
        }
        // Both the wheel and the overlay are set to the circle's height, twice the radius.
        viewWheel.getLayoutParams().height = radius * 2;
        viewWheel.setLayoutParams(viewWheel.getLayoutParams());
        viewOverlay.getLayoutParams().height = radius * 2;
        viewOverlay.setLayoutParams(viewWheel.getLayoutParams());

        // 360 / size is integer division, raised until the wedges fill the circle: 7 items give
        // 51, and 51 × 7 = 357 < 360, so the size becomes 52 and the wedges span 364 degrees.
        wedgeSize = 360 / currentListObject.listItems.size();
        while (wedgeSize * currentListObject.listItems.size() < 360)
            wedgeSize++;

        // The overlay gets the same centre and radius, so its pointer sits at the wheel's right
        // edge.
        viewWheel.setBackground(wheelDrawable(centerX, centerY, radius));
        viewOverlay.setBackground(new SelecterOverlayDrawable(centerX, centerY, radius));
    }

    /**
     * The wheel of predefined list n is drawn by its theme class DefaultCircleDrawableTheme(n+1)
     * where one exists.
     */
    private Drawable wheelDrawable(float x, float y, float r) {
        // Example: selectedList 4, the fifth list, uses DefaultCircleDrawableTheme5; lists 0, 1
        // and 3, and any list after 6, get the default wheel.
        switch (globals.selectedList) {
            case 2:
                return new DefaultCircleDrawableTheme3(x, y, r, wedgeSize, currentListObject, this);
            case 4:
                return new DefaultCircleDrawableTheme5(x, y, r, wedgeSize, currentListObject, this);
            case 5:
                return new DefaultCircleDrawableTheme6(x, y, r, wedgeSize, currentListObject, this);
            case 6:
                return new DefaultCircleDrawableTheme7(x, y, r, wedgeSize, currentListObject, this);
            default:
                return new DefaultCircleDrawable(x, y, r, wedgeSize, currentListObject, this);
        }
    }

    private void spinWheel() {
        txtWinner.setText("");
        isSpinning = true;
        // Between 4000 and 9999 degrees, which is always more than eleven full turns.
        toDegrees = new Random().nextInt(6000) + 4000;
        // Rotates about the view's centre from the last stop angle, so the wheel does not jump
        // back to 0 when a new spin starts.
        Animation a = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        // fillAfter keeps the wheel at its end angle after the spin, and the winner is read
        // against that angle.
        a.setFillAfter(true);
        // Lasts 1000 to 5999 ms, chosen separately from the angle.
        a.setDuration(new Random().nextInt(5000) + 1000);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes whole turns from the end angle, leaving 1 to 360: 4100 − 11 × 360 = 140.
                int actualDegrees = toDegrees;
                while (actualDegrees > 360)
                    actualDegrees -= 360;
                // The next spin starts from this reduced angle, which shows the same position
                // because it differs from the end angle only by whole turns.
                fromDegrees = actualDegrees;
                displayWinner(actualDegrees);
                // Taps are accepted again only after the winner has been shown.
                isSpinning = false;
            }
        });
        viewWheel.setAnimation(a);
        viewWheel.startAnimation(a);
    }

    /**
     * Names wedge i, the one with i*wedgeSize <= degrees < (i+1)*wedgeSize.
     */
    private void displayWinner(float degrees) {
        int winningIndex = 0;
        for (int i = 0, size = currentListObject.listItems.size(); i < size; i++) {
            // With 4 items wedgeSize is 90, so a stop at 140 degrees gives i = 1, because 90 <=
            // 140 < 180.
            if (degrees >= i * wedgeSize && degrees < (i + 1) * wedgeSize) {
                winningIndex = i;
                break;
            }
        }
        txtWinner.setText(currentListObject.listItems.get(winningIndex).itemName);
        txtWinner.setAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the shared lists on every stop, so changes made through the list screen are kept.
        globals.saveData();
    }

    /**
     * Takes a View so that it can serve as a click handler; it goes through the pressSettings flag
     * like every other route to the list screen.
     */
    public void openAct(View view) {
        pressSettings();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.share:
                // Share and rate need a connection; without one, only a toast is shown.
                if (isOnline()) {
                    Intent myIntent = new Intent(Intent.ACTION_SEND);
                    myIntent.setType("text/plain");
                    myIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a great Spin To Decide (Decision Roulette) application. Check it out: http://play.google.com/store/apps/details?id=" + getPackageName());
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(myIntent, "Share with Friends"));
                } else {
                    noInternet();
                }
                return true;
            case R.id.rate:
                if (isOnline()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK lets the store page open in a task of its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    noInternet();
                }
                return true;
            case R.id.contact:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                // If no app can take the mail, the exception is caught and nothing else happens.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                }
                return true;
            case R.id.privacy:
                return open(Privacy_Policy_activity.class);
            case R.id.change_consent:
                return open(ChangeConsent_Activity.class);
            case R.id.change_language:
                return open(ChangelanguageActivity.class);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens the screen with CLEAR_TOP, so an instance already in this task comes to the front and
     * the screens above it are closed; it always reports the item as handled.
     */
    private boolean open(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        return true;
    }

    private void noInternet() {
        Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null and counts as offline; a network that is still connecting
        // counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
