package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends l8 {

    /**
     * fragments and titles are parallel lists kept the same length by addFragment. A position
     * indexes both.
     */
    public final List<d8> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public CategoryPagerAdapter(h8 fm) {
        super(fm);
    }

    public void addFragment(d8 fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public d8 c(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
