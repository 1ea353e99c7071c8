/*
 * Lists and creates the custom lists held in the application's AppConfiguration. listArrayNew is
 * loaded into that shared object only when it is still null, shown through NewListsAdaptor,
 * refreshed on each resume after NewItemsActivity may have changed it, and saved whenever the
 * screen stops. A new list takes its name from a dialog, is appended and saved, and is then opened
 * for its items by its index.
 */
package decision.roulette.thecardshop.custom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import decision.roulette.thecardshop.AppConfiguration;
import decision.roulette.thecardshop.ListObject;
import decision.roulette.thecardshop.R;

/**
 * The custom lists in a grid (NewListsAdaptor opens, edits and deletes them) and a control that
 * creates a list and opens it for its items.
 */
public class NewListsActivity extends AppCompatActivity {
    AppConfiguration globals;
    NewListsAdaptor adaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_activity_lists);
        globals = (AppConfiguration) getApplication();
        // Loads only when no screen has loaded the lists yet, so lists already in memory are not
        // replaced by what is stored.
        if (globals.listArrayNew == null) {
            globals.loadDataNew();
        }
        adaptor = new NewListsAdaptor(this);
        ((GridView) findViewById(R.id.gvLists)).setAdapter(adaptor);
        findViewById(R.id.linNewList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lists may have been edited in NewItemsActivity meanwhile.
        adaptor.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving on every stop keeps the open, rename and delete actions that the adaptor
        // performed.
        globals.saveDataNew();
    }

    private void newList() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_editlistname, null);
        final EditText txtListName = (EditText) dialogView.findViewById(R.id.txtListName);
        new AlertDialog.Builder(this).setTitle(R.string.lists_editname).setView(dialogView)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String listName = txtListName.getText().toString();
                        globals.listArrayNew.add(new ListObject(listName));
                        // The new list is saved before the item screen opens, so it is kept even
                        // if that screen never returns.
                        globals.saveDataNew();
                        Intent intent = new Intent(NewListsActivity.this, NewItemsActivity.class);
                        // The new list's id is its index, one less than the size right after the
                        // append: with two lists already present, it is 2.
                        intent.putExtra("listId", globals.listArrayNew.size() - 1);
                        intent.putExtra("listName", listName);
                        startActivityForResult(intent, AppConfiguration.PICK_LIST_RESULT);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
