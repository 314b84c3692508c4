/*
 * Builds the menu for a bottom navigation bar, capping it at five items and refusing submenus.
 * Each added item is made exclusively checkable, so checking one item unchecks the others in its
 * group.
 */
package unnamed;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.MenuItem;
import android.view.SubMenu;

public final class BottomNavMenuBuilder extends MenuBuilder {

    public BottomNavMenuBuilder(Context context) {
        super(context);
    }

    @Override
    public MenuItem addInternal(int group, int id, int categoryOrder, CharSequence title) {
        // The check runs before the item is added: with five items present, adding a sixth throws
        // and the menu stays at five.
        if (size() + 1 > 5) {
            throw new IllegalArgumentException("Maximum number of items supported by "
                    + "BottomNavigationView is 5"
                    + ". Limit can be checked with BottomNavigationView#getMaxItemCount()");
        }
        // Item-changed notifications are held while the item is added and made checkable, so
        // listeners get one update after both steps rather than one midway.
        stopDispatchingItemsChanged();
        MenuItem item = super.addInternal(group, id, categoryOrder, title);
        if (item instanceof MenuItemImpl) {
            ((MenuItemImpl) item).setExclusiveCheckable(true);
        }
        startDispatchingItemsChanged();
        return item;
    }

    @Override
    public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        throw new UnsupportedOperationException(
                "BottomNavigationView does not support submenus");
    }

}
