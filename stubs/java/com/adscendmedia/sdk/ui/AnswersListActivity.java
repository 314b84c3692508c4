// Stand-in for the Adscend Media SDK's answer picker of its profile survey (not served): the
// question over a plain list of its answers; a tap answers with the answer's position.
package com.adscendmedia.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AnswersListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("question"));
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, getIntent().getStringArrayListExtra("data_source")));
        list.setItemChecked(getIntent().getIntExtra("selected_answer", -1), true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("selected_answer", position));
                finish();
            }
        });
        setContentView(list);
    }
}
