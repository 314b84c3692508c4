/*
 * Binds WallListModel entries to RecyclerView rows from inf_walls, each showing a drawable from
 * resources and a name. An image id of 0 clears the image. A recycled holder is overwritten with
 * the current entry's values on every bind.
 */
package com.drarinix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.WallListModel;

import java.util.ArrayList;

public class WallAdapter extends RecyclerView.Adapter<WallAdapter.MyViewHolder> {

	private Context mContext;
	private ArrayList<WallListModel> wallList;

	public WallAdapter(Context mContext, ArrayList<WallListModel> wallList) {
		super();
		this.mContext = mContext;
		this.wallList = wallList;

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inf_walls, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		WallListModel wallListModel = wallList.get(position);
		// Resource id 0 is treated as no image, since 0 is never a valid Android resource id.
		if (wallListModel.getWallImage() != 0) {
			holder.inf_wallImage.setImageDrawable(mContext.getResources().getDrawable(wallListModel.getWallImage()));
		} else {
			holder.inf_wallImage.setImageDrawable(null);
		}

		// Both branches leave the name view showing exactly the entry's name, and an empty name
		// gives empty text.
		if (!wallListModel.getWallName().equals("")) {
			holder.inf_tv_wallName.setText(wallListModel.getWallName());
		} else {
			holder.inf_tv_wallName.setText("");
		}
	}

	@Override
	public int getItemCount() {
		return wallList.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView inf_tv_wallName;
		ImageView inf_wallImage;

		/**
		 * Caches both child views so that binding does no lookups.
		 */
		MyViewHolder(View view) {
			super(view);
			inf_tv_wallName = (TextView) view.findViewById(R.id.inf_tv_wallName);
			inf_wallImage = (ImageView) view.findViewById(R.id.inf_wallImage);
		}
	}
}
