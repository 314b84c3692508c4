/*
 * Serves fragments to a ViewPager in the order they were added and builds custom views for the
 * tabs. The titles and icons arrays are read by the same positions as the fragments. They must
 * therefore be set, with at least getCount() entries each, before page titles or tab views are
 * requested.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;

import java.util.ArrayList;

/**
 * The tabs of a social profile. Fragments, titles and icons are matched by position; getTabView
 * gives each tab an icon over its title in the tab colour.
 */
public class ProfilePagerAdapter extends FragmentPagerAdapter {

    public Context context;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public String[] titles;
    public int[] icons;
    /**
     * A colour resource id, not a colour value; getTabView resolves it.
     */
    public int tabColor;

    public ProfilePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void setTabColor(int colorRes) {
        tabColor = colorRes;
    }

    public void setIcons(int[] icons) {
        this.icons = icons;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragments, so titles or icons shorter than this make
        // getPageTitle or getTabView throw.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public View getTabView(int position) {
        // The view is inflated without a parent, so the layout root's own layout params are not
        // applied until the tab that receives the view applies its own.
        View tabView = LayoutInflater.from(context).inflate(R.layout.tab_icon_social, null);
        TextView title = (TextView) tabView.findViewById(R.id.tab_icon_text);
        title.setText(titles[position]);
        // If setTabColor was never called, tabColor is 0, and resolving it throws
        // Resources.NotFoundException.
        title.setTextColor(context.getResources().getColor(tabColor));
        ((ImageView) tabView.findViewById(R.id.tab_icon_image)).setImageResource(icons[position]);
        return tabView;
    }
}
