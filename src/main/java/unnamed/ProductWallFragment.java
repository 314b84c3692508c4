/*
 * Shows either products or coupons in one of several layouts, chosen by the display mode in the
 * request parameters. The data comes from saved state, from lists the retained instance already
 * holds, or from an AffiliateController request that reports back through onProductsLoaded.
 * Products go through showProductViews and coupons through showCouponViews. Both hand the carousel
 * and slider modes to showPager and showSlider, with flag 0 for products and 1 for coupons. Coupon
 * list and grid modes also get an autocomplete search that narrows filteredCoupons. The shared
 * hasResults flag decides whether an adapter is attached after keyword filtering.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrivio.marquee.HorizontalSlider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ProductWallFragment extends BaseFragment {
    /** Products to be displayed in the product wall **/
    public List<ItemModel> productList;
    /**
     * Coupons from the last fetch or from saved state; every keyword filter and exact search reads
     * from this list.
     */
    public List<VoucherViewModel> couponList;
    /**
     * Result of the last chosen suggestion. It is set to null when the search text is cleared, and
     * showCouponViews uses it instead of couponList when it is non-empty.
     */
    public List<VoucherViewModel> filteredCoupons;
    /** Adapters for the list/grid/carousel/slider views **/
    public ProductListAdapter listAdapter;
    public VoucherListAdapter couponListAdapter;
    public VoucherGridAdapter couponGridAdapter;
    public ProductSliderAdapter sliderAdapter;
    /** Product wall display mode.
     * 0, 1 - List; 2 - Carousel; 3 - Slider; 4 - Nothing shown; 5 - Grid
     */
    public int displayMode;
    /** Source identifier passed to the adapters **/
    public int sourceId;
    /** Search suggestions **/
    public Set<String> suggestionSet;
    /**
     * Array copy of suggestionSet in its iteration order, rebuilt on every setupSearch call.
     */
    public String[] suggestions;
    public View rootView;
    public Bundle arguments;
    /** List and Grid views **/
    public ListView listView;
    public GridView gridView;
    public HorizontalSlider slider;
    /** Product request parameters **/
    public ProductParams productParams;
    /** Layout holding the list view **/
    public LinearLayout listLayout;
    public TextView noDataView;
    public Activity activity;
    /** View pager displaying carousal view **/
    public ViewPager pager;
    public CarouselPagerAdapter pagerAdapter;
    /**
     * Variables related to search in coupon list
     **/
    public boolean searchEnabled;
    public AutoCompleteTextView searchInput;
    public ImageView clearIcon;
    /**
     * True once the watcher has seen empty search text; it starts false, so the clear icon resets
     * the text until the watcher first sees empty input.
     */
    public boolean searchEmpty;
    /**
     * Written by the coupon display paths after keyword filtering and read right afterwards to
     * decide whether to attach an adapter; showPager's product case always sets it true.
     */
    public boolean hasResults;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its lists and parameters, across configuration changes, so
        // onCreateView can reuse productList or couponList without a new request.
        setRetainInstance(true);
        initialize();
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state comes first, using the keys written by onSaveInstanceState; a fresh start
        // reads the parameters from the arguments under the separate key product_param.
        if (savedInstanceState != null) {
            productParams = savedInstanceState.getParcelable("product_params");
            productList = savedInstanceState.getParcelableArrayList("product_list");
            couponList = savedInstanceState.getParcelableArrayList("coupons_list");
            filteredCoupons = savedInstanceState.getParcelableArrayList("filtered_list");
            ArrayList<String> savedSuggestions = savedInstanceState.getStringArrayList("suggestion_list");
            if (savedSuggestions != null) {
                // Copied into a LinkedHashSet so the suggestions keep their saved order.
                suggestionSet = new LinkedHashSet<>(savedSuggestions);
            }
        } else {
            arguments = getArguments();
            productParams = arguments.getParcelable("product_param");
        }
        // These values are read from productParams on every path, so it must be non-null by this
        // point.
        displayMode = productParams.getDisplayMode();
        sourceId = productParams.getSourceId();
        searchEnabled = productParams.isSearchEnabled();
        rootView = inflater.inflate(LayoutRes2.product_wall_fragment_layout, null);
        listView = (ListView) rootView.findViewById(IdRes.list_view_products);
        gridView = (GridView) rootView.findViewById(IdRes.grid_view);
        pager = (ViewPager) rootView.findViewById(IdRes.myviewpager);
        slider = (HorizontalSlider) rootView.findViewById(IdRes.msliderList_deep_link);
        listLayout = (LinearLayout) rootView.findViewById(IdRes.layout_list_view);
        /** Search layout components **/
        searchInput = (AutoCompleteTextView) rootView.findViewById(IdRes.text_search);
        clearIcon = (ImageView) rootView.findViewById(IdRes.icon_search);
        noDataView = (TextView) rootView.findViewById(IdRes.text_view_no_data);
        // Held data is shown at once, products before coupons. Only when neither list has items
        // and the network is connected does a request start, with the progress bar visible.
        if(productList != null && !productList.isEmpty()) {
            rootView.findViewById(IdRes.progress_bar).setVisibility(View.GONE);
            showProductViews();
        } else if (couponList != null && !couponList.isEmpty()) {
            rootView.findViewById(IdRes.progress_bar).setVisibility(View.GONE);
            showCouponViews();
        } else if (NetworkUtils.isNetworkConnected(getActivity())) {
            rootView.findViewById(IdRes.progress_bar).setVisibility(View.VISIBLE);
            // Request types 0 and 1 are passed straight to buildRequest; any other type starts no
            // request.
            switch (productParams.getRequestType()) {
                case 0:
                    new AffiliateController(activity, this).buildRequest(productParams, 0);
                    break;
                case 1:
                    new AffiliateController(activity, this).buildRequest(productParams, 1);
                    break;
                default:
            }
        }
        /** Just reset text and take searching back to default state **/
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only when text is present; the text watcher then restores the full coupon
                // list.
                if (!searchEmpty) {
                    searchInput.setText("");
                }
            }
        });
        return rootView;
    }

    /**
     * Callback once products or coupons are fetched.
     */
    @Override
    public void onProductsLoaded(NetworkResultHolder holder) {
        // Hides the progress bar, then picks the payload by status code. Code 0 carries products
        // in the tag. Code 1 carries coupons in the tag and the suggestion set in the result. A
        // false flag on any code shows the no-data view.
        rootView.findViewById(IdRes.progress_bar).setVisibility(View.GONE);
        switch (holder.getStatusCode()) {
            case 0:
                if (holder.isFlag()) {
                    productList = (List<ItemModel>) holder.getTag();
                    // An empty or null product list counts as no data.
                    if (productList != null && !productList.isEmpty()) {
                        noDataView.setVisibility(View.GONE);
                        showProductViews();
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (holder.isFlag()) {
                    couponList = (List<VoucherViewModel>) holder.getTag();
                    suggestionSet = (Set<String>) holder.getResult();
                    showCouponViews();
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (!holder.isFlag()) {
                    noDataView.setVisibility(View.VISIBLE);
                }
        }
    }

    /**
     * Setting up search like AutoTextCompletion with suggestion pulled out of
     * coupon list. Filtering the coupons with search text
     */
    private void setupSearch() {
        // The array length equals the set size, so walking the iterator fills every slot in
        // iteration order.
        suggestions = new String[suggestionSet.size()];
        Iterator<String> values = suggestionSet.iterator();
        String item;
        int index = 0;
        while (values.hasNext()) {
            item = values.next();
            suggestions[index] = item;
            index++;
        }
        searchInput.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, suggestions));
        // The dropdown appears only after three characters have been typed.
        searchInput.setThreshold(3);
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int itemIndex, long id) {
                // Each dropdown row is a TextView, so its text is the chosen suggestion, which
                // searchWith then matches against coupon titles.
                TextView selectedView = (TextView) view;
                searchWith(selectedView.getText().toString());
                finishSearch();
            }

        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text switches the icon to the clear image. Emptying the text restores
                // the search image, drops filteredCoupons and refills the current adapter with the
                // full couponList.
                if (s.length() > 0) {
                    searchEmpty = false;
                    clearIcon.setBackgroundResource(DrawableIds3.ic_clear);
                } else {
                    searchEmpty = true;
                    clearIcon.setBackgroundResource(DrawableIds3.ic_search);
                    filteredCoupons = null;
                    // Modes other than 0 and 1 use the grid adapter; setupSearch is only reached
                    // from modes 0, 1 and 5, where the matching adapter has just been created.
                    if (displayMode == 0 || displayMode == 1) {
                        couponListAdapter.setCoupons(couponList);
                        couponListAdapter.notifyDataSetChanged();
                    } else {
                        couponGridAdapter.setCoupons(couponList);
                        couponGridAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Displays the coupon views based on the display mode.
     */
    private void showCouponViews() {
        switch (displayMode) {
            case 0:
            case 1:
                listView.setVisibility(View.VISIBLE);
                if (searchEnabled) {
                    rootView.findViewById(IdRes.root_view_search).setVisibility(View.VISIBLE);
                    rootView.findViewById(IdRes.text_search).setVisibility(View.VISIBLE);
                    rootView.findViewById(IdRes.icon_search).setVisibility(View.VISIBLE);
                }
                gridView.setVisibility(View.GONE);
                // A new adapter on each call. Its data is filteredCoupons when non-empty,
                // otherwise the keyword matches from couponList, otherwise the whole couponList.
                couponListAdapter = new VoucherListAdapter(activity);
                if (filteredCoupons != null && !filteredCoupons.isEmpty()) {
                    hasResults = true;
                    couponListAdapter.setCoupons(filteredCoupons);
                } else {
                    List<VoucherViewModel> filteredCouponList = new ArrayList<>();
                    // Keyword matching is a case-insensitive substring test on titles; for
                    // example, keyword Pizza keeps a coupon titled Large pizza deal.
                    if (!StringChecks.isEmpty(productParams.getKeyword())) {
                        String partKeyword;
                        for (VoucherViewModel coupon : couponList) {
                            partKeyword = coupon.getTitle();
                            if (partKeyword.toLowerCase().contains(productParams.getKeyword().toLowerCase())) {
                                filteredCouponList.add(coupon);
                            }
                        }
                        // With no match the list is hidden and the no-data view shown, and
                        // hasResults false skips attaching the adapter and setting up search.
                        if (filteredCouponList.isEmpty()) {
                            hasResults = false;
                            noDataView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            hasResults = true;
                            listView.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                            couponListAdapter.setCoupons(filteredCouponList);
                        }
                    } else {
                        hasResults = true;
                        couponListAdapter.setCoupons(couponList);
                    }
                }
                if(hasResults) {
                    listView.setAdapter(couponListAdapter);
                    couponListAdapter.notifyDataSetChanged();
                    setupSearch();
                }
                break;
            case 2:
                // Carousel mode hides the list layout and slider, and showPager fills and attaches
                // the adapter, with flag 1 selecting coupons.
                listLayout.setVisibility(View.GONE);
                slider.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                showPager(1);
                break;
            case 3:
                listLayout.setVisibility(View.GONE);
                pager.setVisibility(View.GONE);
                slider.setVisibility(View.VISIBLE);
                showSlider(1);
                break;
            case 4:
                // Mode 4 hides every container and attaches no adapter.
                listLayout.setVisibility(View.GONE);
                pager.setVisibility(View.GONE);
                slider.setVisibility(View.GONE);
                break;
            case 5:
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                if (searchEnabled) {
                    rootView.findViewById(IdRes.root_view_search).setVisibility(View.VISIBLE);
                    rootView.findViewById(IdRes.text_search).setVisibility(View.VISIBLE);
                    rootView.findViewById(IdRes.icon_search).setVisibility(View.VISIBLE);
                }
                // Same data choice as the list branch: search results first, then keyword matches,
                // then the full list.
                couponGridAdapter = new VoucherGridAdapter(activity);
                if (filteredCoupons != null && !filteredCoupons.isEmpty()) {
                    hasResults = true;
                    /** Set the filtered coupon list to the grid adapter **/
                    couponGridAdapter.setCoupons(filteredCoupons);
                } else {
                    List<VoucherViewModel> filteredCouponList = new ArrayList<>();
                    if (!StringChecks.isEmpty(productParams.getKeyword())) {
                        String partKeyword;
                        for (VoucherViewModel coupon : couponList) {
                            partKeyword = coupon.getTitle();
                            if (partKeyword.toLowerCase().contains(productParams.getKeyword().toLowerCase())) {
                                filteredCouponList.add(coupon);
                            }
                        }
                        if (filteredCouponList.isEmpty()) {
                            hasResults = false;
                            noDataView.setVisibility(View.VISIBLE);
                            gridView.setVisibility(View.GONE);
                        } else {
                            hasResults = true;
                            gridView.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                            couponGridAdapter.setCoupons(filteredCouponList);
                        }
                    } else {
                        hasResults = true;
                        couponGridAdapter.setCoupons(couponList);
                    }
                }
                if(hasResults) {
                    gridView.setAdapter(couponGridAdapter);
                    couponGridAdapter.notifyDataSetChanged();
                    setupSearch();
                }
                break;
            default:
        }
    }

    /**
     * Displays the Product views based on the display mode.
     */
    private void showProductViews() {
        switch (displayMode) {
            case 0:
            case 1:
                // Product modes hide all search controls and pass the display mode and source id
                // to the adapter.
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                /** Search is hidden for the product wall **/
                rootView.findViewById(IdRes.text_search).setVisibility(View.GONE);
                rootView.findViewById(IdRes.icon_search).setVisibility(View.GONE);
                rootView.findViewById(IdRes.root_view_search).setVisibility(View.GONE);
                listAdapter = new ProductListAdapter(activity, displayMode, sourceId);
                listAdapter.setProducts(productList);
                listView.setAdapter(listAdapter);
                listAdapter.notifyDataSetChanged();
                break;
            case 2:
                listLayout.setVisibility(View.GONE);
                slider.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                showPager(0);
                break;
            case 3:
                listLayout.setVisibility(View.GONE);
                pager.setVisibility(View.GONE);
                slider.setVisibility(View.VISIBLE);
                showSlider(0);
                break;
            case 4:
                listLayout.setVisibility(View.GONE);
                pager.setVisibility(View.GONE);
                slider.setVisibility(View.GONE);
                break;
            case 5:
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                /** Search is hidden for the product wall **/
                rootView.findViewById(IdRes.text_search).setVisibility(View.GONE);
                rootView.findViewById(IdRes.icon_search).setVisibility(View.GONE);
                rootView.findViewById(IdRes.root_view_search).setVisibility(View.GONE);
                // The grid adapter is held only in a local variable, unlike the list adapter
                // field.
                ProductGridAdapter gridAdapter = new ProductGridAdapter(activity, displayMode, sourceId);
                gridAdapter.setProducts(productList);
                gridView.setAdapter(gridAdapter);
                gridAdapter.notifyDataSetChanged();
                break;
            default:
        }
    }

    /**
     * Displays the carousel view.
     *
     * @param flag used to differentiate products and coupon list.
     */
    private void showPager(int flag) {
        // The adapter is recreated on every call. The local filteredCoupons shadows the field, so
        // filtering here leaves the search results untouched.
        pagerAdapter = new CarouselPagerAdapter(activity, getActivity().getSupportFragmentManager(), this, sourceId);
        List<VoucherViewModel> filteredCoupons = new ArrayList<>();
        switch (flag) {
            case 0:
                /** Add the products list to pager adapter **/
                hasResults = true;
                pagerAdapter.setItems(productList);
                break;
            case 1:
                // An empty keyword shows every coupon; otherwise the same case-insensitive title
                // filter applies, and no match hides the pager and shows the no-data view.
                if (StringChecks.isEmpty(productParams.getKeyword())) {
                    hasResults = true;
                    pagerAdapter.setFilteredItems(couponList);
                } else {
                    for (VoucherViewModel voucherViewModel : couponList) {
                        String title = voucherViewModel.getTitle();
                        if (title.toLowerCase().contains(productParams.getKeyword().toLowerCase())) {
                            filteredCoupons.add(voucherViewModel);
                        }
                    }
                    if (filteredCoupons.isEmpty()) {
                        hasResults = false;
                        noDataView.setVisibility(View.VISIBLE);
                        pager.setVisibility(View.GONE);
                    } else {
                        hasResults = true;
                        pager.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                        pagerAdapter.setFilteredItems(filteredCoupons);
                    }
                }
            // Case 1 runs on into the empty default, which changes nothing.
            default:
        }
        // The adapter also receives the pager's page changes. The pager starts on page 1 and keeps
        // three pages on each side of the current one.
        if(hasResults) {
            pager.setAdapter(pagerAdapter);
            pager.setOnPageChangeListener(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            pager.setCurrentItem(1);
            pager.setOffscreenPageLimit(3);
            // Negative page margins make neighboring pages overlap, more so in landscape and when
            // density exceeds 2.0. For example, landscape at density 3.0 gives -1200 pixels, and
            // portrait at density 2.0 gives -400.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (density > 2.0f) {
                    pager.setPageMargin(-1200);
                } else {
                    pager.setPageMargin(-900);
                }
            } else {
                if (density > 2.0f) {
                    pager.setPageMargin(-600);
                } else {
                    pager.setPageMargin(-400);
                }
            }
        }
    }

    /**
     * Displays the slider view.
     *
     * @param flag used to differentiate products and coupon list.
     */
    private void showSlider(int flag) {
        // Height is derived from screenWidth. Products use screenWidth / 2.7 truncated, so 1080
        // gives 400. Coupons use integer screenWidth / 3, so 1080 gives 360.
        ViewGroup.LayoutParams layoutParams = slider.getLayoutParams();
        Configuration configuration = getResources().getConfiguration();
        switch (flag) {
            case 0:
                sliderAdapter = new ProductSliderAdapter(activity, productList, displayMode, sourceId);
                slider.setAdapter(sliderAdapter);
                sliderAdapter.notifyDataSetChanged();
                layoutParams.height = (int) (screenWidth / 2.7);
                break;
            case 1:
                VoucherSliderAdapter voucherSliderAdapter = new VoucherSliderAdapter(activity);
                // Local list that shadows the field, so slider filtering does not change the
                // search results.
                List<VoucherViewModel> filteredCoupons = new ArrayList<>();
                if (StringChecks.isEmpty(productParams.getKeyword())) {
                    hasResults = true;
                    voucherSliderAdapter.setCoupons(couponList);
                } else {
                    for (VoucherViewModel voucherViewModel : couponList) {
                        String title = voucherViewModel.getTitle();
                        if (title.toLowerCase().contains(productParams.getKeyword().toLowerCase())) {
                            filteredCoupons.add(voucherViewModel);
                        }
                    }
                    if (filteredCoupons.isEmpty()) {
                        hasResults = false;
                        noDataView.setVisibility(View.VISIBLE);
                        slider.setVisibility(View.GONE);
                    } else {
                        hasResults = true;
                        slider.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                        voucherSliderAdapter.setCoupons(filteredCoupons);
                    }
                }
                // Without matches the adapter is not attached and the height keeps its old value,
                // but the layout params are still written back below.
                if (hasResults) {
                    slider.setAdapter(voucherSliderAdapter);
                    voucherSliderAdapter.notifyDataSetChanged();
                    layoutParams.height = screenWidth / 3;
                }
                break;
            default:
        }
        slider.setLayoutParams(layoutParams);
    }

    /**
     * Keeps the coupons whose title equals the given text and displays them.
     *
     * @param s text the coupon titles are compared with
     */
    private void searchWith(String s) {
        // Unlike the keyword filter, this match is exact and case-sensitive on the whole title, so
        // Shoes keeps a coupon titled Shoes but not shoes or Shoes sale.
        String couponPart = "";
        int length = couponList.size();
        // A new list replaces filteredCoupons; onSaveInstanceState stores it, and a later
        // showCouponViews uses it when it is non-empty.
        filteredCoupons = new ArrayList<>();
        for (int ind = 0; ind < length; ind++) {
            couponPart = couponList.get(ind).getTitle();
            if (s.equals(couponPart)) {
                filteredCoupons.add(couponList.get(ind));
            }
        }
        // Carousel and slider modes get no update here.
        if (displayMode == 0 || displayMode == 1) {
            couponListAdapter.setCoupons(filteredCoupons);
            couponListAdapter.notifyDataSetChanged();
        } else if (displayMode == 5) {
            couponGridAdapter.setCoupons(filteredCoupons);
            couponGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each list is cast to ArrayList for the bundle, so these calls hold only while every list
        // is an ArrayList or null.
        outState.putParcelableArrayList("product_list", (ArrayList<? extends Parcelable>) productList);
        outState.putParcelable("product_params", productParams);
        outState.putParcelableArrayList("coupons_list", (ArrayList<? extends Parcelable>) couponList);
        outState.putParcelableArrayList("filtered_list", (ArrayList<? extends Parcelable>) filteredCoupons);
        // The set is stored as a list and turned back into a LinkedHashSet in onCreateView.
        if (suggestionSet != null) {
            outState.putStringArrayList("suggestion_list", new ArrayList<>(suggestionSet));
        }
        super.onSaveInstanceState(outState);
    }
}
