/*
 * Dash-shaped page indicator that draws its state as the image content rather than the background.
 * After the base constructor lays the view out as a square, it stretches the view into a bar.
 */
package ss.com.bannerslider.indicators;

import android.content.Context;
import android.widget.LinearLayout;
import android.support.v4.content.res.ResourcesCompat;

import com.brirora.R;

public class DashIndicator extends IndicatorShape {

    public DashIndicator(Context context, int indicatorSize, boolean mustAnimateChange) {
        super(context, indicatorSize, mustAnimateChange);
        setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.indicator_dash_unselected, null));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        // initLayout in the base constructor has already installed LinearLayout params. Only the
        // width is replaced with the dash width, so the height stays indicatorSize.
        if (params != null){
            params.width = getResources().getDimensionPixelSize(unnamed.DimenResources.default_dash_indicator_width);
            setLayoutParams(params);
        }
    }

    @Override
    public void updateSelection(boolean isSelected) {
        super.updateSelection(isSelected);
        setImageDrawable(ResourcesCompat.getDrawable(getResources(), isSelected ? R.drawable.indicator_dash_selected
                : R.drawable.indicator_dash_unselected, null));
    }
}
