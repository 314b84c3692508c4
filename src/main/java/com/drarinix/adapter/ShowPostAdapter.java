/*
 * Feeds a ListView with one row per PostModel, and every row shows the same user name and profile
 * image given at construction. getView inflates the inf_post layout only when no recycled row is
 * offered, keeps its child views in a ListItemHolder stored as the row's tag, and then on every
 * call fills the texts and decodes both images from byte arrays. A row whose post image decodes to
 * nothing hides its image view.
 */
package com.drarinix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.drarinix.models.PostModel;

import java.util.ArrayList;

public class ShowPostAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<PostModel> data;
	/**
	 * Raw encoded profile image bytes, decoded again for every row that is bound rather than once.
	 */
	private byte[] imageProfile;
	private String userName;

	public ShowPostAdapter(Context context, ArrayList<PostModel> data,
			byte[] imageProfile,String userName) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
		this.imageProfile = imageProfile;
		this.userName = userName;

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder = null;
		// A null convertView means no recycled row is available. Otherwise the holder saved in its
		// tag is reused, so the findViewById lookups run once per row view.
		if (convertView == null) {
			holder = new ListItemHolder();
			convertView = inflater.inflate(R.layout.inf_post, null);

			holder.userNameTv = (TextView) convertView
					.findViewById(R.id.inf_post_userNameTv);
			holder.dateTv = (TextView) convertView
					.findViewById(R.id.inf_post_dateTv);
			holder.postTv = (TextView) convertView
					.findViewById(R.id.inf_post_PostTextTv);
			holder.locationTv = (TextView) convertView
					.findViewById(R.id.inf_post_locationTv);
			holder.userImage = (CircleImageView) convertView
					.findViewById(R.id.inf_postProfileIv);
			holder.postImage = (ImageView) convertView
					.findViewById(R.id.inf_post_PostImageIv);

			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();

		}

		holder.userNameTv.setText(userName);
		holder.dateTv.setText(data.get(position).getPost_date());
		holder.postTv.setText(data.get(position).getPost_desc());
		holder.locationTv.setText(data.get(position).getPost_location());

		// If reading or decoding the post image throws, for example on a null array, the catch
		// leaves the image view's visibility and bitmap as they were on this row.
		try {
			Bitmap bmp1 = BitmapFactory.decodeByteArray(data.get(position)
					.getPost_img(), 0, data.get(position).getPost_img().length);
			if (bmp1 != null) {
				holder.postImage.setVisibility(View.VISIBLE);
				holder.postImage.setImageBitmap(bmp1);
			} else if (bmp1 == null) {
				holder.postImage.setVisibility(View.GONE);
			}

		} catch (Exception e) {
		}
		try {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inMutable = true; // The output bitmap is mutable.
			Bitmap bmp = BitmapFactory.decodeByteArray(imageProfile, 0, imageProfile.length,
					options);
			holder.userImage.setImageBitmap(bmp);
		} catch (Exception e) {
		}

		return convertView;

	}

	class ListItemHolder {

		TextView userNameTv;
		TextView dateTv;
		TextView postTv;
		ImageView postImage;
		TextView locationTv;
		ImageView userImage;

	}

}
