package unnamed;

import android.graphics.drawable.GradientDrawable;

/**
 * A rectangle of one colour with rounded corners, behind the offer wall's bars. Mode 1 rounds only
 * its top corners, for a bar at the bottom of the screen.
 */
public class RoundedBackground extends GradientDrawable {
    public float radius;

    public RoundedBackground(int color) {
        setColor(color);
    }

    @Override
    public void setCornerRadius(float radius) {
        this.radius = radius;
        super.setCornerRadius(radius);
    }

    public void setMode(int mode) {
        if (mode == 1) {
            setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        }
    }
}
