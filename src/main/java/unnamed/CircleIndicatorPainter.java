package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleIndicatorPainter extends PaintConfig {

    public CircleIndicatorPainter(Paint paint, DrawerParams drawerParams) {
        super(paint, drawerParams);
    }

    public void drawItem(Canvas canvas, Indicator indicator, int scrollX, int scrollY) {
        // Any other Indicator type draws nothing.
        if (!(indicator instanceof TwoAreasIndicator)) {
            return;
        }


        TwoAreasIndicator indicatorTwoAreas = (TwoAreasIndicator) indicator;

        int areaStart = indicatorTwoAreas.getAreaStart();
        int selectedWidth = config.getSelectedColor(), unselectedWidth = config.getUnselectedColor();
        int radius = config.getRadius();

        // The unselected circle is drawn first at the item's position, so the selected one, sliding
        // over it, covers it where they overlap. The shared paint keeps the selected color afterwards.
        paint.setColor(unselectedWidth);
        canvas.drawCircle(scrollX, scrollY, radius, paint);

        paint.setColor(selectedWidth);
        // areaStart replaces x when horizontal and y otherwise.
        if (config.getOrientation() == Orientation.HORIZONTAL) {
            canvas.drawCircle(areaStart, scrollY, radius, paint);
        } else {
            canvas.drawCircle(scrollX, areaStart, radius, paint);
        }
    }
}
