/*
 * Spreads an ad item's rects horizontally by shifting each rect that is not on the item's right
 * edge by a growing offset. Each step of the offset is the item's width delta divided by the item
 * count minus one.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public class RectSpreader implements ItemDecoration {
    @Override
    public void distributeRects(AdItem adItem, List<RectEntry> allRects) {
        // A single item returns here, which also keeps the divisor below from being zero.
        if(adItem.getItemCount()==1)return;
        int widthDelta=DecorUtils.getWidthDelta(adItem);

        int pointDelta=widthDelta/(adItem.getItemCount()-1);
        int mountingDelta=0;
        for (RectEntry rectEntry : allRects) {
            Rect shiftRect=rectEntry.getRect();

            if(shiftRect.right==adItem.getRightEdge()){
               int atRightDelta=adItem.getRightEdge()-shiftRect.right;
                shiftRect.left+=atRightDelta;
                shiftRect.right=adItem.getRightEdge();
            }else {
                // Offsets add up: with a step of 10, the first moved rect shifts by 10 and the
                // second by 20.
                mountingDelta+=pointDelta;
                shiftRect.right-=mountingDelta;
                shiftRect.left-=mountingDelta;
            }
        }
    }
}
