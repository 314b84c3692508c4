/*
 * Shows exclusive coupons fetched from a REST service in a tabbed ViewPager, with a horizontal row
 * of store icons and a search box above it. onCreateView binds the views, fills the store row
 * through setupPopularList and starts the request through loadCoupons. The success callback keeps
 * the full list in allCoupons, sorts each coupon into at most one category list and at most one
 * store list, and then builds the tabs. Search and store taps read those shared lists and replace
 * the frameExcClup container with a CouponListFragment, adding that change to the back stack.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.ExclusiveCouponModelNEw;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CouponsFragment extends Fragment {

	public ViewPager viewPager;
	public TabLayout tabLayout;
	public LinearLayout notFoundLayout;
	/**
	 * Holds the server's list after a successful non-empty response; until then it is the empty
	 * list created in loadCoupons, so a search submitted early finds nothing.
	 */
	public ArrayList<ExclusiveCouponModelNEw> allCoupons;
	/**
	 * The first five lists back the category tabs and the rest back the store icons; each
	 * loadCoupons call recreates all of them empty, so a tap before the response arrives sees
	 * empty lists.
	 */
	public ArrayList<ExclusiveCouponModelNEw> rechargeCoupons, foodCoupons, travelCoupons, electronicsCoupons,
	fashionCoupons, paytmCoupons, dominosCoupons, mobikwikCoupons, uberCoupons, myntraCoupons,
	amazonCoupons, bookmyshowCoupons, jabongCoupons, makemytripCoupons, flipkartCoupons;
	/**
	 * Created in onCreateView before setupPopularList adds to it and passes it to the adapter.
	 */
	public ArrayList<PopularItem> popularItems;
	public PopularAdapter popularAdapter;
	public RecyclerView popularRecycler;
	public TextView notFoundText;
	public View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it.
		rootView = inflater.inflate(R.layout.frg_exclu_coupans, container, false);
		popularRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerViewHor);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

		tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
		notFoundLayout = (LinearLayout) rootView.findViewById(R.id.llNotFound);
		notFoundText = (TextView) rootView.findViewById(R.id.tvNoFoundTitle);
		LinearLayout height_linearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayHeight);
		// The not-found panel starts hidden and is shown only when the request fails or returns no
		// coupons.
		notFoundLayout.setVisibility(View.GONE);
		final SearchView searchView = (SearchView) rootView.findViewById(R.id.searchView);
		// setIconified(false) expands the search field, and the clearFocus that follows keeps the
		// field from taking focus and raising the keyboard when the screen opens.
		searchView.setIconified(false);
		searchView.clearFocus();

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// The match ignores case because the query, each title and each offer name are all
				// lowercased, and a coupon matches if either its title or its offer name contains
				// the query. For example, the query "Pizza" matches the offer name "Dominos
				// Pizza".
				query = query.toLowerCase();
				ArrayList<ExclusiveCouponModelNEw> coupons = new ArrayList<>();
				for (int i = 0; i < allCoupons.size(); i++) {
					if (allCoupons.get(i).getCouponTitle().toLowerCase().contains(query)
							|| allCoupons.get(i).getOfferName().toLowerCase().contains(query)) {
						coupons.add(allCoupons.get(i));
					}
				}

				searchView.clearFocus();

				// A match replaces the content container with the matching coupons and adds the
				// change to the back stack, so Back returns to the tabs; with no match a toast
				// appears and the screen stays as it is.
				if (!coupons.isEmpty()) {
					FragmentManager fm = getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.addToBackStack("BACKS");
					ft.replace(R.id.frameExcClup, new CouponListFragment(coupons));
					ft.commit();
				} else {
					Toast.makeText(getActivity(), "No Search Found",
							Toast.LENGTH_SHORT).show();
				}
				// Returning false leaves SearchView's default submit handling in place.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Typing alone does nothing; filtering happens only when the query is submitted.
				return false;
			}
		});

		popularItems = new ArrayList<>();

		setupPopularList();
		loadCoupons();

		return rootView;
	}

	/**
	 * Adds the ten stores in display order and wires the horizontal RecyclerView to a
	 * PopularAdapter over them. Each name is also the key that onStoreSelected switches on, so a
	 * name changed here, such as "AMAZONE" or "MMT", must change there too.
	 */
	public final void setupPopularList() {
		PopularItem item = new PopularItem("PAYTM", R.drawable.ic_pop_paytm);
		popularItems.add(item);

		item = new PopularItem("DOMINOS", R.drawable.ic_pop_dominos);
		popularItems.add(item);

		item = new PopularItem("MOBIKWIK", R.drawable.ic_pop_mobikwik);
		popularItems.add(item);

		item = new PopularItem("UBER", R.drawable.ic_pop_uber);
		popularItems.add(item);

		item = new PopularItem("MYNTRA", R.drawable.ic_pop_myntra);
		popularItems.add(item);

		item = new PopularItem("AMAZONE", R.drawable.ic_pop_amazon);
		popularItems.add(item);

		item = new PopularItem("BOOKMYSHOW", R.drawable.ic_pop_bookmyshow);
		popularItems.add(item);

		item = new PopularItem("JABONG", R.drawable.ic_pop_jbong);
		popularItems.add(item);

		item = new PopularItem("MMT", R.drawable.ic_pop_mmt);
		popularItems.add(item);

		item = new PopularItem("FLIPKART", R.drawable.ic_pop_flipkart);
		popularItems.add(item);

		LinearLayoutManager linearLayoutManager
		= new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

		// Tells RecyclerView that changes to its items don't change its own size, so it can skip
		// re-measuring.
		popularRecycler.setHasFixedSize(true);
		popularRecycler.setLayoutManager(linearLayoutManager);
		popularRecycler.setItemAnimator(new DefaultItemAnimator());
		popularAdapter = new PopularAdapter(getActivity(), popularItems);
		popularRecycler.setAdapter(popularAdapter);
	}

	/**
	 * Starts the coupon request through Retrofit's callback API after showing a progress dialog;
	 * the lists are filled only in the success callback, which runs after this method returns.
	 */
	public final void loadCoupons() {
		paytmCoupons = new ArrayList<>();
		dominosCoupons = new ArrayList<>();
		mobikwikCoupons = new ArrayList<>();
		uberCoupons = new ArrayList<>();
		myntraCoupons = new ArrayList<>();
		amazonCoupons = new ArrayList<>();
		bookmyshowCoupons = new ArrayList<>();
		jabongCoupons = new ArrayList<>();
		makemytripCoupons = new ArrayList<>();
		flipkartCoupons = new ArrayList<>();

		allCoupons = new ArrayList<>();
		rechargeCoupons = new ArrayList<>();
		foodCoupons = new ArrayList<>();
		travelCoupons = new ArrayList<>();
		electronicsCoupons = new ArrayList<>();
		fashionCoupons = new ArrayList<>();

		// The last two arguments make the dialog indeterminate and not cancelable, so the user
		// waits until one of the callbacks dismisses it.
		final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
		RestAdapter restAdapter = RestAdapterFactory.createRestAdapter();
		ApiService apiService = restAdapter.create(ApiService.class);
		apiService.excluCoupon(new Callback<ArrayList<ExclusiveCouponModelNEw>>() {
			@Override
			public void success(ArrayList<ExclusiveCouponModelNEw> coupons, Response response) {
				// The response can arrive after the fragment has been detached; with no activity
				// the callback only dismisses the dialog and skips all view work.
				if (getActivity() == null) {
					progressDialog.dismiss();
					return;
				}
				// A null or empty list shows the not-found message instead of tabs.
				if (coupons != null && !coupons.isEmpty()) {
					// The server's list itself becomes allCoupons, so the All tab and the search
					// both read it directly.
					allCoupons = coupons;

					for (int i = 0; i < coupons.size(); i++) {
						// add coupon to category list
						String category = coupons.get(i).getCategory();
						// Each coupon goes into at most one category. Recharge, food, electronics
						// and fashion need an exact name, while travel also takes any category
						// ending in "Bus Tickets" or "Hotels". For example, "Goa Hotels" goes to
						// travel, and "Books" appears only under All.
						if (category.equals("Mobile Recharge")) {
							rechargeCoupons.add(coupons.get(i));
						} else if (category.equals("Travel") || category.endsWith("Bus Tickets") || category.endsWith("Hotels")) {
							travelCoupons.add(coupons.get(i));
						} else if (category.equals("Food & Beverage")) {
							foodCoupons.add(coupons.get(i));
						} else if (category.equals("Mobiles & Tablets")) {
							electronicsCoupons.add(coupons.get(i));
						} else if (category.equals("Innerwear & Swimwear") || category.equals("Apparel & Clothing")) {
							fashionCoupons.add(coupons.get(i));
						}

						// add coupon to store lists
						String offerName = coupons.get(i).getOfferName();
						// Store matching is independent of the category match, so a coupon can be
						// in both a category list and a store list, and the first matching branch
						// wins. Most stores match a case-sensitive prefix or the exact name
						// ignoring case: "Uber Rides" and "UBER" both go to uberCoupons, while
						// "uber rides" goes to none. mobikwikCoupons takes names starting with
						// "Medlife" or equal to "Mobikwik".
						if (offerName.startsWith("Paytm")) {
							paytmCoupons.add(coupons.get(i));
						} else if (offerName.startsWith("Dominos")) {
							dominosCoupons.add(coupons.get(i));
						} else if (offerName.startsWith("Medlife") || offerName.equals("Mobikwik")) {
							mobikwikCoupons.add(coupons.get(i));
						} else if (offerName.startsWith("Uber") || offerName.toLowerCase().equals("uber")) {
							uberCoupons.add(coupons.get(i));
						} else if (offerName.startsWith("Myntra") || offerName.toLowerCase().equals("myntra")) {
							myntraCoupons.add(coupons.get(i));
						} else if (offerName.startsWith("Amazon") || offerName.toLowerCase().equals("amazon")) {
							amazonCoupons.add(coupons.get(i));
						} else if (offerName.startsWith("Bookmyshow") || offerName.toLowerCase().equals("bookmyshow")) {
							bookmyshowCoupons.add(coupons.get(i));
						} else if (offerName.startsWith("Jabong") || offerName.toLowerCase().equals("jabong")) {
							jabongCoupons.add(coupons.get(i));
						} else if (offerName.startsWith("MakeMyTrip") || offerName.toLowerCase().equals("makemytrip")) {
							makemytripCoupons.add(coupons.get(i));
						} else if (offerName.startsWith("Flipkart") || offerName.toLowerCase().equals("flipkart")) {
							flipkartCoupons.add(coupons.get(i));
						}
					}

					// setup tabs view
					showTabs();
				} else {
					notFoundLayout.setVisibility(View.VISIBLE);
					notFoundText.setText("Currently we don't have coupons from the store.");
				}

				// Runs after the views are updated, on both the coupons path and the not-found
				// path.
				progressDialog.dismiss();
			}

			@Override
			public void failure(RetrofitError error) {
				// Every failure shows the not-found message, and an HTTP 403 also shows an alert
				// with the response's reason phrase.
				progressDialog.dismiss();
				notFoundLayout.setVisibility(View.VISIBLE);
				notFoundText.setText("Currently we don't have coupons from the store.");

				// getResponse() is null when no HTTP response arrived, for example on a network
				// error; the exception that follows is swallowed, so only the not-found message
				// remains.
				try {
					int status = Integer.valueOf(error.getResponse().getStatus());
					if (status == 403) {
						AppUtils.showAlert(getActivity(), error.getResponse().getReason());
					}
				} catch (Exception e) {
					// do nothing
				}
			}
		});
	}

	/**
	 * Builds six tabs in a fixed order, All, Recharge, Food, Travel, Electronics and Fashion, each
	 * over its shared list even when that list is empty. The child fragment manager is used
	 * because the pages are nested inside this fragment.
	 */
	public final void showTabs() {
		CategoryPagerAdapter pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());

		pagerAdapter.addFragment(new CouponListFragment(allCoupons), "All");
		pagerAdapter.addFragment(new CouponListFragment(rechargeCoupons), "Recharge");
		pagerAdapter.addFragment(new CouponListFragment(foodCoupons), "Food");
		pagerAdapter.addFragment(new CouponListFragment(travelCoupons), "Travel");
		pagerAdapter.addFragment(new CouponListFragment(electronicsCoupons), "Electronics");
		pagerAdapter.addFragment(new CouponListFragment(fashionCoupons), "Fashion");

		viewPager.setAdapter(pagerAdapter);

		// Called after setAdapter so that the tabs are created from the adapter's pages.
		tabLayout.setupWithViewPager(viewPager);
	}

	/**
	 * An inner class, so onStoreSelected can read the fragment's store lists and its fragment
	 * manager.
	 */
	public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.PopularViewHolder> {

		public Context context;
		public ArrayList<PopularItem> items;

		public PopularAdapter(Context context, ArrayList<PopularItem> items) {
			this.context = context;
			this.items = items;
		}
		@Override
		public PopularAdapter.PopularViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inf_populars, parent, false);
			return new PopularAdapter.PopularViewHolder(v);
		}

		@SuppressLint("SetTextI18n")
		@Override
		public void onBindViewHolder(PopularAdapter.PopularViewHolder holder, int position) {

			// The click listener captures this row's item, so each row opens its own store.
			final PopularItem item = items.get(position);
			holder.icon.setImageResource(item.getIconRes());

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onStoreSelected(item.getName());
				}
			});
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		/**
		 * Finds the list for a store name from popularItems; a non-empty list opens a
		 * CouponListFragment in the content container and adds the change to the back stack. A
		 * name that matches no case leaves fragment null and reaches only the final toast.
		 */
		public final void onStoreSelected(String store) {
			CouponListFragment fragment = null;

			// A String switch compares with equals, so each case must match the names in
			// setupPopularList exactly, including case.
			switch(store) {
				case "PAYTM":
					if (!paytmCoupons.isEmpty()) {
						fragment = new CouponListFragment(paytmCoupons);
					} else {
						Toast.makeText(context, "Coupons not found", Toast.LENGTH_SHORT).show();
					}
					break;
				case "DOMINOS":
					if (!dominosCoupons.isEmpty()) {
						fragment = new CouponListFragment(dominosCoupons);
					} else {
						Toast.makeText(context, "Coupons not found", Toast.LENGTH_SHORT).show();
					}
					break;
				case "MOBIKWIK":
					if (!mobikwikCoupons.isEmpty()) {
						fragment = new CouponListFragment(mobikwikCoupons);
					} else {
						Toast.makeText(context, "Coupons not found", Toast.LENGTH_SHORT).show();
					}
					break;
				case "UBER":
					if (!uberCoupons.isEmpty()) {
						fragment = new CouponListFragment(uberCoupons);
					} else {
						Toast.makeText(context, "Coupons not found", Toast.LENGTH_SHORT).show();
					}
					break;
				case "MYNTRA":
					if (!myntraCoupons.isEmpty()) {
						fragment = new CouponListFragment(myntraCoupons);
					} else {
						Toast.makeText(context, "Coupons not found", Toast.LENGTH_SHORT).show();
					}
					break;
				case "AMAZONE":
					if (!amazonCoupons.isEmpty()) {
						fragment = new CouponListFragment(amazonCoupons);
					} else {
						Toast.makeText(context, "Coupons not found", Toast.LENGTH_SHORT).show();
					}
					break;
				case "BOOKMYSHOW":
					if (!bookmyshowCoupons.isEmpty()) {
						fragment = new CouponListFragment(bookmyshowCoupons);
					} else {
						Toast.makeText(context, "Coupons not found", Toast.LENGTH_SHORT).show();
					}
					break;
				case "JABONG":
					if (!jabongCoupons.isEmpty()) {
						fragment = new CouponListFragment(jabongCoupons);
					} else {
						Toast.makeText(context, "Coupons not found", Toast.LENGTH_SHORT).show();
					}
					break;
				case "MMT":
					if (!makemytripCoupons.isEmpty()) {
						fragment = new CouponListFragment(makemytripCoupons);
					} else {
						Toast.makeText(context, "Coupons not found", Toast.LENGTH_SHORT).show();
					}
					break;
				case "FLIPKART":
					if (!flipkartCoupons.isEmpty()) {
						fragment = new CouponListFragment(flipkartCoupons);
					} else {
						Toast.makeText(context, "Coupons not found", Toast.LENGTH_SHORT).show();
					}
					break;
			}

			// Uses the same navigation as a search match: the content container is replaced and
			// the change is added to the back stack under "BACKS".
			if (fragment != null) {
				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.addToBackStack("BACKS");
				ft.replace(R.id.frameExcClup, fragment);
				ft.commit();
			} else {
				Toast.makeText(context, "Coupons not found", Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Holds the icon view so binding does not repeat findViewById.
		 */
		public class PopularViewHolder extends RecyclerView.ViewHolder {

			public ImageView icon;

			public PopularViewHolder(View view) {
				super(view);

				icon = (ImageView) view.findViewById(R.id.imgIcons);
			}
		}
	}

	/**
	 * Pairs a store key, which is also the switch key in onStoreSelected, with the drawable
	 * resource id of its icon.
	 */
	public class PopularItem {

		public String name;
		public int iconRes;

		public PopularItem(String name, int iconRes) {
			this.name = name;
			this.iconRes = iconRes;
		}

		public String getName() {
			return name;
		}

		public int getIconRes() {
			return iconRes;
		}
	}

	/**
	 * onStart and onStop only call the superclass and add no work of their own.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
