/*
 * Feeds a grid with one cell per item of the list being edited, showing each item's name and
 * primary colour. Tapping a cell opens an edit dialog for the name and colour. The cell's delete
 * button asks for confirmation and then removes the item. Both dialogs change item objects held in
 * the application-wide AppConfiguration and then call notifyDataSetChanged so the grid redraws.
 * The adaptor must be built from an ItemsActivity, because the dialogs cast the stored context
 * back to it.
 */
package decision.roulette.thecardshop.defaults;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorInt;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.thebluealliance.spectrum.SpectrumPalette;

import decision.roulette.thecardshop.AppConfiguration;
import decision.roulette.thecardshop.ItemObject;
import decision.roulette.thecardshop.R;
import decision.roulette.thecardshop.themeview.PieColor;

import java.util.ArrayList;

/**
 * Adapter for Grid style Arrangement
 */

public class ItemsAdaptor extends BaseAdapter {


    /**
     * Fetched by the constructor from the screen this adaptor belongs to.
     */
    private LayoutInflater inflater = null;
    AppConfiguration globals;
    /**
     * Items shown by the grid: getCount and getView read from it, and the save button in editItem
     * writes new names into it.
     */
    private ArrayList<ItemObject> _itemsArray;
    /**
     * Index into globals.listArray, taken once from editingList at construction; deleteItem uses
     * it to find the item it shows and removes.
     */
    private int itemsListId;
    Context context;

    @SuppressLint("WrongConstant")
    public ItemsAdaptor(ItemsActivity itemsActivity, ArrayList<ItemObject> itemsArray) {

        // The application object holds the shared lists, so changes made here are seen by every
        // screen that reads them.
        globals = (AppConfiguration) itemsActivity.getApplication();
        _itemsArray = itemsArray;
        context = itemsActivity;
        this.itemsListId = globals.editingList;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return _itemsArray.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the ItemObject; a caller that needs the item must index
        // the list.
        return i;

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View vi;
        try {
            // A new cell is inflated with no parent on every call, and the passed-in view is not
            // reused.
            vi = inflater.inflate(R.layout.predefined_gridview_sub_items, null);
            ((TextView) vi.findViewById(R.id.txtItemName)).setText(this._itemsArray.get(position).itemName);
            CircleButton cb = ((CircleButton) vi.findViewById(R.id.ivItemColor));
                cb.setColor(this._itemsArray.get(position).color.getPrimaryColor());

            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is final, so each cell's listeners keep the index the cell was
                    // built for.
                    editItem(position);
                }
            });

            (vi.findViewById(R.id.btnDeleteItem)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteItem(position);
                }
            });


        } catch (Exception ex) {
            // If filling the cell fails, for example because position is past the end of the list,
            // a plain cell with a restart message is returned so the grid still gets a view.
            Log.e("dddd", "Filling the cell failed", ex);
            vi = inflater.inflate(R.layout.predefined_gridview_sub_items, null);
            ((TextView) vi.findViewById(R.id.txtItemName)).setText("Please Restart Application");

        }
        return vi;

    }

    @SuppressLint("WrongConstant")
    private void deleteItem(final int position) {
        try {



            AlertDialog.Builder adb = new AlertDialog.Builder(context);
            adb.setTitle(R.string.delete_question_title);
            // The prompt cannot be cancelled, so only its two buttons close it; the cancel button
            // has no listener and only dismisses.
            adb.setCancelable(false);
            adb.setMessage(context.getString(R.string.delete_item_question) + globals.listArray.get(itemsListId).listItems.get(position).itemName);
            adb.setNegativeButton(R.string.cancel, null);
            adb.setPositiveButton(R.string.delete, new AlertDialog.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    // The toast is built before the removal, so the item's name can still be read
                    // at position.
                    Toast toast = Toast.makeText(context, context.getString(R.string.delete_item_result) + globals.listArray.get(itemsListId).listItems.get(position).itemName, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();


                    // Removes the item from the shared list; notifyDataSetChanged then rebuilds
                    // the cells, which gives the remaining items new positions.
                    globals.listArray.get(itemsListId).listItems.remove(position);
                    notifyDataSetChanged();
                    ((ItemsActivity) context).displayHelpMessageIfRequired();

                }
            });
            adb.show();

        } catch (Exception ex) {
            // A failure while building the dialog still refreshes the grid; the finally block
            // refreshes it again in every case.
            notifyDataSetChanged();
        } finally {
            notifyDataSetChanged();
        }
    }

    @SuppressLint("WrongConstant")
    private void editItem(final int position) {
        try {


            // Read fresh from globals.editingList rather than from itemsListId, so it follows any
            // change made after construction.
            final int listId = globals.editingList;

            AlertDialog.Builder adb = new AlertDialog.Builder(context);

            LayoutInflater inflater = ((ItemsActivity) context).getLayoutInflater();

            final View dialogView = inflater.inflate(R.layout.dialog_edititem, null);

            final EditText edtItemName = (EditText) dialogView.findViewById(R.id.txtItemName);

            edtItemName.requestFocus();

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the soft keyboard open so the focused name field can be typed into at once.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            SpectrumPalette palette = (SpectrumPalette) dialogView.findViewById(R.id.palette);
            palette.setColors(dialogView.getResources().getIntArray(R.array.demo_colors));
            palette.setSelectedColor(globals.listArray.get(listId).listItems.get(position).color.primaryColor);

            palette.setOnColorSelectedListener(new SpectrumPalette.OnColorSelectedListener() {
                @Override
                public void onColorSelected(@ColorInt int color) {
                    try {
                        // The colour is stored as soon as it is picked, as both PieColor
                        // arguments, so the cancel button does not undo it.
                        globals.listArray.get(listId).listItems.get(position).color = new PieColor(color, color);
                    } catch (Exception ex) {
                        notifyDataSetChanged();
                    }
                }
            });

            edtItemName.setText(globals.listArray.get(listId).listItems.get(position).itemName);
            // Selecting all the text lets the first keystroke replace the old name.
            edtItemName.selectAll();

            adb.setView(dialogView).setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    // Only the name waits for save: it is read back from the dialog view and
                    // stored in _itemsArray at position.
                    _itemsArray.get(position).itemName = ((EditText) dialogView.findViewById(R.id.txtItemName)).getText().toString();
                    notifyDataSetChanged();
                    dialog.dismiss();

                }

            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });


            Dialog dialog = adb.create();
            // The title is set on the created dialog rather than on the builder.
            dialog.setTitle(R.string.item_edit_title);
            dialog.show();


        } catch (Exception ex) {
            notifyDataSetChanged();
        } finally {
            notifyDataSetChanged();
        }
    }

}
