/*
 * Requests offers from MemeService once the view exists and, on success, filters the returned list
 * in place: inactive offers are dropped and featured ones are also copied into featuredOffers.
 * Only then are the banner slider and the RecyclerView given adapters, so both stay empty until a
 * load succeeds. The inner OffersAdapter reads the fragment's offers field directly, and taps on a
 * slide or a row open CouponDetailActivity with the offer's store id.
 */
package unnamed;

import com.bumptech.glide.Glide;

import ss.com.bannerslider.event.OnSlideClickListener;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.NewUi.activities.CouponDetailActivity;
import com.drarinix.models.BestOffers;
import com.drarinix.models.BestOffersArray;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ss.com.bannerslider.Slider;

/**
 * Shows active offers in a list and featured ones in a banner slider, loaded from MemeService.
 */
public class BestOffersFragment extends Fragment{
    public RecyclerView list;
    public Slider slider;
    /**
     * Replaced by the server's list in the success callback; OffersAdapter binds and counts from
     * this field directly.
     */
    public ArrayList<BestOffers> offers;
    public ArrayList<BestOffers> featuredOffers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_best_offers, container, false);
        list = (RecyclerView)view.findViewById(R.id.frag_best_offers_list);
        slider = (Slider)view.findViewById(R.id.frag_best_offers_slider);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Empty lists give the slide listener something to index before the asynchronous load
        // answers.
        offers= new ArrayList<>();
        featuredOffers=new ArrayList<>();
        loadBestOffers();
        // Passes the whole offer as "Offer_item"; a successful load replaces this listener with
        // one that passes the store id as "po_id", as list rows do.
        slider.setOnSlideClickListener(new OnSlideClickListener() {
            @Override
            public void onSlideClick(int position) {
                final BestOffers item = featuredOffers.get(position);
                Intent i=new Intent(getActivity(), CouponDetailActivity.class);
                i.putExtra("Offer_item",item);
                startActivity(i);
            }
        });

    }

    /**
     * Builds the REST adapter for this activity and creates the MemeService proxy; the call
     * returns at once and the callback runs when the response arrives.
     */
    public final void loadBestOffers(){
        final RestAdapter adapter=RestAdapterFactory.getRestAdapter(getActivity());
        MemeService api= adapter.create(MemeService.class);
        api.showBestOffers(new Callback<BestOffersArray>() {
            @Override
            public void success(BestOffersArray bestOffersArray, Response response) {
                try{
                    offers=bestOffersArray.getOffers();
                    Log.i("BestOffersFragment", "success: arrayListSize: "+offers.size());
                    // Example: [A, B inactive, C inactive, D featured]: B is removed at index 1
                    // and i steps back, so C, now at 1, is checked and removed too; D then sits at
                    // 1, is kept and added to featuredOffers.
                    for(int i=0;i<offers.size();i++){
                        BestOffers currentOffer=offers.get(i);
                        // Only the exact string "0" counts as inactive; a null status throws and
                        // ends in the catch below with no adapters set.
                        if(currentOffer.getIs_active().equals("0")){
                            offers.remove(i);
                            // the next offer has moved into this index
                            i--;
                            continue;
                        }
                        // Featured offers are appended without clearing featuredOffers first, and
                        // they stay in offers as well.
                        if(currentOffer.getIs_featured().equals("1")){
                            featuredOffers.add(currentOffer);
                        }
                    }
                    BannerAdapter sliderAdapter=new BannerAdapter(getActivity(),featuredOffers);
                    slider.setAdapter(sliderAdapter);
                    list.setAdapter(new OffersAdapter());
                    slider.setOnSlideClickListener(new OnSlideClickListener() {
                        @Override
                        public void onSlideClick(int position) {
                            final BestOffers item = featuredOffers.get(position);
                            Intent i=new Intent(getActivity(), CouponDetailActivity.class);
                            i.putExtra("po_id",item.getStore_id());
                            startActivity(i);
                        }
                    });

                }
                catch (Exception e){
                    // Any exception in reading or filtering the response is only logged, leaving
                    // list and slider without adapters.
                    Log.i("BestOffersFragment", "success: Exception : "+e.getMessage());
                }


            }

            // A failed request changes nothing and shows no message.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
    // RecyclerView Adapter for the List of all offers;

    public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OffersViewHolder>{

        @Override
        public OffersViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View v= LayoutInflater.from(getActivity())
                    .inflate(R.layout.best_offers_item,parent,false);
            return new OffersViewHolder(v);
        }
        public final void animateSlideUp(View view,int index){
            Animation animation= AnimationUtils.loadAnimation(getContext(),R.anim.slide_up);
            // Staggers rows by 200 ms per position, capped at the animation's own duration, as in
            // VoucherAdapter.
            animation.setStartOffset(Math.min(index*200L, animation.getDuration()));
            view.startAnimation(animation);
        }

        @Override
        public void onBindViewHolder(OffersViewHolder holder, int i) {
            final BestOffers offer=offers.get(i);
            String imageLink="https://www.shop.example/assets/images/"+offer.getStore_image();
            Glide.with(getActivity()).load(imageLink).into(holder.image);
            // The title is limited to two lines with an ellipsis and, through the LengthFilter, to
            // 100 characters; the filters are set before setText because TextView applies them to
            // text passed to setText.
            holder.title.setMaxLines(2);
            holder.title.setEllipsize(TextUtils.TruncateAt.END);
            int maxLength = 100;
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(maxLength);
            holder.title.setFilters(fArray);
            holder.storeName.setText(offer.getStore_name());
            holder.category.setText(offer.getStore_category());
            holder.title.setText(Html.fromHtml(offer.getOffer_desc()));
            String cashbackVal=offer.getOffer_cashback();
            String cashbackString;
            // A value with "%" reads as a rate: "10%" gives "Get upto 10% points back", while "50"
            // gives "Get upto 50 points as points back".
            if(cashbackVal.contains("%")){
                cashbackString="Get upto "+cashbackVal+" points back";
            }
            else{
                cashbackString="Get upto "+cashbackVal+" points as points back";
            }
            holder.cashbackText.setText(cashbackString);
            // A new listener is set on every bind so a recycled row opens the offer it now shows.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(getActivity(), CouponDetailActivity.class);
                    i.putExtra("po_id",offer.getStore_id());
                    startActivity(i);
                }
            });
            // Runs on every bind, so rows replay the slide-up when scrolled back into view; row 3
            // starts 600 ms late unless the animation is shorter.
            animateSlideUp(holder.itemView,i);

        }


        @Override
        public int getItemCount() {
            return offers.size();
        }

        /**
         * Looks up the row's views once per inflated layout so each bind only sets content.
         */
        public class OffersViewHolder extends RecyclerView.ViewHolder{
            public CircleImageView image;
            public TextView storeName,category,title,cashbackText;
            public LinearLayout itemLayout;
            public OffersViewHolder(View itemView) {
                super(itemView);
                image=(CircleImageView)itemView.findViewById(R.id.best_offers_image);
                storeName=(TextView)itemView.findViewById(R.id.best_offers_store_name);
                category=(TextView)itemView.findViewById(R.id.best_offers_category);
                title=(TextView)itemView.findViewById(R.id.best_offers_title);
                cashbackText=(TextView)itemView.findViewById(R.id.best_offers_cashback_text);
                itemLayout=(LinearLayout)itemView.findViewById(R.id.best_offers_item_item);
            }
        }
    }

}
