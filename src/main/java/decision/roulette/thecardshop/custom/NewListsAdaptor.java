/*
 * Supplies the grid rows for the custom lists held in the application object's listArrayNew. Each
 * row shows the list name with a thumbnail, shows empty lists struck through in white on red, and
 * shows the selected list in bold. Tapping a non-empty list makes it current, sets the host's
 * result to -1 and opens MainActivityCustom. A long press opens NewItemsActivity for editing, and
 * the delete label asks for confirmation before removing a list and shifting selectedList. The
 * context must be a NewListsActivity, because clicks and dialogs cast it to that type.
 */
package decision.roulette.thecardshop.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import decision.roulette.thecardshop.AppConfiguration;
import decision.roulette.thecardshop.ListObject;
import decision.roulette.thecardshop.R;

public class NewListsAdaptor extends BaseAdapter {
	/**
	 * Fetched by the constructor from the screen this adapter belongs to.
	 */
	private LayoutInflater inflater = null;
	private AppConfiguration globals;
	public Context context;

	// Constructor
	@SuppressLint("WrongConstant")
	public NewListsAdaptor(Activity a) {
		globals = (AppConfiguration) a.getApplication();
		context = a;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Returns the amount of views in our list
	@Override
	public int getCount() {
		try {
			// Any failure here, such as listArrayNew being null, reports zero rows instead of
			// throwing.
			return globals.listArrayNew.size();
		} catch (Exception e) {
		}
		return 0;
	}

	// Get the data item associated with the specified position
	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the ListObject, so callers must index
		// listArrayNew themselves.
		return position;
	}

	// Get the row id associated with the specified position
	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("WrongConstant")
	public View getView(final int position, View view, ViewGroup parent) {

		// This is almost like a single view of that list
		view = inflater.inflate(R.layout.custom_gridview_items, null);

		TextView lblName = (TextView) view.findViewById(R.id.txtListName);

		ImageView image = (ImageView) view.findViewById(R.id.img_company);

		image.setImageResource(R.drawable.customthumb);

		// Change the list name
		try {
			lblName.setText(globals.listArrayNew.get(position).listName);
		} catch (Exception e) {
			// If the name lookup fails, the adapter requests a redraw instead of throwing.
			this.notifyDataSetChanged();
		}

		// Apply corresponding colours if the list is empty
		boolean emptyList = false;
		// A list with zero items gets the empty style, and emptyList records this so the
		// selected-list highlight below cannot override the red styling.
		if (globals.listArrayNew.get(position).listItems.size() <= 0) {
			lblName.setPaintFlags(lblName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			lblName.setTextColor(Color.WHITE);
			lblName.setBackgroundColor(Color.RED);
			emptyList = true;
		}

		// Try to detect if a user presses the item in list
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Prohibit users to check lists without items.
					if (globals.listArrayNew.get(position).listItems.size() <= 0) {
						// The item count is read again at click time, because items may have
						// changed since the row was drawn.
						Toast toast = Toast.makeText(
								context,
								R.string.list_error_0_items,
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
					// The choice is stored globally before the result and intent, so
					// MainActivityCustom finds the new current list when it starts.
					globals.setCurrentListNew(position);

					((NewListsActivity) context).setResult(Activity.RESULT_OK);
					Intent intent = new Intent(context,
							MainActivityCustom.class);
					// With CLEAR_TOP, if MainActivityCustom is already in the back stack, the
					// activities above it are finished and it is brought forward.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} catch (Exception e) {
					NewListsAdaptor.this.notifyDataSetChanged();
				}
			}
		});

		// Try to detect if user is long-pressing an item, to edit them
		view.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				openItemsActivity(position,
						globals.listArrayNew.get(position).listName);
				// Consumed, so the row's click does not also fire.
				return true;
			}
		});

		// Change the color of text from the selected list
		if (globals.selectedList == position && !emptyList) {
			// The selected list gets bold text in a fixed colour, but only when it has items.
			lblName.setTypeface(null, Typeface.BOLD);
			lblName.setTextColor(Color.parseColor("#D46E70"));
		}

		final TextView lblDeleteList = (TextView) view
				.findViewById(R.id.btnDeleteList);
		// Delete the selected list, if it is more than one
		if (getCount() == 1) {
			{
				// With a single list the delete label is hidden and gets no listener, so the last
				// list cannot be removed from this grid.
				lblDeleteList.setVisibility(View.INVISIBLE);
			}
		}

		else {
			lblDeleteList.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteItem(position);
				}
			});
		}

		return view;
	}

	// Delete the selected List
	private void deleteItem(final int position) {
		// Builds a confirmation dialog that back cannot dismiss; the list is removed only in the
		// positive button's handler.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			builder.setTitle(R.string.delete_question_title);
			builder.setMessage(context.getString(R.string.delete_list_question)
					+ globals.listArrayNew.get(position).listName);
			// Cancel button
			builder.setNegativeButton(context.getString(R.string.cancel), null);
			builder.setCancelable(false);

			builder.setPositiveButton(context.getString(R.string.delete),
					new Dialog.OnClickListener() {
						// The toast text reads the list name before the removal below, so this
						// order keeps the deleted name available.
						@SuppressLint("WrongConstant")
						public void onClick(DialogInterface d, int which) {
							// Show the user a toast that the list on that
							// position was deleted
							Toast toast = Toast.makeText(
									context,
									context.getString(R.string.delete_list_result)
											+ globals.listArrayNew.get(position).listName,
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();

							// Delete the list
							globals.listArrayNew.remove(position);

							// Update the selected list
							if (position <= globals.selectedList) {
								// Keeps the selection on the same list when an earlier one is
								// removed. For example, with A, B, C and C selected at index 2,
								// deleting index 0 gives 1, which is still C. Deleting the
								// selected index itself also moves the selection to the previous
								// list.
								globals.selectedList--;
							}

							if (globals.selectedList < 0) {
								// Deleting index 0 while index 0 is selected gives -1, which is
								// clamped to the first list.
								globals.selectedList = 0;
							}

							// Some lists may be blank, select the most recent
							// one with items instead
							if (globals.selectedList >= globals.listArrayNew
									.size()) {
								// Walks backward from the last index down to index 1, so index 0
								// is never examined. It picks the first list that has items; with
								// three lists it checks indices 2 and then 1.
								for (int i = 1; i < globals.listArrayNew.size(); i++) {
									// Get the current List
									ListObject list = globals.listArrayNew
											.get(globals.listArrayNew.size() - i);

									if (list.listItems.size() > 0) {
										globals.setCurrentListNew(globals.listArrayNew
												.size() - i);
										break;
									}
								}
							}

							// Update the layout
							NewListsAdaptor.this.notifyDataSetChanged();
						}
					});

			// Activate the builder
			builder.show();
		} catch (Exception e) {
			// If building or showing the dialog fails, the grid is redrawn instead.
			this.notifyDataSetChanged();
		}
	}

	// Go to the Items Activity
	private void openItemsActivity(int listId, String listName) {

		// The list index and name travel as extras, and the PICK_LIST_RESULT request code lets
		// NewListsActivity recognise this return in its result handling.
		Intent intent = new Intent(context, NewItemsActivity.class);
		intent.putExtra("listId", listId);
		intent.putExtra("listName", listName);

		((NewListsActivity) context).startActivityForResult(intent,
				AppConfiguration.PICK_LIST_RESULT);
	}
}
