/*
 * Shows contest standings in an ExpandableListView with three fixed groups: monthly earners,
 * monthly referrals and previous winners. Each group is backed by its own list in the shared
 * ContestModel. getChildrenCount reads the size of the matching list, getGroupView sets a fixed
 * header title, and getChildView reads the entry at the child position straight from that list.
 * The group number picks the list in each of these methods, so all of them must use the same 0, 1,
 * 2 order.
 */
package com.drarinix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.ContestModel;

public class ContestAdapter extends BaseExpandableListAdapter {

	private Context context;
	private ContestModel mContestModel;

	public ContestAdapter(Context context, ContestModel contestModel) {
		this.context = context;
		this.mContestModel = contestModel;
	}

	@Override
	public int getGroupCount() {
		// The group count is fixed, so adding a group means adding a branch for it in
		// getChildrenCount, getGroupView and getChildView.
		return 3;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Starts as groupPosition, so a position other than 0, 1 or 2 would report that many
		// children; with three groups, only list sizes are returned.
		int childCount = groupPosition;
		if (groupPosition == 0) {
			childCount = mContestModel.earner.size();
		} else if (groupPosition == 1) {
			childCount = mContestModel.referal.size();
		} else if (groupPosition == 2) {
			childCount = mContestModel.previous_winner.size();
		}
		return childCount;
	}

	/**
	 * Group and child objects are not exposed; the views read straight from mContestModel by position.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, which is allowed because hasStableIds returns false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		View v = convertView;
		// A recycled convertView is reused as it is; only a new row is inflated, and it is
		// inflated with no parent.
		if (v == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = infalInflater.inflate(R.layout.inf_group, null);
		}
		TextView matchTv = (TextView) v.findViewById(R.id.inf_headerMatchTv);
		// The title is set on every call because a recycled header may have shown another group.
		if (groupPosition == 0) {
			matchTv.setText("Highest Monthly Earner");
		} else if (groupPosition == 1) {
			matchTv.setText("Highest Monthly Referral");
		} else if (groupPosition == 2) {
			matchTv.setText("Previous Contest's winners");
		}
		return v;
	}

	@SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = infalInflater.inflate(R.layout.inf_child, null);

		}
		TextView titleTv = (TextView) v.findViewById(R.id.inf_childTitleTv);
		TextView titlePointsTv = (TextView) v
				.findViewById(R.id.inf_childTitlePointTv);
		TextView earnerTv = (TextView) v.findViewById(R.id.inf_childTitleEarnTv);
		
		// Any exception while reading the model, such as a missing entry, is caught and ignored,
		// and the row keeps the text it had before.
		try {
			if (groupPosition == 0) {
			
				titleTv.setText(mContestModel.earner.get(childPosition).username);
				titlePointsTv.setText(mContestModel.earner.get(childPosition).tot_points);
				// Only the first three places show a prize: position 0 shows 350 Points, 1 shows
				// 250 and 2 shows 150. Later places show a single space, so a recycled row loses
				// its old label.
				if (childPosition == 0) {
					earnerTv.setText("350 Points");
				} else if (childPosition == 1) {
					earnerTv.setText("250 Points");
				} else if (childPosition == 2) {
					earnerTv.setText("150 Points");
				} else {
					earnerTv.setText(" ");
				}

			} else if (groupPosition == 1) {
				titleTv.setText(mContestModel.referal.get(childPosition).username);
				titlePointsTv.setText(mContestModel.referal.get(childPosition).tot_ref);
				if (childPosition == 0) {
					earnerTv.setText("350 Points");
				} else if (childPosition == 1) {
					earnerTv.setText("250 Points");
				} else if (childPosition == 2) {
					earnerTv.setText("150 Points");
				} else {
					earnerTv.setText(" ");
				}
				
			} else if (groupPosition == 2) {
				
				titleTv.setText(mContestModel.previous_winner.get(childPosition).username);
				titlePointsTv.setText(mContestModel.previous_winner.get(childPosition).win_points);
				// Previous winners show their contest type in the third column instead of a prize.
				earnerTv.setText(mContestModel.previous_winner.get(childPosition).contest_type);
		
			}else{
				titleTv.setVisibility(View.GONE);
				titlePointsTv.setVisibility(View.GONE);
				earnerTv.setVisibility(View.GONE);
			}

		} catch (Exception e) {
		}
		return v;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
