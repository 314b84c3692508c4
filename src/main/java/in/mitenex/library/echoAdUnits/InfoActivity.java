/*
 * Shows a portrait screen, full width and sized to its content, where the user can opt out.
 * Postback URLs and parameters arrive as optional intent extras and are handed to
 * UnsubscribeClickListener on the unsubscribe button. Tapping the title toggles the body, and the
 * close button finishes the activity.
 */
package in.mitenex.library.echoAdUnits;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoActivity extends AppCompatActivity {

    public Button unsub;
    public Button close;
    public LinearLayout unsubBody;
    public TextView unsubTitle;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs once the window exists, making it full width and as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = this.getIntent();
        ArrayList<String> postbackUrls = null;
        HashMap postbackParameters = null;
        // A missing extra leaves its value null, and that null is passed on to the listener as is.
        if(intent!=null) {
            if (intent.hasExtra("unsubscribePostbackUrls")) {
                postbackUrls = intent.getStringArrayListExtra("unsubscribePostbackUrls");
            }
            if (intent.hasExtra("unsubscribePostbackParameters")) {
                postbackParameters = (HashMap) intent.getSerializableExtra("unsubscribePostbackParameters");
            }
        }

		 int unsubTitleId,close_btnId,unsubBodyId,unsub_btnId;
		 
       // When Utility.Rx is null, the layout and ids come from the compiled R class; otherwise the
       // same names are looked up through Utility. Both branches must assign all four ids before
       // the findViewById calls.
       if(Utility.Rx==null)
		 { 
		    this.setContentView(R.layout.echoadunits_activity_info);
			
		    unsubTitleId = R.id.echoadunits_unsub_title_text_view;
			unsubBodyId = R.id.echoadunits_unsub_body_layout;
			unsub_btnId = R.id.echoadunits_unsub_button;
			close_btnId =  R.id.echoadunits_close_button;
		 }else
		 {
		    this.setContentView(Utility.getRxLayout("echoadunits_activity_info"));
			
		    unsubTitleId = Utility.getRxID("echoadunits_unsub_title_text_view");
			unsubBodyId = Utility.getRxID("echoadunits_unsub_body_layout");
			unsub_btnId = Utility.getRxID("echoadunits_unsub_button");
			close_btnId =  Utility.getRxID("echoadunits_close_button");
		 }
        this.unsubTitle = (TextView) findViewById(unsubTitleId);
        this.unsubBody = (LinearLayout) findViewById(unsubBodyId);
        this.unsub = (Button) findViewById(unsub_btnId);
        this.close = (Button) findViewById(close_btnId);
        this.unsubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown is false if the body or any ancestor is hidden, so one tap shows a
                // hidden body and the next hides it.
                unsubBody.setVisibility(unsubBody.isShown() ? View.GONE:View.VISIBLE);
            }
        });
        this.unsub.setOnClickListener(new UnsubscribeClickListener(this,postbackUrls,postbackParameters));
        this.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoActivity.this.finish();
            }
        });
    }
}
