/*
 * Square page indicator that relies on the base class for layout and the grow and shrink
 * animation. It swaps between selected and unselected square backgrounds whenever the selection is
 * updated, and starts unselected.
 */
package ss.com.bannerslider.indicators;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;

import com.brirora.R;

public class SquareIndicator extends IndicatorShape {

    public SquareIndicator(Context context, int indicatorSize, boolean mustAnimateChange) {
        super(context, indicatorSize, mustAnimateChange);
        // From API 16 setBackground is used; below that, the deprecated setBackgroundDrawable
        // applies the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.indicator_square_unselected, null));
        else
            setBackgroundDrawable( getResources().getDrawable(R.drawable.indicator_square_unselected));

    }

    @Override
    public void updateSelection(boolean isSelected) {
        super.updateSelection(isSelected);
        // The drawable is reapplied even when the selection is unchanged, so repeated calls are
        // harmless and only the base class decides whether to animate.
        if (isSelected){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                setBackground( ResourcesCompat.getDrawable(getResources(), R.drawable.indicator_square_selected, null));
            else
                setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_square_selected));
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                setBackground( ResourcesCompat.getDrawable(getResources(), R.drawable.indicator_square_unselected, null));
            else
                setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_square_unselected));

        }
    }
}
