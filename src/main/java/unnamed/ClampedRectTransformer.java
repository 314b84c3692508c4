/*
 * Moves a rect that lies within minTop..maxTop down so its bottom sits on maxTop while keeping its
 * height, and throws IllegalArgumentException for a rect outside that range.
 */
package unnamed;

import android.graphics.Rect;

public class ClampedRectTransformer implements GravityHandler {

    @Override
    public Rect clampRect(int minTop, int maxTop, Rect inRect) {
        if(inRect.top<minTop){
            throw new IllegalArgumentException("top point of input rect can't be lower than minTop");
        }

        if(inRect.bottom>maxTop){
            throw new IllegalArgumentException("bottom point of input rect can't be bigger than maxTop");
        }

        Rect outRect = new Rect(inRect);

        // Example: top 10, bottom 40 and maxTop 100 give top 70, bottom 100.
        if(outRect.bottom<maxTop){
            outRect.top+=maxTop-outRect.bottom;
            outRect.bottom=maxTop;
        }

        return outRect;
    }

}
