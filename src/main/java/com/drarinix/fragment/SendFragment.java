/*
 * Shows the send screen; its send button starts UpdateInfoActivity with an Intent that carries no
 * extras.
 */
package com.drarinix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.activity.UpdateInfoActivity;

public class SendFragment extends Fragment {
	TextView frg_send_btnSendMoney;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with container as the parent for layout parameters but not attached, because
		// the fragment manager attaches the returned view.
		View rootView = inflater.inflate(R.layout.frg_send, container, false);
		frg_send_btnSendMoney=(TextView)rootView.findViewById(R.id.frg_send_btnSendMoney);
		frg_send_btnSendMoney.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(getActivity(),UpdateInfoActivity.class);
				startActivity(intent);
			}
		});
		
		return rootView;
	}
}
