/*
 * Builds and shows an AlertDialog that lists strings under a search box. Typing filters the list
 * through the ArrayAdapter's filter, and a layout in the dialog is shown only while the filter
 * finds no match. Each show call inflates a new view and replaces the stored dialog, views and
 * adapter, so the fields always refer to the latest dialog.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brirora.R;

import java.util.ArrayList;

/**
 * Searchable dialog for a list of strings.
 */
public class SearchableListDialog {


    public ListView listView;


    public EditText searchInput;
    public AlertDialog dialog;
    public RelativeLayout searchLayout;
    public Activity activity;

    public ArrayAdapter<String> adapter;

    public SearchableListDialog(Activity activity) {

        this.activity = activity;

    }

    public void show(String title, ArrayList<String> listItems) {
          /* Create a new dialog */
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View v = this.activity.getLayoutInflater().inflate(R.layout.dlg_listdata, null);

        builder.setView(v);

        dialog = builder.create();

        dialog.setTitle(title);

        listView = (ListView) v.findViewById(R.id.lstData);
        searchInput = (EditText) v.findViewById(R.id.edtSearch);

        searchLayout = (RelativeLayout) v.findViewById(R.id.relLayDlgSearch);

        // The text1 view of the platform simple_list_item_1 layout receives each item's
        // toString().
        this.adapter = new ArrayAdapter<String>(this.activity, android.R.layout.simple_list_item_1, android.R.id.text1, listItems);

        listView.setAdapter(this.adapter);

        dialog.show();

        // The watcher is added after the dialog is shown. The filter runs asynchronously and
        // reports the match count to onFilterComplete on the main thread.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                adapter.getFilter().filter(query.toString(), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        // Zero matches, as when the query fits no item, make searchLayout visible;
                        // any match hides it with GONE.
                        if (count == 0) {
                            searchLayout.setVisibility(View.VISIBLE);
                        } else {
                            searchLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
}
