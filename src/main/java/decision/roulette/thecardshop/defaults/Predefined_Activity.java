/*
 * Shows a menu of seven predefined roulette lists and sends the user to them. A tap on list 0, 3
 * or 4 makes it the current list in the shared AppConfiguration and opens MainActivityDefault at
 * once. Lists 1, 2, 5 and 6 first need a network connection and a fully watched rewarded video;
 * the chosen index waits in pendingListIndex until the ad's reward and close callbacks fire. A
 * long press on any list opens ItemsActivity to edit it. A stored consent flag chooses between
 * standard and non-personalized ad requests, and the shared list data is loaded if absent and
 * saved on create and on pause.
 */
package decision.roulette.thecardshop.defaults;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import decision.roulette.thecardshop.AppConfiguration;
import decision.roulette.thecardshop.ChangeConsent_Activity;
import decision.roulette.thecardshop.ChangelanguageActivity;
import decision.roulette.thecardshop.Privacy_Policy_activity;
import decision.roulette.thecardshop.R;
import decision.roulette.thecardshop.TheCardShop_Const;

public class Predefined_Activity extends AppCompatActivity implements RewardedVideoAdListener{

    Toolbar toolbar;
    /**
     * One row per predefined list; the row order matches the index passed to setCurrentList and
     * openItemsActivity.
     */
    LinearLayout linYesNo, linWhatDo, linPickDay, linPickNumber, linPickLatter, linRockPaper, linTruthDare;
    RelativeLayout layout;
    /**
     * pendingListIndex holds the index of the list waiting on a rewarded video. ads_const is the
     * stored consent flag: 0 means standard ad requests, and any other value means
     * non-personalized ones.
     */
    int pendingListIndex = 0,ads_const;
    AppConfiguration globals;
    /**
     * onRewarded sets this to 1, and onRewardedVideoAdClosed checks and clears it, so the list
     * opens only after a rewarded viewing.
     */
    int ads_seen = 0;
    RewardedVideoAd mAd;
    SharedPreferences spref;

    /**
     * The "npa" extra with value "1", passed through AdMobAdapter, asks for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle () {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
    private void loadRewardedVideoAd() {
        // Skips the request when an ad is already loaded, so repeated calls do not replace it.
        if (!mAd.isLoaded()) {
            if(ads_const==0) {
                mAd.loadAd(TheCardShop_Const.REWARD_AD_PUB_ID, new AdRequest.Builder().build());
            }else{
                mAd.loadAd(TheCardShop_Const.REWARD_AD_PUB_ID, new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                        .build());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Colouring the status bar needs the Lollipop window APIs; older devices keep the theme's
        // default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_list));

        }

        setContentView(R.layout.predefined_activity_list_1);
        layout = (RelativeLayout) findViewById(R.id.adView);

        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
            // Defaults to 0 when no consent choice has been saved, which selects the standard
            // request.
            ads_const = spref.getInt("ads_const",0);
            // When ads are switched off, no banner is added and mAd is never assigned.
            if(TheCardShop_Const.isActive_adMob)
            {
                if(ads_const==0){
                    // Both branches build the same smart banner inside the adView layout; they
                    // differ only in the request extras.
                    AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(TheCardShop_Const.BANNER_AD_PUB_ID);
                    layout.addView(adView);
                    adView.loadAd(new AdRequest.Builder().build());
                }else{
                    AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(TheCardShop_Const.BANNER_AD_PUB_ID);
                    layout.addView(adView);
                    adView.loadAd(new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                            .build());
                }

                // rewarded video ad
                mAd = MobileAds.getRewardedVideoAdInstance(this);
                // This activity receives the reward and close callbacks, which open the gated
                // lists.
                mAd.setRewardedVideoAdListener(this);
                loadRewardedVideoAd();
            }


        toolbar = (Toolbar) findViewById(R.id.toolbar_items);

        setSupportActionBar(toolbar);
        // Home-as-up shows the back arrow; a tap on it is handled by the navigation listener below
        // and also by android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // get the global variables
        globals = (AppConfiguration) getApplication();

        // Data is loaded only when it is not already in memory; later visits reuse the lists held
        // by the application object.
        if(globals.listArray == null)
        {
            globals.loadData();
        }

        // Writes the lists back at once, including data that was just loaded.
        globals.saveData();


        linYesNo=(LinearLayout)findViewById(R.id.linYesNo);
        linWhatDo=(LinearLayout)findViewById(R.id.linWhatDo);
        linPickDay=(LinearLayout)findViewById(R.id.linPickDay);
        linPickNumber=(LinearLayout)findViewById(R.id.linPickNumber);
        linPickLatter=(LinearLayout)findViewById(R.id.linPickLatter);
        linRockPaper=(LinearLayout)findViewById(R.id.linRockPaper);
        linTruthDare=(LinearLayout)findViewById(R.id.linTruthDare);

        linYesNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A free list: it becomes the current list and the roulette screen opens.
                // CLEAR_TOP closes any activities above an existing MainActivityDefault in the
                // back stack.
                globals.setCurrentList(0);

                Intent i = new Intent(Predefined_Activity.this, MainActivityDefault.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        linWhatDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is kept for onRewardedVideoAdClosed. The list opens only through the
                // ad prompt, which is offered only while online.
                pendingListIndex = 1;
                if (isOnline()) {
                    askToWatchVideo(v);
                } else {
                    // Offline, the user sees a centred toast and nothing else happens.
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        linPickDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingListIndex = 2;
                if (isOnline()) {
                    askToWatchVideo(v);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        linPickNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like list 0, lists 3 and 4 open without an ad.
                globals.setCurrentList(3);
                Intent i = new Intent(Predefined_Activity.this, MainActivityDefault.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        linPickLatter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globals.setCurrentList(4);
                Intent i = new Intent(Predefined_Activity.this, MainActivityDefault.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        linRockPaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gated in the same way as list 1: the index is stored, and the ad prompt appears
                // only when a network is available.
                pendingListIndex= 5;
                if (isOnline()) {
                    askToWatchVideo(v);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        linTruthDare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingListIndex = 6;
                if (isOnline()) {
                    askToWatchVideo(v);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        linYesNo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Passes the index together with the list's stored name, so listArray must hold at
                // least seven lists or these handlers throw.
                openItemsActivity(0,globals.listArray.get(0).listName);
                // Consumed, so the row's click does not also fire on release.
                return true;
            }
        });
        linWhatDo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openItemsActivity(1,globals.listArray.get(1).listName);
                return true;
            }
        });
        linPickDay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openItemsActivity(2,globals.listArray.get(2).listName);
                return true;
            }
        });
        linPickNumber.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openItemsActivity(3,globals.listArray.get(3).listName);
                return true;
            }
        });
        linPickLatter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openItemsActivity(4,globals.listArray.get(4).listName);
                return true;
            }
        });
        linRockPaper.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openItemsActivity(5,globals.listArray.get(5).listName);
                return true;
            }
        });
        linTruthDare.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openItemsActivity(6,globals.listArray.get(6).listName);
                return true;
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the shared lists each time the screen leaves the foreground.
        globals.saveData();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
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
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.contact:
                // Opens a mail composer. The rfc822 type limits the chooser to mail apps, and if
                // no app can handle it the exception is swallowed.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "");
                i.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                }
                return true;
            case R.id.change_consent:
                // With CLEAR_TOP, if the target activity is already in the back stack, the
                // activities above it are closed.
                Intent consentIntent = new Intent(Predefined_Activity.this, ChangeConsent_Activity.class);
                consentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(consentIntent);
                return true;
            case R.id.privacy:
                Intent privacyIntent = new Intent(Predefined_Activity.this, Privacy_Policy_activity.class);
                privacyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacyIntent);
                return true;
            case R.id.change_language:
                Intent languageIntent = new Intent(Predefined_Activity.this, ChangelanguageActivity.class);
                languageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(languageIntent);
                return true;
            case R.id.rate:
                // The store page and sharing both need a network; when offline, a centred toast is
                // shown instead.
                if (isOnline()) {
                    // The store address is built from this app's package name, so it always points
                    // at the installed app.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.share:
                if (isOnline()) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a great Spin To Decide (Decision Roulette) application. Check it out: http://play.google.com/store/apps/details?id=" + this.getPackageName());
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
        }
        // Menu items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline; a network that is still
        // connecting counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void openItemsActivity(int position, String listName) {
        Intent i = new Intent(Predefined_Activity.this, ItemsActivity.class);
        i.putExtra("listId", position);
        i.putExtra("listName", listName);
        // Started for a result under PICK_LIST_RESULT; the listId and listName extras tell
        // ItemsActivity which list to show.
        startActivityForResult(i, AppConfiguration.PICK_LIST_RESULT);
    }
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The close callback fires whether or not the video earned its reward, so ads_seen
        // separates a rewarded viewing from an early close; an early close leaves the user on this
        // screen. A shown video is used up, so the next one is loaded for the next gated list.
        loadRewardedVideoAd();
        if(ads_seen==1)
        {
            // pendingListIndex still holds the index set by the tap that led to the ad.
            globals.setCurrentList(pendingListIndex);
            Intent i = new Intent(Predefined_Activity.this, MainActivityDefault.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            // Cleared so that a later close without a reward does not open the list again.
            ads_seen = 0;
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Marks the viewing as rewarded; onRewardedVideoAdClosed acts on this flag when the ad
        // closes.
        ads_seen =1;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
    /**
     * Asks the user to confirm watching a video before a gated list opens; the view argument is
     * not read.
     */
    public void askToWatchVideo(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(Predefined_Activity.this);
        builder.setTitle("Watch Video Open Roulette");
        builder.setMessage("Are you sure you want watch video Ad?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If no ad has loaded yet, or ads are off so there is none, Yes only closes the
                // prompt and the list does not open.
                if (mAd != null && mAd.isLoaded()) {
                    mAd.show();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
