/*
 * Shows a two-tab page inside another screen, swapping a child fragment into a container whenever
 * a tab is chosen. Tab 0 loads AllBrandsFragment, and any other position loads CategoriesFragment.
 * The first tab is shown directly in onViewCreated, because the listener is added afterwards and
 * reacts only to later selections.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirora.R;

/**
 * The gift cards page shown in a home: all brands, or the brands by category, by tab (as
 * GiftCardsActivity shows them on a screen of their own).
 */
public class GiftCardsFragment extends Fragment {

    public TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the gift cards activity layout, which supplies the tab layout and container ids
        // used here.
        View view = inflater.inflate(R.layout.activity_gift_cards, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.act_gift_cards_tab_layout);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showTab(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void showTab(int position) {
        // The child fragment manager makes the inner fragment belong to this fragment. replace
        // drops the previous tab's fragment, so each switch builds a new one.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.act_gift_cards_container, position == 0 ? new AllBrandsFragment() : new CategoriesFragment())
                .commit();
    }
}
