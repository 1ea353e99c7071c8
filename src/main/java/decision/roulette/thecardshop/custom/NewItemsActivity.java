/*
 * Edits the items of one saved list. It looks the list up by index in the application-wide
 * AppConfiguration store, shows the items through NewItemsAdaptor, and lets the user add, double,
 * rename and save. The list id comes in as an intent extra and is written back to
 * globals.editingList, which the adapter and the dialogs read, so the two must stay equal;
 * onResume restores the field from it. _itemsArray and _itemsArray1 both point at the store's own
 * listItems, so every edit changes shared state. saveDataNew persists that state on Save, on
 * doubling and in onStop. An optional banner ad sits in the adView layout, personalized or not
 * according to a stored preference.
 */
package decision.roulette.thecardshop.custom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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

import decision.roulette.thecardshop.AppConfiguration;
import decision.roulette.thecardshop.ItemObject;
import decision.roulette.thecardshop.R;
import decision.roulette.thecardshop.TheCardShop_Const;
import decision.roulette.thecardshop.themeview.PieColor;

import java.util.ArrayList;

public class NewItemsActivity extends AppCompatActivity {
    AppConfiguration globals;
    /**
     * Both item fields hold the same ArrayList object, the selected list's listItems, not copies
     * of it.
     */
    ArrayList<ItemObject> _itemsArray;
    ArrayList<ItemObject> _itemsArray1;
    ListView lv;
    TextView lblListName;
    LinearLayout btnAdd2Times;
    int listId;
    LinearLayout itemsFAB;
    LinearLayout linBack, linSave;
    SharedPreferences spref;
    /**
     * Read from the pref_ads preferences; 0 picks a standard ad request and any other value a
     * non-personalized one.
     */
    int ads_const;
    RelativeLayout layout;

    /**
     * Network extras for AdMobAdapter; the npa key set to 1 asks AdMob for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;

    }

    @Override
    @SuppressLint({"WrongConstant", "NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color can only be set from Lollipop on, and only once the window draws
        // the system bar background and the translucent status flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.status_list));
        }

        setContentView(R.layout.custom_activity_items_);
        layout = (RelativeLayout) findViewById(R.id.adView);
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);

        if (TheCardShop_Const.isActive_adMob) {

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
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
                mAdView.loadAd(adRequest);
            }
        }

        // The title comes from the listName extra, which editListName passes when it restarts this
        // screen with the new name.
        setTitle(getIntent().getStringExtra("listName"));
        globals = ((AppConfiguration) getApplication());

        // The store may not be loaded yet, so it is loaded before anything indexes into it.
        if (globals.listArrayNew == null) {
            globals.loadDataNew();
        }
        // Falls back to the list last edited when no listId extra is given; storing the value back
        // keeps NewItemsAdaptor, which reads editingList, on the same list.
        listId = getIntent().getIntExtra("listId", globals.editingList);
        globals.editingList = listId;

        _itemsArray = globals.listArrayNew.get(listId).listItems;
        _itemsArray1 = globals.listArrayNew.get(listId).listItems;
        lblListName = (TextView) findViewById(R.id.lblListName);
        btnAdd2Times = findViewById(R.id.btnAdd2Times);
        linBack = findViewById(R.id.linBack);
        linSave = findViewById(R.id.linSave);

        itemsFAB = (LinearLayout) findViewById(R.id.itemsFAB);

        // 22 items is the cap; at or above it both add controls start disabled, and doubling
        // already above 11 items. This check runs again once the adapter is set and after each
        // new item is saved.
        if (_itemsArray.size() >= 22) {
            Toast toast = Toast.makeText(this, "Limit Over", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            btnAdd2Times.setEnabled(false);
            itemsFAB.setEnabled(false);

        } else {
            btnAdd2Times.setEnabled(_itemsArray.size() <= 11);
            itemsFAB.setEnabled(true);
        }

        btnAdd2Times.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are one list, so this appends a copy of the current entries to
                // itself: 7 items become 14. The same ItemObject instances then appear twice.
                // Because the button is enabled only at 11 items or fewer, the result stays within
                // 22. The doubled list is saved at once and the user goes back to the lists
                // screen.
                _itemsArray.addAll(_itemsArray1);
                btnAdd2Times.setEnabled(false);

                globals.saveDataNew();
                // When a lists screen is already in the task, CLEAR_TOP returns to it and finishes
                // the screens above it instead of stacking another one.
                Intent intent = new Intent(NewItemsActivity.this, NewListsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        displayHelpMessageIfRequired();
        itemsFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newListItem();
            }
        });


        lv = (ListView) findViewById(R.id.lvItems);
        // The adapter gets the same list object, so adds and removals made here show once
        // notifyDataSetChanged is called.
        lv.setAdapter(new NewItemsAdaptor(this, _itemsArray));

        TextView txtListName = (TextView) findViewById(R.id.txtListName);
        txtListName.setText(globals.listArrayNew.get(listId).listName);

        ImageView ivEditListName = (ImageView) findViewById(R.id.ivEditListName);
        ivEditListName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editListName();
            }
        });

        Log.d("TTTTTToal Item", "TTTTTotal" + lv.getAdapter().getCount());
        if (lv.getAdapter().getCount() >= 22) {

            btnAdd2Times.setEnabled(false);
            itemsFAB.setEnabled(false);

        } else {
            btnAdd2Times.setEnabled(_itemsArray.size() <= 11);
            itemsFAB.setEnabled(true);
        }
        linBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero or one item is refused with a message and nothing is stored; saving needs
                // at least two.
                if (_itemsArray.size() <= 1) {

                    Toast toast = Toast.makeText(NewItemsActivity.this, "Please add atleast 2 items", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    globals.saveDataNew();
                    Log.d("DDDDD", "DDD" + _itemsArray.toString());
                    Toast toast = Toast.makeText(NewItemsActivity.this, R.string.general_saved_data, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();


                    Intent intent = new Intent(NewItemsActivity.this, NewListsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);


                }
            }
        });

    }

    /**
     * Uses INVISIBLE rather than GONE, so the hint keeps its space in the layout. NewItemsAdaptor
     * also calls this after a delete, so the hint reappears when the last item goes.
     */
    @SuppressLint("WrongConstant")
    public void displayHelpMessageIfRequired() {
        TextView txtItemsHelpMessage = (TextView) findViewById(R.id.txtItemsHelpMessage);
        if (_itemsArray.size() == 0) {
            txtItemsHelpMessage.setVisibility(TextView.VISIBLE);
        } else {
            txtItemsHelpMessage.setVisibility(TextView.INVISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes the header text back into the list before onStop saves, so the stored name
        // matches what was shown.
        globals.listArrayNew.get(listId).listName = ((TextView) findViewById(R.id.txtListName)).getText().toString();
    }

    public void onStop() {
        super.onStop();
        // The whole store is saved each time the screen stops. Item edits already live in that
        // shared state, so leaving with Back keeps them too.
        globals.saveDataNew();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (globals.listArrayNew == null) {
            globals.loadDataNew();
        }
        // Realigns the field with editingList, so the lookups in this screen use the same list as
        // the adapter.
        listId = globals.editingList;
    }

    private void editListName() {
        // Shadows the field, but reads the same value, since onCreate and onResume keep the two in
        // step.
        final int listId = globals.editingList;

        final AlertDialog.Builder alert = new AlertDialog.Builder(NewItemsActivity.this);
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_editlistname, null);
        final EditText txtListName = (EditText) dialogView.findViewById(R.id.txtListName);
        txtListName.setText(globals.listArrayNew.get(listId).listName);
        // Selecting all lets typing replace the old name outright.
        txtListName.selectAll();

        alert.setView(dialogView).setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                globals.listArrayNew.get(listId).listName = txtListName.getText().toString();

                TextView txtListName = (TextView) findViewById(R.id.txtListName);
                txtListName.setText(globals.listArrayNew.get(listId).listName);
                dialog.dismiss();

                // After renaming, a new instance of this screen takes this one's place, with the new
                // name in its extras.
                Intent i = new Intent(NewItemsActivity.this, NewItemsActivity.class);
                i.putExtra("listId", listId);
                i.putExtra("listName", globals.listArrayNew.get(listId).listName);
                startActivity(i);
                finish();


            }
        })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        final Dialog dialog = alert.create();
        dialog.setTitle(R.string.lists_editname);
        dialog.show();
    }

    @SuppressLint("WrongConstant")
    private void newListItem() {
        // Any exception in the add or the dialog setup is swallowed, and a placeholder already
        // added before the failure stays in the list.
        try {
            // A placeholder named new_item is added first, so the dialog edits a real entry at the
            // end of the list. Its color comes from the rotation in NewListObject.addItem.
            globals.listArrayNew.get(listId).addItem(this, this.getString(R.string.new_item));
            // Index of the entry just added: with 4 items before the add, position is 4.
            final int position = globals.listArrayNew.get(listId).listItems.size() - 1;

            final int listId = globals.editingList;

            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();

            View dialogView = inflater.inflate(R.layout.dialog_edititem, null);
            final EditText txtItemName = (EditText) dialogView.findViewById(R.id.txtItemName);
            txtItemName.setText(globals.listArrayNew.get(listId).listItems.get(position).itemName);
            txtItemName.selectAll();

            txtItemName.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the soft keyboard open so the focused name field can be typed into at once.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            SpectrumPalette palette = (SpectrumPalette) dialogView.findViewById(R.id.palette);
            palette.setColors(getResources().getIntArray(R.array.demo_colors));

            palette.setSelectedColor(globals.listArrayNew.get(listId).listItems.get(position).color.primaryColor);
            palette.setOnColorSelectedListener(new SpectrumPalette.OnColorSelectedListener() {
                @Override
                public void onColorSelected(@ColorInt int color) {
                    // The color is written to the item as soon as it is picked, before Save, with
                    // the same value for both pie colors.
                    globals.listArrayNew.get(listId).listItems.get(position).color = new PieColor(color, color);
                }
            });

            alert.setView(dialogView).setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // _itemsArray1 is the store's listItems, so this renames the placeholder in
                    // place. The cap and the hint are then checked again for the new count.
                    _itemsArray1.get(position).itemName = txtItemName.getText().toString();
                    ((NewItemsAdaptor) lv.getAdapter()).notifyDataSetChanged();
                    Log.d("TTTTTToal Item", "TTTTTotal" + lv.getAdapter().getCount());
                    if (lv.getAdapter().getCount() >= 22) {

                        btnAdd2Times.setEnabled(false);
                        itemsFAB.setEnabled(false);

                    } else {
                        btnAdd2Times.setEnabled(_itemsArray.size() <= 11);
                        itemsFAB.setEnabled(true);
                    }
                    displayHelpMessageIfRequired();
                    dialog.dismiss();
                }
            })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Drops the placeholder added above, leaving the list as it was before
                            // the add button was pressed.
                            _itemsArray1.remove(position);
                            ((NewItemsAdaptor) lv.getAdapter()).notifyDataSetChanged();

                            dialog.cancel();
                        }
                    }).setCancelable(false);

            // The dialog is not cancelable, so Back or an outside tap cannot close it; only Save
            // or Cancel does, and each one settles what happens to the placeholder.
            final Dialog dialog = alert.create();
            dialog.setTitle(R.string.item_edit_title);
            dialog.show();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
