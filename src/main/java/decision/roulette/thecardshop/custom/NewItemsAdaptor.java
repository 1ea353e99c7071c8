/*
 * Binds one list's items to rows showing name and color, and opens per-row dialogs to rename,
 * recolor or delete an item. It reaches the same item list two ways: through the list passed in,
 * and through globals.listArrayNew at the list index taken from editingList. NewItemsActivity
 * passes that very list, so both paths agree. Each change calls notifyDataSetChanged, which
 * rebuilds the rows so that the position each row's listeners hold matches the data again. The
 * context must be a NewItemsActivity, because the adapter casts to it for the inflater and the
 * help message.
 */
package decision.roulette.thecardshop.custom;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.thebluealliance.spectrum.SpectrumPalette;

import decision.roulette.thecardshop.AppConfiguration;
import decision.roulette.thecardshop.ItemObject;
import decision.roulette.thecardshop.R;
import decision.roulette.thecardshop.themeview.PieColor;

import java.util.ArrayList;

public class NewItemsAdaptor extends BaseAdapter {
    private LayoutInflater inflater = null;
    Context context;
    private ArrayList<ItemObject> _itemsArray;
    /**
     * Taken once at construction. deleteItem uses it, while editItem reads editingList again.
     */
    private int itemsListId;
    AppConfiguration globals;

    @SuppressLint("WrongConstant")
    public NewItemsAdaptor(NewItemsActivity a, ArrayList<ItemObject> itemsArray) {
        globals = ((AppConfiguration) a.getApplication());

        _itemsArray = itemsArray;
        context = a;
        itemsListId = globals.editingList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return _itemsArray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the ItemObject; callers must index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        try {
            // A new row is inflated on every call and convertView is ignored, so listeners are
            // never carried over from a recycled row.
            vi = inflater.inflate(R.layout.custom_gridview_sub_items_, null);
            TextView txtItemName = (TextView) vi.findViewById(R.id.txtItemName);
            txtItemName.setText(_itemsArray.get(position).itemName);


            CircleButton ivItemColor = (CircleButton) vi.findViewById(R.id.ivItemColor);
            ivItemColor.setColor(_itemsArray.get(position).color.getPrimaryColor());

            // Each row holds its own position. After a delete, the later items shift down, and the
            // rebuild from notifyDataSetChanged gives each row its new index.
            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editItem(position);
                }
            });

            ImageView btnDeleteItem = (ImageView) vi.findViewById(R.id.btnDeleteItem);
            btnDeleteItem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    deleteItem(position);
                }
            });
        } catch (Exception e) {
            // On any binding failure the row shows placeholder text and has no click or delete
            // listeners.
            Log.e("dddd", "Binding the row failed", e);
            vi = inflater.inflate(R.layout.custom_gridview_sub_items_, null);
            TextView txtItemName = (TextView) vi.findViewById(R.id.txtItemName);
            txtItemName.setText("Error getting item name");
        }

        return vi;
    }

    @SuppressLint("WrongConstant")
    private void deleteItem(final int position) {
        try {
            final AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle(R.string.delete_question_title);
            alert.setCancelable(false);
            // The message is the delete_item_question text with the item's name appended directly
            // after it.
            alert.setMessage(context.getString(R.string.delete_item_question) + globals.listArrayNew.get(itemsListId).listItems.get(position).itemName);

            alert.setNegativeButton(R.string.cancel, null);
            alert.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                @SuppressLint("WrongConstant")
                public void onClick(DialogInterface dialog, int whichButton) {
                    Toast toast = Toast.makeText(context, context.getString(R.string.delete_item_result) + globals.listArrayNew.get(itemsListId).listItems.get(position).itemName, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // Removing shifts every later item down one index. The refresh and the help
                    // message update then handle a list that is now empty.
                    globals.listArrayNew.get(itemsListId).listItems.remove(position);
                    notifyDataSetChanged();
                    ((NewItemsActivity) context).displayHelpMessageIfRequired();
                }
            });

            alert.show();
        } catch (Exception ex) {
            notifyDataSetChanged();
        } finally {
            // show() does not block, so this runs before the user answers. The refresh that
            // reflects the delete is the one in the Delete handler.
            notifyDataSetChanged();
        }
    }

    @SuppressLint("WrongConstant")
    private void editItem(final int position) {
        try {
            final int listId = globals.editingList;
            final AlertDialog.Builder alert = new AlertDialog.Builder(context);
            LayoutInflater inflater = ((NewItemsActivity) context).getLayoutInflater();


            View dialogView = inflater.inflate(R.layout.dialog_edititem, null);
            final EditText txtItemName = (EditText) dialogView.findViewById(R.id.txtItemName);

            txtItemName.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            SpectrumPalette palette = (SpectrumPalette) dialogView.findViewById(R.id.palette);
            palette.setColors(dialogView.getResources().getIntArray(R.array.demo_colors));

            // Reads the item through the store at editingList, while Save below writes through the
            // passed list; from NewItemsActivity the two are the same object.
            palette.setSelectedColor(globals.listArrayNew.get(listId).listItems.get(position).color.primaryColor);
            palette.setOnColorSelectedListener(new SpectrumPalette.OnColorSelectedListener() {
                @Override
                public void onColorSelected(@ColorInt int color) {
                    try {
                        // The color is written when picked, so Cancel later keeps the new color
                        // and discards only the name edit.
                        globals.listArrayNew.get(listId).listItems.get(position).color = new PieColor(color, color);
                    } catch (Exception ex) {
                        NewItemsAdaptor.this.notifyDataSetChanged();
                    }
                }
            });

            txtItemName.setText(globals.listArrayNew.get(listId).listItems.get(position).itemName);
            txtItemName.selectAll();

            alert.setView(dialogView).setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Writing through the passed list renames the stored item, since the activity
                    // hands the adapter the store's own list.
                    _itemsArray.get(position).itemName = txtItemName.getText().toString();
                    NewItemsAdaptor.this.notifyDataSetChanged();

                    dialog.dismiss();
                }
            })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

            final Dialog dialog = alert.create();
            dialog.setTitle(R.string.item_edit_title);
            dialog.show();
        } catch (Exception ex) {
            NewItemsAdaptor.this.notifyDataSetChanged();
        } finally {
            NewItemsAdaptor.this.notifyDataSetChanged();
        }
    }
}
