/*
 * Drives the decision wheel screen: it reads the shared list data from the application object,
 * draws the selected list as a wheel of wedges, spins it by a random angle and shows the item that
 * ends under the selector. onCreate sets up the banner ad, fonts and toolbar, then afterCreate
 * picks the current list, validates it and schedules createWheel; afterCreate runs again on every
 * resume. Whenever lists are missing or empty, the list editor is opened for a result, and
 * onActivityResult reloads the list and redraws the wheel. spinWheel and its animation callback
 * share the spin state in fromDegrees, toDegrees, wedgeSize and isSpinning. List data is saved
 * each time the screen stops.
 */
package decision.roulette.thecardshop.custom;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.util.Log;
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
import android.widget.LinearLayout;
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
import decision.roulette.thecardshop.themeview.SelecterOverlayDrawable;

import java.util.Random;

public class MainActivityCustom extends AppCompatActivity {

    /**
     * Fallback index into listArrayNew, used only when globals.selectedList is negative.
     */
    private int currentListObjectIndex = 1;
    private ListObject currentListObject;
    /**
     * Angle in degrees given to each item; createWheel computes it so that wedgeSize times the
     * item count is at least 360, and displayWinner reads it to map the final angle to an item.
     */
    private float wedgeSize;
    /**
     * Start angle of the next spin; it is set to the reduced end angle of the previous spin, so a
     * new animation begins where the last one stopped.
     */
    private int fromDegrees = 0;
    /**
     * End angle of the current spin, read back by the animation end callback.
     */
    private int toDegrees;
    /**
     * True from the start of a spin until its animation ends; the wheel click listener ignores
     * taps while it is set, so spins never overlap.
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
     * Consent value read from the pref_ads preferences; 0 selects a personalized ad request, and
     * any other value selects a non-personalized one.
     */
    int ads_const;
    RelativeLayout layout;
    LinearLayout linCustomRolutte;

    /**
     * Application object that holds the list data and the selected list index; afterCreate and
     * onActivityResult reassign it from getApplication().
     */
    private AppConfiguration globals;
    /**
     * True from the start of the list editor until its result comes back.
     */
    private boolean listEditorOpen = false;



    /**
     * Builds the network extras that mark an AdMob request as non-personalized, using the npa key
     * with value 1; onCreate uses it when ads_const is not 0.
     */
    public Bundle getNonPersonalizedAdsBundle(){
        Bundle extras = new Bundle();
        extras.putString("npa","1");
        return extras;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21; these flags make the window draw the bar background
        // itself in the theme colour rather than as a translucent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.theme1));

        }

        setContentView(R.layout.activity_main_default_theme);
        layout = (RelativeLayout) findViewById(R.id.adView);
        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        // The banner is created only when ads are switched on; both branches build the same
        // SMART_BANNER view and differ only in whether the non-personalized extras are added to
        // the request.
        if (TheCardShop_Const.isActive_adMob) {
            if (ads_const == 0) {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(TheCardShop_Const.BANNER_AD_PUB_ID);
                layout.addView(adView);
                AdRequest adRequestbuilder = new AdRequest.Builder().build();
                adView.loadAd(adRequestbuilder);
            } else {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(TheCardShop_Const.BANNER_AD_PUB_ID);
                layout.addView(adView);
                AdRequest adRequestbuilder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
                adView.loadAd(adRequestbuilder);
            }
        }
        txtWinner = (OutlineTextView) findViewById(R.id.txtWinner);
        txtListTitle = (MagicTextView) findViewById(R.id.txtListTitle);
        toolbar_text = (MagicTextView) findViewById(R.id.toolbar_text);
        linCustomRolutte = (LinearLayout) findViewById(R.id.linCustomRolutte);
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);

        faceWinner = Typeface.createFromAsset(getAssets(), "fonts/FontdinerdotcomHuggable.ttf");
        faceToolbar = Typeface.createFromAsset(getAssets(), "fonts/KOMIKAX.ttf");


        faceTitle = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
        txtWinner.setTypeface(faceWinner);
        txtListTitle.setTypeface(faceTitle);
        toolbar_text.setTypeface(faceToolbar);




        txtWinner.setTypeface(faceWinner);
        txtListTitle.setTypeface(faceTitle);
        toolbar_text.setTypeface(faceToolbar);




        Log.d("TTTTT IFFF", "TTTT IFFF" + txtListTitle.getText().toString());

        // The back icon is scaled to 50x50 pixels and tinted white with SRC_ATOP, which keeps the
        // icon's shape but replaces its colours, before it becomes the up indicator.
        Bitmap bitmapBack = ((BitmapDrawable)getResources().getDrawable(R.drawable.theme1_back_icon)).getBitmap();

        Drawable drawableBack = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmapBack, 50, 50, true));
        drawableBack.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(drawableBack);

        // The overflow icon is scaled the same way, to 70x70 pixels.
        Bitmap bitmapOverflow = ((BitmapDrawable)getResources().getDrawable(R.drawable.theme2_overflow_icon)).getBitmap();

        BitmapDrawable drawable = new BitmapDrawable(MainActivityCustom.this.getResources(), Bitmap.createScaledBitmap(bitmapOverflow, 70, 70, true));
        toolbar.setOverflowIcon(drawable);



        // afterCreate must run before setListTitleText, because afterCreate assigns globals and
        // setListTitleText reads it.
        afterCreate();
        setListTitleText();
        Log.d("TTTTT", "TTTT" + txtListTitle.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding on resume picks up list changes made in other screens, such as a new
        // globals.selectedList.
        afterCreate();
    }

    /**
     * Loads the list data if needed, picks the current list and wires up the wheel; every step
     * after checkThereAreLists relies on listArrayNew having been loaded first.
     */
    private void afterCreate() {
        globals = (AppConfiguration) getApplication();
        if (globals.listArrayNew == null) {
            globals.loadDataNew();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);



        // A non-negative selectedList takes priority, otherwise currentListObjectIndex is used;
        // any exception from get, such as an out-of-range index, is swallowed and
        // currentListObject keeps its previous value.
        if (checkThereAreLists()) {
            try {
                if (globals.selectedList >= 0) {
                    currentListObject = globals.listArrayNew.get(globals.selectedList);
                } else {
                    currentListObject = globals.listArrayNew.get(currentListObjectIndex);
                }
            } catch (Exception ex) {
            }
            checkCurrentListIsValid();
            setListTitleText();

            viewOverlay = findViewById(R.id.viewOverlay);
            viewWheel = findViewById(R.id.viewWheel);
            // Deferring createWheel lets it read the wheel's width and height after layout; called
            // directly here they can still be 0, which createWheel reports as an error.
            viewWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    createWheel();
                }
            }, 1);
            // A click starts a spin only when no spin is running.
            viewWheel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isSpinning) {
                        spinWheel();
                    }
                }
            });
        }
    }

    /**
     * Shows the name of the list at globals.selectedList, and nothing when there are no lists;
     * globals must already be assigned and that index must exist in a non-empty listArrayNew.
     */
    private void setListTitleText() {
        if (globals.listArrayNew.isEmpty()) return;
        txtListTitle.setText(globals.listArrayNew.get(globals.selectedList).listName);
    }

    /**
     * Returns true when at least one list has items and false when every list is empty or there
     * are no lists at all; both error paths show an error and start NewListsActivity with
     * PICK_LIST_RESULT, so onActivityResult redraws when the editor returns.
     */
    @SuppressLint("WrongConstant")
    private boolean checkThereAreLists() {
        if (globals.listArrayNew.size() <= 0) {//user deleted all lists

            Toast toast = Toast.makeText(this, R.string.error_no_lists, Toast.LENGTH_SHORT );

            toast.setGravity(Gravity.CENTER, 0, 0);//centers on screen

            toast.show();
            Intent intent = new Intent(this, NewListsActivity.class);
            startActivityForResult(intent, AppConfiguration.PICK_LIST_RESULT);
            return false;
        } else {//we have at least one list
            //go through them and check at least one has items
            boolean properList = false;
            // A single list with a non-empty listItems is enough to set properList.
            for (ListObject l : globals.listArrayNew) {
                if (l.listItems.size() > 0) properList = true;
            }

            if (properList) {
                return true;//we have at least one list with more than 0 items
            } else {
                Toast toast = Toast.makeText(this, R.string.error_list_no_items, Toast.LENGTH_SHORT );
                toast.setGravity(Gravity.CENTER, 0, 0);//centers on screen
                toast.show();
                Intent intent = new Intent(this, NewListsActivity.class);
                startActivityForResult(intent, AppConfiguration.PICK_LIST_RESULT);
                return false;
            }

        }
    }

    /**
     * pressSettings and pressSettingsNew both open the list editor with PICK_LIST_RESULT, so its
     * return is handled by onActivityResult.
     */
    public void pressSettings() {
        Intent intent = new Intent(this, NewListsActivity.class);
        startActivityForResult(intent, AppConfiguration.PICK_LIST_RESULT);
    }

    public void pressSettingsNew() {
        Intent intent = new Intent(this, NewListsActivity.class);
        startActivityForResult(intent, AppConfiguration.PICK_LIST_RESULT);
    }

    /**
     * Create, resume and the deferred wheel drawing each check the list, so the list editor is
     * started only when it is not open already; onActivityResult marks it closed.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (requestCode == AppConfiguration.PICK_LIST_RESULT) {
            if (listEditorOpen) return;
            listEditorOpen = true;
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Checks only the selected list; if it has no items, the user is sent to the editor, but the
     * caller continues regardless.
     */
    @SuppressLint("WrongConstant")
    private void checkCurrentListIsValid() {
        if (globals.listArrayNew.get(globals.selectedList).listItems.size() <= 0) {
            Toast toast = Toast.makeText(this, R.string.list_error_0_items, Toast.LENGTH_SHORT );

            toast.setGravity(Gravity.CENTER, 0, 0);//centers on screen
            toast.show();
            Intent intent = new Intent(this, NewListsActivity.class);
            startActivityForResult(intent, AppConfiguration.PICK_LIST_RESULT);
        }
    }

    /**
     * Runs when a started activity returns; it reloads globals and repeats both checks, then for
     * PICK_LIST_RESULT refreshes the current list, the wheel and the title.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        listEditorOpen = false;
        //need to get our globals file
        globals = (AppConfiguration) getApplication();
        if (globals.listArrayNew == null) {
            globals.loadDataNew();
        }



        if (checkThereAreLists()) checkCurrentListIsValid();
        if (requestCode == AppConfiguration.PICK_LIST_RESULT) {

            try {
                //refresh values
                currentListObject = globals.listArrayNew.get(globals.selectedList);

                viewOverlay = findViewById(R.id.viewOverlay);
                viewWheel = findViewById(R.id.viewWheel);

                createWheel();
                setListTitleText();
            } catch (Exception ex) {
                // catch error on going back from settings!
                TextView t = (TextView) findViewById(R.id.txtListTitle);
                // Any failure while refreshing, such as a bad selectedList, replaces the title
                // with the wheel error text instead of crashing the screen.
                t.setText(R.string.main_wheel_error);
                Log.e("exeption", "Refreshing the wheel failed", ex);
            }
        } else if(requestCode == AppConfiguration.SHARE_APP_RESULT)
        {

        }
    }

    /**
     * Sizes the wheel to fit the largest circle, then sets the wedge and selector drawables; an
     * empty list sends the user to the editor instead.
     */
    @SuppressLint({ "NewApi", "WrongConstant"}) 
    private void createWheel() {
        if (currentListObject.listItems.size() <= 0) {
            Toast toast = Toast.makeText(this, R.string.error_list_no_items, Toast.LENGTH_SHORT );

            toast.setGravity(Gravity.CENTER, 0, 0);//centers on screen
            toast.show();
            Intent intent = new Intent(this, NewListsActivity.class);
            startActivityForResult(intent, AppConfiguration.PICK_LIST_RESULT);
        } else {
            // The wheel is first stretched to the decor view's measured size, but the centre below
            // is taken from the view's current width and height.
            viewWheel.getLayoutParams().width = getWindow().getDecorView().getMeasuredWidth();
            viewWheel.getLayoutParams().height = getWindow().getDecorView().getMeasuredHeight();
            viewWheel.setLayoutParams(viewWheel.getLayoutParams());

            // The radius is half the shorter side: a 1080x1920 view gives centres of 540 and 960,
            // so the radius is 540 and the wheel is set to 1080 pixels tall.
            int centerX = viewWheel.getWidth() / 2;
            int centerY = viewWheel.getHeight() / 2;

            int radius;
            if (centerX < centerY) {
                radius = centerX;
            } else {
                radius = centerY;
            }

            // A radius of 0 or less means the view has no size yet; the title shows the error text
            // and no drawables are set.
            if (radius <= 0) {
                TextView t = (TextView) findViewById(R.id.txtListTitle);
                t.setText(R.string.main_wheel_error);
                return;
            }
            //viewWheel height is now radius*2 (diameter)

            viewWheel.getLayoutParams().height = (radius*2);
            viewWheel.setLayoutParams(viewWheel.getLayoutParams());

            // The overlay takes the wheel's layout params, so both views get the same width and
            // height and the selector lines up with the wedges.
            viewOverlay.getLayoutParams().height = (radius*2);
            //ViewOverlay must have same w&h as wheel
            viewOverlay.setLayoutParams(viewWheel.getLayoutParams());

            // Integer division can leave a gap, which the loop closes: 7 items give 360/7 = 51,
            // and 51*7 = 357 is below 360, so wedgeSize grows to 52 (52*7 = 364).
            wedgeSize = 360 / currentListObject.listItems.size();
            //grow the wedge size until the wedges cover the full circle
            while (wedgeSize * currentListObject.listItems.size() < 360)
                wedgeSize++;



            // Both drawables get the same centre and radius, so the selector is drawn over the
            // wheel circle.
            viewWheel.setBackground(new DefaultCircleDrawable(centerX, centerY, radius, wedgeSize, currentListObject, MainActivityCustom.this));
            viewOverlay.setBackground(new SelecterOverlayDrawable(centerX, centerY, radius));

        }
    }


    /**
     * Spin angle between 4000 and 9999 degrees, about 11 to 27 full turns.
     */
    private int getRandomDegrees() {
        return new Random().nextInt(6000) + 4000;
    }

    /**
     * Duration between 1000 and 5999 milliseconds, chosen independently of the angle.
     */
    private int getRandomDuration() {
        return new Random().nextInt(5000) + 1000;
    }

    /**
     * Clears the last winner, blocks further spins and rotates the wheel about its own centre from
     * fromDegrees to a random toDegrees.
     */
    private void spinWheel() {
        TextView t = (TextView) findViewById(R.id.txtWinner);
        t.setText("");
        isSpinning = true;
        viewWheel = findViewById(R.id.viewWheel);
        toDegrees = getRandomDegrees();
        Animation a = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        // setFillAfter keeps the wheel at its end rotation, so it does not snap back before the
        // next spin starts from fromDegrees.
        a.setFillAfter(true);
        a.setDuration(getRandomDuration());
        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end angle is brought within one turn by subtracting 360 while it is above
                // 360: 4500 becomes 180, and an exact multiple such as 720 stops at 360 rather
                // than 0.
                int actualDegrees = toDegrees;
                while (actualDegrees > 360)
                    actualDegrees -= 360;
                // fromDegrees is updated before the flag is cleared, so the next spin always
                // starts at the wheel's current angle.
                fromDegrees = actualDegrees;
                displayWinner(actualDegrees);
                isSpinning = false;
            }
        });
        viewWheel.setAnimation(a);
        viewWheel.startAnimation(a);

    }

    /**
     * Picks the wedge i whose range from i*wedgeSize up to (i+1)*wedgeSize contains degrees: with
     * wedgeSize 52, 180 degrees falls in 156 to 208, so index 3. If no range matches, index 0 is
     * shown.
     */
    private void displayWinner(float degrees) {
        float degreesStart;
        int winningIndex = 0;
        for (int i = 0, size = currentListObject.listItems.size(); i < size; i++) {
            degreesStart = i * wedgeSize;

            if (degrees >= degreesStart && degrees < degreesStart + wedgeSize) {
                winningIndex = i;
                break;
            }
        }
        TextView t = (TextView) findViewById(R.id.txtWinner);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        t.setText(currentListObject.listItems.get(winningIndex).itemName);
        t.setAnimation(animation);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Saves the list set this screen shows (listArrayNew) each time it stops, so changes made
        // here are persisted.
        globals.saveDataNew();
    }

    /**
     * Draws front over a copy of back, offset from the top-left by half the width difference; the
     * result has back's size and config.
     */
    public static Bitmap mergeToPin(Bitmap back, Bitmap front) {
        Bitmap result;

        result = Bitmap.createBitmap(back.getWidth(), back.getHeight(), back.getConfig());

        Canvas canvas = new Canvas(result);

        int widthBack = back.getWidth();
        int widthFront = front.getWidth();
        // The offset uses only the widths and is applied to both x and y, so front is centred only
        // when both bitmaps are square; integer division drops half a pixel, so widths of 100 and
        // 61 give 19.
        float move = (widthBack - widthFront) / 2;

        canvas.drawBitmap(back, 0f, 0f, null);
        canvas.drawBitmap(front, move, move, null);
        return result;
    }

    /**
     * Takes a View so it can act as a click handler; it opens the list editor the same way
     * pressSettings does.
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
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item returns true to consume the tap; unknown ids fall through to the
        // superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
            case R.id.share:
                // Sharing and rating first check connectivity; when offline they only show a toast
                // and start nothing.
                if (isOnline()) {
                    Intent myIntent = new Intent(Intent.ACTION_SEND);
                    myIntent.setType("text/plain");
                    String shareBody = "Hi! I'm using a great Spin To Decide (Decision Roulette) application. Check it out: http://play.google.com/store/apps/details?id=" + getPackageName();
                    myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                    myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(myIntent, "Share with Friends"));

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT );
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.rate:
                if (isOnline()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK lets the store page open in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..",Toast.LENGTH_SHORT );
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;


            case R.id.contact:
                final Intent emailIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"support@mail.example"});
                emailIntent
                        .putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                // If no mail app can take the intent, ActivityNotFoundException is caught and the
                // tap does nothing.
                try {
                    startActivity(Intent.createChooser(emailIntent,
                            "Send mail..."));

                } catch (ActivityNotFoundException ex) {

                }
                return true;
            case R.id.privacy:

                // The privacy, consent and language screens are started with CLEAR_TOP, and no
                // result is expected back.
                Intent intent_privacy = new Intent(MainActivityCustom.this, Privacy_Policy_activity.class);
                intent_privacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_privacy);
                return true;

            case R.id.change_consent:

                Intent intent_change_consent = new Intent(MainActivityCustom.this, ChangeConsent_Activity.class);
                intent_change_consent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_change_consent);
                return true;
            case R.id.change_language:

                Intent intent_language = new Intent(MainActivityCustom.this, ChangelanguageActivity.class);
                intent_language.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_language);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Treats the device as online when an active network exists and is connected or still
     * connecting; a null NetworkInfo means there is no active network.
     */
    public boolean isOnline() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;

    }


}
