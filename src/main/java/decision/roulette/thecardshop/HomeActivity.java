/*
 * Shows the home screen with two buttons that open the default or custom lists, plus a popup menu
 * for contact, privacy, share, rate, language and consent screens. When AdMob is switched on in
 * TheCardShop_Const, onCreate builds a banner and an interstitial, and both ad requests carry
 * non-personalized extras unless the stored ads_const is 0. A button click records its target in
 * ad_code and shows the interstitial if one has loaded. The ad listener then opens the recorded
 * screen when the ad closes or fails to load, and starts loading the next interstitial after each
 * close. If no ad is loaded, the click opens its screen at once.
 */
package decision.roulette.thecardshop;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import decision.roulette.thecardshop.custom.NewListsActivity;
import decision.roulette.thecardshop.defaults.Predefined_Activity;

public class HomeActivity extends AppCompatActivity {

	LinearLayout btnDefault, btnCustom, linMore;
	RelativeLayout layout;
	/**
	 * Ad setting read once in onCreate from the "pref_ads" preferences, defaulting to 0; 0 sends
	 * plain ad requests, and any other value adds the non-personalized extras bundle.
	 */
	int ads_const;
	/**
	 * Which screen to open once the interstitial closes or fails to load: 1 opens the default
	 * lists, 2 opens the custom lists, and 0 (never clicked, or that screen already opened) opens
	 * nothing.
	 */
	int ad_code;
	SharedPreferences spref;
	InterstitialAd mInterstitialAd;

	Typeface face;

	Toolbar toolbar;

	/**
	 * Starts loading the next interstitial; the SDK needs the ad unit id set before loadAd, so
	 * this is called only after setAdUnitId in onCreate and again after each close. The two
	 * branches differ only in whether the extras bundle is attached.
	 */
	private void requestNewInterstitial() {
		if (ads_const == 0) {

			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

			mInterstitialAd.loadAd(adRequest);
		} else {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
					.addNetworkExtrasBundle(AdMobAdapter.class,
							getNonPersonalizedAdsBundle()).build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	/**
	 * Builds the AdMob network extras whose "npa" = "1" entry asks for non-personalized ads; a
	 * fresh bundle is made on each call.
	 */
	public Bundle getNonPersonalizedAdsBundle() {
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		return extras;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor and the bar-background flag exist only from API 21, so older devices
		// keep the theme's default status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.defaultHome));
		}
		setContentView(R.layout.activity_home);

		layout = (RelativeLayout) findViewById(R.id.adView);

		// Read before any ad is built, because ads_const decides the request type for both the
		// banner and the interstitial.
		spref = getSharedPreferences("pref_ads",
				MODE_PRIVATE);
		ads_const = spref.getInt("ads_const", 0);

		// Created even when AdMob is off; that ad never gets a unit id or a load, so isLoaded()
		// stays false and the click handlers open their screens directly.
		mInterstitialAd = new InterstitialAd(this);
		if (TheCardShop_Const.isActive_adMob) {

			mInterstitialAd
					.setAdUnitId(TheCardShop_Const.INTRESTITIAL_AD_PUB_ID);

			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// Reloads first so an ad can be ready for the next click, then opens the
					// screen the click recorded and resets ad_code so a later close opens nothing.
					requestNewInterstitial();
					if (ad_code == 1) {

						Intent i = new Intent(HomeActivity.this,
								Predefined_Activity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);

					}
					if (ad_code == 2) {

						Intent i = new Intent(HomeActivity.this,
								NewListsActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);

					}
					ad_code = 0;
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					// Opens only a screen that a click still waits for; a click that found no ad
					// ready has opened its screen at once and cleared ad_code.
					super.onAdFailedToLoad(errorCode);

					if (ad_code == 1) {

						Intent i = new Intent(HomeActivity.this,
								Predefined_Activity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);

					}
					if (ad_code == 2) {

						Intent i = new Intent(HomeActivity.this,
								NewListsActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);

					}
				}
			});
			// Begin loading your interstitialad.
			requestNewInterstitial();

			// The banner is added to the adView container and then loaded, with the same plain or
			// non-personalized choice the interstitial uses.
			if (ads_const == 0) {
				AdView mAdView = new AdView(this);
				mAdView.setAdSize(AdSize.SMART_BANNER);
				mAdView.setAdUnitId(TheCardShop_Const.BANNER_AD_PUB_ID);
				layout.addView(mAdView);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);

			} else {
				AdView mAdView = new AdView(this);
				mAdView.setAdSize(AdSize.SMART_BANNER);
				mAdView.setAdUnitId(TheCardShop_Const.BANNER_AD_PUB_ID);
				layout.addView(mAdView);
				AdRequest adRequest = new AdRequest.Builder()
						.addNetworkExtrasBundle(AdMobAdapter.class,
								getNonPersonalizedAdsBundle()).build();

				mAdView.loadAd(adRequest);

			}

		}

		face = Typeface
				.createFromAsset(getAssets(), "fonts/CarterOne.ttf");
		btnDefault = (LinearLayout) this.findViewById(R.id.btnDefault);
		btnCustom = (LinearLayout) this.findViewById(R.id.btnCustom);
		linMore = (LinearLayout) findViewById(R.id.linMore);

		btnDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// ad_code must be set before show(), because the listener, not this handler, opens
				// the screen once the ad closes.
				ad_code = 1;
				if (mInterstitialAd == null) {
					Intent i = new Intent(HomeActivity.this,
							Predefined_Activity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				} else {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						ad_code = 0;
						Intent i = new Intent(HomeActivity.this,
								Predefined_Activity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					}
				}
			}
		});

		btnCustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as the default button, with code 2 selecting NewListsActivity.
				ad_code = 2;
				if (mInterstitialAd == null) {
					Intent i = new Intent(HomeActivity.this,
							NewListsActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				} else {

					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						ad_code = 0;
						Intent i = new Intent(HomeActivity.this,
								NewListsActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					}
				}

			}
		});

		linMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new PopupMenu anchored to linMore is built on each tap; handled items return
				// true and unknown ids return false.
				PopupMenu popup = new PopupMenu(HomeActivity.this, linMore);

				// Inflating the Popup using xml file
				popup.getMenuInflater().inflate(R.menu.menu_main,
						popup.getMenu());

				// registering popup with OnMenuItemClickListener
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
						case R.id.contact:
							final Intent emailIntent = new Intent(
									android.content.Intent.ACTION_SEND);
							// message/rfc822 limits the chooser to mail-capable apps; an
							// ActivityNotFoundException is caught and ignored, so the tap then
							// does nothing.
							emailIntent.setType("message/rfc822");
							emailIntent
									.putExtra(android.content.Intent.EXTRA_EMAIL,
											new String[] { "support@spinapp.example" });
							emailIntent
									.putExtra(
											android.content.Intent.EXTRA_SUBJECT,
											"");
							emailIntent.putExtra(
									android.content.Intent.EXTRA_TEXT, "");
							try {
								startActivity(Intent.createChooser(emailIntent,
										"Send mail..."));
							} catch (ActivityNotFoundException ex) {
							}
							return true;
						case R.id.privacy:
							Intent privacy = new Intent(HomeActivity.this,
									Privacy_Policy_activity.class);
							privacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(privacy);

							return true;
						case R.id.share:
							// check internet connection
							if (isOnline()) {
								Intent sendIntent = new Intent();
								sendIntent
										.setAction(Intent.ACTION_SEND);
								// The shared text ends with the store page for getPackageName(),
								// so it follows whatever package id the app is installed under.
								sendIntent
										.putExtra(
												Intent.EXTRA_TEXT,
												"Hi! I'm using a great Spin To Decide (Decision Roulette) application. "
														+ "Check it out: http://play.google.com/store/apps/details?id="
														+ getPackageName());
								sendIntent.setType("text/plain");
								sendIntent
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(Intent.createChooser(sendIntent,
										"Share with Friends"));
							} else {
								Toast toast = Toast.makeText(getApplicationContext(),
										"No Internet Connection..", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}

							return true;
						case R.id.rate:
							// check internet connection
							if (isOnline()) {
								Intent rate = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ getPackageName()));
								rate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								// FLAG_ACTIVITY_NEW_TASK opens the store page in its own task
								// instead of on top of this one.
								rate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(rate);
							} else {
								Toast toast = Toast.makeText(getApplicationContext(),
										"No Internet Connection..", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
							return true;
						case R.id.change_language:
							Intent clanguage = new Intent(HomeActivity.this, ChangelanguageActivity.class);
							clanguage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(clanguage);
							return true;
						case R.id.change_consent:
							Intent consent = new Intent(HomeActivity.this, ChangeConsent_Activity.class);
							consent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(consent);
							return true;
						default:
							return false;
						}
					}
				});

				popup.show(); // showing popup menu
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Returns true only when an active network exists and is connected or connecting;
	 * getActiveNetworkInfo() returns null with no network, which counts as offline. Share and rate
	 * use it as a gate.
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
