/*
 * Rounded-square page indicator: sizing and the scale animation come from the base class, while
 * this class picks the selected or unselected rounded-square background. The constructor starts
 * every indicator with the unselected drawable, matching the base class's initial unselected
 * state.
 */
package ss.com.bannerslider.indicators;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;

import com.brirora.R;

public class RoundSquareIndicator extends IndicatorShape {

    public RoundSquareIndicator(Context context, int indicatorSize, boolean mustAnimateChange) {
        super(context, indicatorSize, mustAnimateChange);
        // API 16 and up use setBackground; older platforms use the deprecated
        // setBackgroundDrawable to set the same resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.indicator_round_square_unselected, null));
        else
            setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_round_square_unselected));

    }

    @Override
    public void updateSelection(boolean isSelected) {
        super.updateSelection(isSelected);
        // The background is set on every call, whether or not the base class saw a change in
        // selection.
        if (isSelected){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.indicator_round_square_selected, null));
            else
                setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_round_square_selected));
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.indicator_round_square_unselected, null));
            else
                setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_round_square_unselected));

        }
    }
}
