/*
 * Fills navigation drawer rows for a ListView from a list of DrawerItem objects. For each new row,
 * getView inflates inf_drawer_item once and keeps its views in a holder stored as the row's tag.
 * It then styles the row by the item's drawable id and by its position. Rows without an icon and
 * ordinary icon rows get a white background with black text, while a fixed set of positions get
 * the repeating header background with white text.
 */
package com.drarinix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.listener.DrawerItemClickListener;
import com.drarinix.models.DrawerItem;

import java.util.List;

public class DrawerAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Fetched once in the constructor and reused for every new row.
	 */
	private LayoutInflater mInflater;
	private List<DrawerItem> mDrawerItems;
	private DrawerItemClickListener mListener;

	public DrawerAdapter(Context context, List<DrawerItem> drawerItems) {
		this.context = context;
		this.mDrawerItems = drawerItems;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setOnDrawerItemClickLiatener(DrawerItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row is enabled, header rows included.
		return true;
	}

	private class ViewHolder {
		ImageView imgItem,img1;
		RelativeLayout layoutRipple;
		TextView tvItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.inf_drawer_item, null);

			mViewHolder.imgItem = (ImageView) convertView
					.findViewById(R.id.drawer_item_img_title);
			mViewHolder.img1 = (ImageView) convertView
					.findViewById(R.id.drawer_item_img_title1);
			mViewHolder.tvItem = (TextView) convertView
					.findViewById(R.id.drawer_item_tv_title);
			mViewHolder.layoutRipple = (RelativeLayout) convertView
					.findViewById(R.id.drawer_item_lr);
			convertView.setTag(mViewHolder);

		} else {
			// A recycled row gets back the holder that was stored in its tag when it was created.
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// A drawable id of 0 hides the icon. Rows without an icon always get the plain row style.
		if (mDrawerItems.get(position).getDrawableId() == 0) {
			mViewHolder.imgItem.setVisibility(View.GONE);
			mViewHolder.layoutRipple.setBackgroundColor(context.getResources().getColor(R.color.white));
			mViewHolder.tvItem.setTextColor(context.getResources().getColor(android.R.color.black));
			mViewHolder.img1.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.imgItem.setVisibility(View.VISIBLE);
			mViewHolder.imgItem.setImageDrawable(context.getResources()
					.getDrawable(mDrawerItems.get(position).getDrawableId()));
			// These rows are section headers and use the repeating background
			if (position == 0 || position == 7 || position == 10 ||position == 16 ||position == 18) {
				// The header positions are fixed indexes into the list, so adding or moving items
				// means updating them. For example, an item with an icon at index 7 gets the
				// header background, white text and a hidden img1.
				Drawable drawable = context.getResources().getDrawable(R.drawable.reapet_bg);
				mViewHolder.layoutRipple.setBackgroundDrawable(drawable);
				mViewHolder.tvItem.setTextColor(context.getResources().getColor(R.color.white));
				mViewHolder.img1.setVisibility(View.GONE);
			} else {
				// Every branch sets the background, the text colour and img1's visibility, so a
				// recycled row does not keep a header style.
				mViewHolder.layoutRipple.setBackgroundColor(context.getResources().getColor(R.color.white));
				mViewHolder.tvItem.setTextColor(context.getResources().getColor(android.R.color.black));
				mViewHolder.img1.setVisibility(View.VISIBLE);
			}
		}

		// A null name hides the text. The else branch shows it again because a recycled row may
		// have been hidden.
		if (mDrawerItems.get(position).getName() == null) {
			mViewHolder.tvItem.setVisibility(View.GONE);
		} else {
			mViewHolder.tvItem.setVisibility(View.VISIBLE);
			mViewHolder.tvItem.setText(mDrawerItems.get(position).getName());
		}

		return convertView;
	}
}
