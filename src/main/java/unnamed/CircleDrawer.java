package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleDrawer extends PaintConfig {
    public CircleDrawer(Paint paint, DrawerParams drawerParams) {
        super(paint, drawerParams);
    }

    public void draw(Canvas canvas, Indicator indicator, int position, int coordinateX, int coordinateY) {
        // Indicators other than IntRange draw nothing.
        if (!(indicator instanceof IntRange)) {
            return;
        }
        IntRange valueController = (IntRange) indicator;
        int selectedColor = this.config.getSelectedColor();
        int color = this.config.getUnselectedColor();
        int radius = this.config.getRadius();
        int selectedPosition = this.config.getSelectedPosition();
        int selectingPosition = this.config.getSelectingPosition();
        int lastSelectedPosition = this.config.getLastSelectedPosition();
        int coordinate = valueController.getStart();
        // Interactive mode tracks the circle being selected, and other modes track the previously
        // selected one. That circle sits at the start value in the selected color, while the
        // selected circle sits at the end value. Every other position keeps the start value and
        // the unselected color.
        if (this.config.isInteractive()) {
            if (position != selectingPosition) {
                if (position == selectedPosition) {
                    coordinate = valueController.getEnd();
                }
            } else {
                coordinate = valueController.getStart();
                color = selectedColor;
            }
        } else if (position != lastSelectedPosition) {
            if (position == selectedPosition) {
                coordinate = valueController.getEnd();
            }
        } else {
            coordinate = valueController.getStart();
            color = selectedColor;
        }
        this.paint.setColor(color);
        float x;
        float y;
        // The animated coordinate runs along the indicator's orientation
        if (this.config.getOrientation() == Orientation.HORIZONTAL) {
            x = coordinate;
            y = coordinateY;
        } else {
            x = coordinateX;
            y = coordinate;
        }
        canvas.drawCircle(x, y, radius, this.paint);
    }
}
