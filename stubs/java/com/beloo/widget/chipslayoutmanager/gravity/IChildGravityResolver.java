// Part of the ChipsLayoutManager stand-in: the gravity of an item in its row, by its position.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
