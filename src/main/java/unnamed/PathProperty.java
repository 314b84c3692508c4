package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

/**
 * Property that moves a PointF property along a path. Its value is a fraction
 * from 0 to 1.0 of the path's length, which is mapped to the point at that
 * position on the path and set on the wrapped property.
 */
public class PathProperty<T> extends Property<T, Float> {

    /**
     * The property on which we animate, must be of type PointF
     */
    public final Property<T, PointF> property;

    /**
     * The tools used to determine what to set on the target object
     */
    public final PathMeasure measure;
    /**
     * The length is measured once, in the constructor. set() scales every fraction against it.
     */
    public final float pathLength;
    /**
     * These buffers are reused on each set(), so the wrapped property always receives the same
     * PointF instance.
     */
    public final float[] tangentPos = new float[2];
    public final PointF point = new PointF();

    /**
     * Internal value of the property animation, ranging from 0 to 1.0
     */
    public float fraction;

    /**
     * This constructor creates an instance of a PathProperty that will animate the given
     * property along the given path. Note that property must be of type PointF.
     */
    public PathProperty(Property<T, PointF> property, Path path) {
        super(Float.class, property.getName());
        this.property = property;
        measure = new PathMeasure(path, false);
        pathLength = measure.getLength();
    }

    @Override
    public void set(T obj, Float value) {
        fraction = value;
        // Use the fraction to calculate the point along the path.
        measure.getPosTan(fraction * pathLength, tangentPos, null);
        point.x = tangentPos[0];
        point.y = tangentPos[1];
        property.set(obj, point);
    }

    @Override
    public Float get(T object) {
        // This returns the last fraction passed to set(), not a value read back from the target.
        return fraction;
    }
}
