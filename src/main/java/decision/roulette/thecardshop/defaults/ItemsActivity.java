/*
 * Screen for editing the items of one predefined list in the application's listArray. It shows the
 * items through ItemsAdaptor and lets the user rename the list, add a named and coloured item,
 * double the list, or save and return to Predefined_Activity. The list index comes from the
 * "listId" extra, falls back to globals.editingList, and is written back there so that onResume
 * and the dialogs can find the same list again. Data is loaded only when listArray is null. It is
 * written to disk by save, by doubling and in onStop, while onPause copies the shown name back
 * into the list. Both add buttons are disabled once the list holds 22 or more items, and doubling
 * once it holds more than 11, so a double stays within 22.
 */
package decision.roulette.thecardshop.defaults;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.thebluealliance.spectrum.SpectrumPalette;
import com.thebluealliance.spectrum.SpectrumPalette.OnColorSelectedListener;

import decision.roulette.thecardshop.AppConfiguration;
import decision.roulette.thecardshop.ItemObject;
import decision.roulette.thecardshop.R;
import decision.roulette.thecardshop.TheCardShop_Const;
import decision.roulette.thecardshop.themeview.PieColor;

import java.util.ArrayList;

public class ItemsActivity extends AppCompatActivity {
	/**
	 * Index into globals.listArray; onResume restores it from globals.editingList.
	 */
	int listId;
	AppConfiguration globals;
	ListView lv;
	LinearLayout itemsFAB, btnAdd2Times;
	TextView lblListName;
	/**
	 * Both item fields are assigned the same listItems reference in onCreate, so changes through
	 * either one, or through the global list, are seen by all three.
	 */
	ArrayList<ItemObject> _itemsArray; // The itemsArray
	ArrayList<ItemObject> _itemsArray1; // The itemsArray
	LinearLayout linBack, linSave;
    /**
     * Read from the "pref_ads" preferences: zero gives a plain ad request, and any other value
     * adds the non-personalized extras.
     */
    int ads_const ;
    SharedPreferences spref ;
    RelativeLayout layout ;
    /**
     * Builds the AdMob network extras with "npa" set to "1", which asks for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        final Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }


    @SuppressLint({"WrongConstant", "NewApi"})
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The status bar is coloured only on API 21 and later, where setStatusBarColor exists.
        // System bar backgrounds must be drawn and translucent status cleared for the colour to
        // show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.status_list));
        }
		setContentView(R.layout.predefined_activity_item_);


        // The layout with id adView is the container that receives the AdView created in code.
        layout = (RelativeLayout)findViewById(R.id.adView) ;
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE) ;
        ads_const = spref.getInt("ads_const",0) ;


        if (TheCardShop_Const.isActive_adMob) {
            // Both branches build the same smart banner and differ only in whether the request
            // carries the non-personalized bundle.
            if (ads_const == 0) {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(TheCardShop_Const.BANNER_AD_PUB_ID);
                layout.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
            } else {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(TheCardShop_Const.BANNER_AD_PUB_ID);
                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                        .build();
                adView.loadAd(adRequest);
            }
        }
        setTitle(getIntent().getStringExtra("listName"));


        globals = (AppConfiguration) getApplication();
		// Effectively loading data from scratch
		if (globals.listArray == null) {
			// Data is reloaded only when the shared list array is absent, for example after the
			// process was recreated.
			globals.loadData();
		}

		// Loading extras from intent and retrieve data
		listId = getIntent().getIntExtra("listId", globals.editingList);

		// Storing the index back lets onResume, editListName and newListItem find the same list
		// even when the activity is recreated without its extras.
		globals.editingList = listId;
		_itemsArray = globals.listArray.get(listId).listItems;
        _itemsArray1 = globals.listArray.get(listId).listItems;

        lblListName = (TextView) findViewById(R.id.lblListName);
        btnAdd2Times = (LinearLayout)findViewById(R.id.btnAdd2Times);
        itemsFAB = (LinearLayout) findViewById(R.id.itemsFAB);
        linBack = (LinearLayout)findViewById(R.id.linBack);
        linSave = (LinearLayout)findViewById(R.id.linSave);

        //For predefined views
        if (_itemsArray.size() >= 22) {
            // At 22 or more items, adding and doubling are blocked, and doubling already above 11.
            // The same limit is checked again once the adapter is attached and after each saved
            // new item.
            Toast toast = Toast.makeText(ItemsActivity.this, "Limit Over", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            btnAdd2Times.setEnabled(false);
            itemsFAB.setEnabled(false);
        }else {
            btnAdd2Times.setEnabled(_itemsArray.size() <= 11);
            itemsFAB.setEnabled(true);
        }

        btnAdd2Times.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Both fields point to the same ArrayList, so this appends the list to itself.
                    // For example, [A, B] becomes [A, B, A, B], and the appended entries are the
                    // same ItemObject instances as the originals. The result is saved before
                    // returning to Predefined_Activity with CLEAR_TOP.
                    _itemsArray.addAll(_itemsArray1);
                    btnAdd2Times.setEnabled(false);

                    // Save changes to disk
                    globals.saveData();
                    Intent intent = new Intent(ItemsActivity.this, Predefined_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

            }
        });


		// Decide whether or not to display help message
		displayHelpMessageIfRequired();

        itemsFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds a blank item and then opens the dialog for its name and colour.
                newListItem();
            }
        });
		// Get the view to which we are going to add the item
		lv = (ListView) findViewById(R.id.lvItems);
		// The adapter receives the live item list, so changes to it only need notifyDataSetChanged
		// to appear.
		lv.setAdapter(new ItemsAdaptor(this, _itemsArray));

		// Show the list name
		String listName = globals.listArray.get(listId).listName;

		// This local label is a different view from the lblListName field; txtListName is the one
		// that onPause and editListName read and update.
		TextView lblListName = (TextView) findViewById(R.id.txtListName);
		lblListName.setText(listName);
		// Get the listener and associate it with the function editListName
		ImageView changeName = (ImageView) findViewById(R.id.ivEditListName);
		changeName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				editListName();
			}
		});

        Log.d("TTTTTToal Item","TTTTTotal"+ lv.getAdapter().getCount());
        // The count comes from the adapter, which shows the same list as _itemsArray.
        if(lv.getAdapter().getCount() >= 22){
            btnAdd2Times.setEnabled(false);
            itemsFAB.setEnabled(false);
        }else {
            btnAdd2Times.setEnabled(_itemsArray.size() <= 11);
            itemsFAB.setEnabled(true);
        }

        linBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without saving here, although onStop still writes the data to disk.
                finish();
            }
        });

        linSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving requires at least two items, so a list with zero or one item only
                // produces a toast.
                if(_itemsArray.size() <= 1){
                    Toast toast = Toast.makeText(ItemsActivity.this, "Please add atleast 2 items", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else{
                    // Save changes to disk
                    globals.saveData();

                    Log.d("DDDDD","DDD"+ _itemsArray.toString());

                    Toast toast = Toast.makeText(ItemsActivity.this, R.string.general_saved_data, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    // CLEAR_TOP returns to an existing Predefined_Activity and finishes the
                    // screens above it.
                    Intent intent = new Intent(ItemsActivity.this, Predefined_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

	}

	// Make sure to show the help_message properly whenever it is needed
	@SuppressWarnings("static-access")
	@SuppressLint("WrongConstant")
	public void displayHelpMessageIfRequired() {
		TextView txt = (TextView) findViewById(R.id.txtItemsHelpMessage);

		// The help text shows only while the list is empty; INVISIBLE keeps its space in the
		// layout.
		if (_itemsArray.size() == 0) {
			txt.setVisibility(txt.VISIBLE);
		} else {
			txt.setVisibility(txt.INVISIBLE);
		}
	}

	// Save the name of the list whenever the activity goes to background
	@Override
	protected void onPause() {
		// The label text becomes the list name each time the screen is paused, and onStop then
		// persists it.
		super.onPause();

		// Get the current List
		globals.listArray.get(listId).listName = ((TextView) findViewById(R.id.txtListName))
				.getText().toString();
	}

	// Save the changes when the activity is about to stop
	@Override
	public void onStop() {
		super.onStop();

		// Writes all lists to disk whenever the screen stops being visible, including after back
		// or finish.
		globals.saveData();
	}

	// When resuming, load the data from disk if it is not loaded yet
	@Override
	protected void onResume() {
		super.onResume();

		// Effectively loading data from scratch
		if (globals.listArray == null) {
			// Reloads the data if the shared array was lost while the screen was in the
			// background.
			globals.loadData();
		}

		// Restore the list being edited
		listId = globals.editingList;
	}

	// Function to edit the name of the List
	private void editListName() {
		// Uses the shared editingList index, which onCreate and onResume keep equal to the field.
		final int listId = globals.editingList;

		AlertDialog.Builder builder = new AlertDialog.Builder(ItemsActivity.this);
		LayoutInflater li = getLayoutInflater();
		final View dialogView = li.inflate(R.layout.dialog_editlistname, null);

		EditText txt = (EditText) dialogView.findViewById(R.id.txtListName);
		txt.setText(globals.listArray.get(listId).listName);
		// Selecting the current name lets typing replace it outright.
		txt.selectAll();

		builder.setView(dialogView)
				.setPositiveButton(
						getString(R.string.save),
						new Dialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Save the new name to the list
								globals.listArray.get(listId).listName = ((EditText) dialogView
										.findViewById(R.id.txtListName))
										.getText().toString();

								// Reload the activity
								TextView lblListName = (TextView) findViewById(R.id.txtListName);
								// After the name is updated, a new ItemsActivity for the same list
								// takes this one's place, with the new name passed as its title.
								lblListName.setText(globals.listArray.get(listId).listName);
								dialog.dismiss();
								Intent intent = new Intent(ItemsActivity.this,
										ItemsActivity.class);
								intent.putExtra("listId", listId);
								intent.putExtra("listName",
										globals.listArray.get(listId).listName);
								startActivity(intent);
								finish();
							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new Dialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		Dialog dialog = builder.create();
		dialog.setTitle(getString(R.string.lists_editname));
		dialog.show();
	}

	// Add a new list item
	@SuppressLint("WrongConstant")
    private void newListItem() {
		// Any failure while adding or building the dialog is swallowed, so nothing is shown.
		try {
			// Create an empty item in that list
			globals.listArray.get(listId).addItem(ItemsActivity.this,
					getString(R.string.new_item));

			// The new item is appended at the end, so its index is size minus one; with three
			// existing items it lands at index 3.
			final int position = globals.listArray.get(listId).listItems.size() - 1;
			// This local index is read after addItem, but it matches the field because both come
			// from editingList.
			final int listId = globals.editingList;

			// Create the dialog to show the item properties
			AlertDialog.Builder builder = new AlertDialog.Builder(
					ItemsActivity.this);
			LayoutInflater li = getLayoutInflater();
			final View dialogView = li.inflate(R.layout.dialog_edititem, null);

			EditText txt = (EditText) dialogView.findViewById(R.id.txtItemName);
			txt.setText(globals.listArray.get(listId).listItems.get(position).itemName);
			txt.selectAll();
			txt.requestFocus();

            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Forces the soft keyboard to open so the preselected placeholder name can be
            // overwritten at once.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			// Load the SpectrumPallete
			SpectrumPalette palette = (SpectrumPalette) dialogView
					.findViewById(R.id.palette);
			// The palette offers the demo_colors array and starts on the new item's primary
			// colour.
			palette.setColors(getResources().getIntArray(R.array.demo_colors));
			palette.setSelectedColor(globals.listArray.get(listId).listItems
					.get(position).color.primaryColor);

			palette.setOnColorSelectedListener(new OnColorSelectedListener() {
				@Override
				public void onColorSelected(@ColorInt int color) {
					// A picked colour is stored at once, with the same value used for both
					// PieColor arguments.
					globals.listArray.get(listId).listItems.get(position).color = new PieColor(
							color, color);
				}
			});

			builder.setView(dialogView)
					.setPositiveButton(
							getString(R.string.save),
							new Dialog.OnClickListener() {
								// The typed name is written through _itemsArray1, the same list
								// the item was appended to, at the index computed above.
								public void onClick(DialogInterface dialog,
										int id) {
									// Save the name to the item
									_itemsArray1.get(position).itemName = ((EditText) dialogView
											.findViewById(R.id.txtItemName))
											.getText().toString();

									// Update the list view
									((ItemsAdaptor) lv.getAdapter())
											.notifyDataSetChanged();
                                    Log.d("TTTTTToal Item","TTTTTotal"+ lv.getAdapter().getCount());
                                    // Rechecks the 22-item limit now that the new item is kept.
                                    if(lv.getAdapter().getCount() >= 22){
                                        btnAdd2Times.setEnabled(false);
                                        itemsFAB.setEnabled(false);
                                    }else {
                                        btnAdd2Times.setEnabled(_itemsArray.size() <= 11);
                                        itemsFAB.setEnabled(true);
                                    }
									// Refreshing here hides the help text, since the list now has
									// at least one item.
									displayHelpMessageIfRequired(); // must
																	// display
																	// the
																	// message
																	// here

									// Dismiss the dialog
									dialog.dismiss();
								}
							})
					.setNegativeButton(
							getString(R.string.cancel),
							new Dialog.OnClickListener() {
								// If negative (default) value
								public void onClick(DialogInterface dialog,
										int id) {
                                                            // Delete this unsaved item
                                                            _itemsArray1.remove(position);

                                                            // Update the listView
                                                            ((ItemsAdaptor) lv.getAdapter())
                                                                    .notifyDataSetChanged();

                                                            dialog.cancel();
								}
							}).setCancelable(false);

			// Back and outside touches cannot dismiss the dialog, so it ends only through Save,
			// which keeps the new item, or Cancel, which removes it again.
			Dialog dialog = builder.create();
			dialog.setTitle(getString(R.string.item_edit_title));
			dialog.show();
		} catch (Exception e) {

		}
	}
}
