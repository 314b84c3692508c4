/*
 * Holds one shared DrawerParams and the objects that fill it from XML attributes, measure from it,
 * and draw with it, so a view can hand its measure, attribute and draw steps to one holder. The
 * constructor passes that same DrawerParams instance to the IndicatorDrawer and the
 * AttributeReader. Attributes read through readAttributes therefore land in the parameters the
 * drawer was built with.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Pair;

public class ChartController {

    /**
     * Drawing parameters.
     */
    public DrawerParams model;

    /**
     * Renderer for DrawerView
     */
    public IndicatorDrawer renderer;

    /**
     * measure
     */
    public DrawerMeasurer measurer;

    /**
     * Read attributes from XML file.
     */
    public AttributeReader attributeReader;

    public ChartController() {
        this.model = new DrawerParams();
        this.renderer = new IndicatorDrawer(model);
        this.measurer = new DrawerMeasurer();
        // The reader gets the same model instance as the renderer, so values it reads from XML are
        // the ones used when drawing.
        this.attributeReader = new AttributeReader(this.model);
    }

    /**
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     * 
     * @return measured width and height
     */
    public Pair<Integer, Integer> measure(int widthMeasureSpec,
            int heightMeasureSpec) {
        // The measurer is built without parameters and receives the current model on every call.
        return this.measurer.measure(this.model,
                widthMeasureSpec, heightMeasureSpec);
    }

    public DrawerParams getModel() {
        // A new DrawerParams is made only when the field was set to null, and it is not passed to
        // the renderer or attributeReader here.
        if (null == this.model) {
            this.model = new DrawerParams();
        }
        return this.model;
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        this.attributeReader.read(context, attrs);
    }

    public void draw(Canvas canvas) {
        this.renderer.draw(canvas);
    }

    public void setRenderData(Indicator indicator) {
        this.renderer.setDrawListener(indicator);
    }
}
