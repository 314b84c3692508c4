/*
 * Binds a list of SurveysModel.DesiOffer entries to RecyclerView rows built from inf_new_offers.
 * Each row shows the sponsor, the points and an HTML-rendered description. It loads the offer
 * image through CustomGlide from a fixed base address plus the entry's image file name, with the
 * launcher icon as placeholder. Every field is set on each bind, and a null or empty value clears
 * its view, so a recycled holder does not keep text or an image from the previous offer.
 */
package com.drarinix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.SurveysModel;
import com.drarinix.utils.CustomGlide;

import java.util.ArrayList;

public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.MyViewHolder> {

	private Context mContext;
	private ArrayList<SurveysModel.DesiOffer> mSurveysList;
	

	public SurveyAdapter(Context mContext,ArrayList<SurveysModel.DesiOffer> surveysList) {
		super();
		this.mContext=mContext;
		this.mSurveysList=surveysList;
		
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.inf_new_offers, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		SurveysModel.DesiOffer desiOffer = mSurveysList.get(position);
		// All four fields follow the same null-or-empty rule. An empty sponsor sets empty text
		// rather than leaving the old value.
		if (desiOffer.sponsor!=null && !desiOffer.sponsor.equals("")) {
			holder.tvOffers.setText(desiOffer.sponsor);
		} else {
			holder.tvOffers.setText("");
		}
				
		if (desiOffer.description!=null && !desiOffer.description.equals("")) {
			holder.tvDesc.setText(Html.fromHtml(desiOffer.description));	
		} else {
			holder.tvDesc.setText("");
		}
		
		if (desiOffer.points!=null && !desiOffer.points.equals("")) {
			holder.tvPoints.setText(desiOffer.points);
		} else {
			holder.tvPoints.setText("");
		}
		
		if (desiOffer.image!=null && !desiOffer.image.equals("")) {
			 try{
				 // Exceptions from the image loader are swallowed, leaving whatever the view
				 // showed before.
				 CustomGlide.LoadImage(mContext, "http://www.rewardsapp.example/images/"+desiOffer.image, holder.ivGifts, R.drawable.ic_launcher);
				 }catch(Exception e){
				 }	
		} else {
			holder.ivGifts.setImageDrawable(null);
		}
		
	}

	@Override
	public int getItemCount() {
		return mSurveysList.size();
	}

	
	class MyViewHolder extends RecyclerView.ViewHolder{
		TextView tvOffers,tvPoints,tvDesc;
		ImageView ivGifts;
		
		/**
		 * View lookups happen once per holder here, not on each bind.
		 */
		MyViewHolder(View view) {
            super(view);
           
            tvOffers=(TextView)view.findViewById(R.id.inf_offersTabTv);
            tvPoints=(TextView)view.findViewById(R.id.inf_offersPointsTv);
            tvDesc=(TextView)view.findViewById(R.id.inf_offers_descTv);
            ivGifts=(ImageView)view.findViewById(R.id.inf_new_offers_ivIcon);
            
           
        }
	}
}
