/*
 * Shows a splash screen, saves the screen size, then decides whether and how to show an
 * interstitial ad before opening TapToStartActivity. When online, it asks the consent SDK for the
 * user's status, stores the choice as "ads_const" in the "pref_ads" preferences (0 personalized, 1
 * non-personalized), and starts a 15-second timeout alongside the ad load. Offline, it skips
 * consent and ads and moves on after 3 seconds. The shared Ad_Show flag settles the race between
 * the timeout, the load-failure timer and the ad-loaded callback, so the home screen is started
 * once.
 */
package decision.roulette.thecardshop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    AdRequest interstitial_adRequest;
    ProgressBar progressBar;
    int ads_const;
    /**
     * Set true by LoadAd and cleared by whichever of the ad-loaded callback, the failure timer or
     * the 15-second timeout acts first, so later callers find it false and do nothing.
     */
    boolean Ad_Show = false;
    private SharedPreferences pref;
    private Context mContext;
    /**
     * Holds "ads_const", which is written by the consent callbacks or the dialog and read back in
     * LoadAd.
     */
    SharedPreferences spref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.splashactivity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // A 1080x1920 display stores screenWidth 1080 and screenHeight 1920; commit writes them
        // before the method continues.
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // This local editor hides the field of the same name, which is assigned below from the
        // separate "pref_ads" file.
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("screenWidth", width);
        editor.putInt("screenHeight", height);
        editor.commit();
        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        this.editor = spref.edit();
        mContext = SplashActivity.this;
        progressBar = findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.MULTIPLY);
        // With no network there is no consent check and no ad, only a fixed 3-second splash.
        if (isOnline()) {
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            String[] publisherIds = {"pub-0000000000000000"};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // Outside the EEA no choice is recorded, so LoadAd uses whatever "ads_const"
                    // was stored earlier, or 0 if none was.
                    if (ConsentInformation.getInstance(SplashActivity.this).isRequestLocationInEeaOrUnknown()) {
                        if (consentStatus == ConsentStatus.PERSONALIZED) {
                            // Show personalized ads
                            SplashActivity.this.editor.putInt("ads_const", 0);
                            SplashActivity.this.editor.commit();
                            ContinueAdsProcess();
                        } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                            // Show non-personalized ads
                            SplashActivity.this.editor.putInt("ads_const", 1);
                            SplashActivity.this.editor.commit();
                            ContinueAdsProcess();
                        } else if (consentStatus == ConsentStatus.UNKNOWN) {
                            // The user's answer in the dialog writes "ads_const" and continues the
                            // same way the known statuses do.
                            showConsentDialog();
                        }
                    } else {
                        ContinueAdsProcess();
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // A failed consent lookup still loads an ad, using the stored or default
                    // "ads_const".
                    ContinueAdsProcess();
                }
            });
        } else ContinueWithoutAdsProcess();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private void showConsentDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.consent_form_cardshop);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither touches outside nor back close the form, since only its buttons go on to the
        // home screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        LinearLayout lin_yes = dialog.findViewById(R.id.lin_yes);
        LinearLayout lin_no = dialog.findViewById(R.id.lin_no);
        TextView txt_privacy = dialog.findViewById(R.id.txt_privacy);
        txt_privacy.setText(Html.fromHtml("<a href='http://privacy-site.example/privacy.html'>Learn how our partners will collect and use data under our Privacy Policy.</a>"));
        txt_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the policy screen over the splash; the dialog is not dismissed, so it is
                // still showing on return.
                Intent intent = new Intent(SplashActivity.this, Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        lin_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Yes button stores 0 (personalized) and the No button below stores 1, then
                // both show the progress bar again and start the ad flow.
                editor.putInt("ads_const", 0);
                editor.commit();
                dialog.dismiss();
                progressBar.setVisibility(View.VISIBLE);
                ContinueAdsProcess();
            }
        });
        lin_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("ads_const", 1);
                editor.commit();
                dialog.dismiss();
                progressBar.setVisibility(View.VISIBLE);
                ContinueAdsProcess();
            }
        });
        dialog.show();
    }

    private void LoadAd() {
        // A missing key gives 0, so a plain personalized request is built.
        ads_const = spref.getInt("ads_const", 0);
        Bundle extras = new Bundle();
        // The "npa" extra set to "1" asks AdMob for non-personalized ads and is attached only when
        // ads_const is 1.
        extras.putString("npa", "1");
        if (ads_const == 1) {
            interstitial_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        } else {
            interstitial_adRequest = new AdRequest.Builder()
                    .build();
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(TheCardShop_Const.INTRESTITIAL_AD_PUB_ID);
        interstitialAd.loadAd(interstitial_adRequest);
        Ad_Show = true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The home screen is started underneath first, then the ad is shown over it; the
                // splash stays alive until onAdClosed finishes it.
                if (interstitialAd.isLoaded()) {
                    if (Ad_Show) {
                        HomeScreenWithoutFinish();
                        Ad_Show = false;
                        interstitialAd.show();
                        overridePendingTransition(0, 0);
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // After a failed load, waits 3 more seconds and goes home unless the 15-second
                // timeout already did.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Ad_Show) {
                            HomeScreen();
                        }
                    }
                }, 3000);
            }

            @Override
            public void onAdClosed() {
                // Closing the ad finishes the splash and leaves TapToStartActivity in front.
                finish();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * Starts a 15-second cap and then the ad load; if neither a loaded ad nor a failure clears
     * Ad_Show first, the cap opens the home screen, and an ad that loads later is not shown
     * because the flag is already false.
     */
    public void ContinueAdsProcess() {
        // Show Splash Screen
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Before Ad Complete
                if (Ad_Show) {
                    HomeScreen();
                }
            }
        }, 15000);
        LoadAd();
    }

    public void ContinueWithoutAdsProcess() {
        // Show Splash Screen
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeScreen();
            }
        }, 3000);
    }

    /**
     * Unlike HomeScreen, this keeps the splash open so the interstitial can appear above it.
     */
    public void HomeScreenWithoutFinish() {
        Ad_Show = false;
        Intent intent = new Intent(SplashActivity.this, TapToStartActivity.class);
        startActivity(intent);
    }

    public void HomeScreen() {
        Ad_Show = false;
        Intent intent = new Intent(SplashActivity.this, TapToStartActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back on the splash ends the whole app instead of only this screen.
        ExitApp();
    }

    public void ExitApp() {
        // Sends the task to the background and finishes the splash before ending the process.
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
