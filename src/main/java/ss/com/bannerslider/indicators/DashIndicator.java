package ss.com.bannerslider.indicators;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.ResourcesCallbackHolder;

/**
 * Dash indicator that shows selection by swapping the image drawable, not the background, and
 * needs no API-level branch.
 */
public class DashIndicator extends IndicatorShape {

    public DashIndicator(Context context, int indicatorSize, boolean mustAnimateChange) {
        super(context, indicatorSize, mustAnimateChange);
        setImageDrawable(ResourcesCallbackHolder.getDrawable(getResources(), unnamed.DrawableResources.indicator_dash_unselected, null));
        // initLayout in the base constructor already set these params, so only the width is
        // widened to the dash size and the height stays indicatorSize.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        if (params != null){
            params.width = getResources().getDimensionPixelSize(unnamed.DimenResources.default_dash_indicator_width);
            setLayoutParams(params);
        }
    }

    @Override
    public void updateSelection(boolean isSelected) {
        super.updateSelection(isSelected);
        setImageDrawable(ResourcesCallbackHolder.getDrawable(getResources(), isSelected ? unnamed.DrawableResources.indicator_dash_selected
                : unnamed.DrawableResources.indicator_dash_unselected, null));
    }
}
