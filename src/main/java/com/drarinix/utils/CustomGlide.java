package com.drarinix.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class CustomGlide {

	/**
	 * Loads url into imageView with Glide, showing placeholderRes until it arrives and when it
	 * fails.
	 */
	public static void LoadImage(Context context, String url, ImageView imageView, int placeholderRes) {
		Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
	}
}
