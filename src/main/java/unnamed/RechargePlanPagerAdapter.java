/*
 * Supplies a view pager with one page per title. Each page is a new RechargePlanFragment given its
 * own title and the whole shared plan list. The title list alone sets the page count and tab
 * labels, so setTitles must run before the pager asks for pages.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import com.drarinix.models.ViewPlans.RechargePlanModel;

import java.util.ArrayList;

public class RechargePlanPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<RechargePlanModel> plans;
    public ArrayList<String> titles;

    public RechargePlanPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPlans(ArrayList<RechargePlanModel> plans) {
        this.plans = plans;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for positions that have no fragment kept in the
        // FragmentManager, so later setPlans calls do not reach pages already built.
        RechargePlanFragment fragment = new RechargePlanFragment();
        fragment.setTitle(titles.get(position));
        fragment.setPlans(plans);

        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
