/*
 * Holds the treatments for a shape's four corners and four edges. The constructor points all four
 * corners at one shared static DEFAULT_CORNER_TREATMENT and all four edges at one shared static
 * DEFAULT_EDGE_TREATMENT, so every new instance starts with the same objects. Slots are replaced
 * through the public fields, or through setTopEdge for the top edge.
 */
package unnamed;

public class ShapeAppearance {

    /**
     * Static and shared, so any state held in it is seen by every instance that still uses the
     * default.
     */
    public static final NoOpEdgeTreatment DEFAULT_CORNER_TREATMENT = new NoOpEdgeTreatment();
    public static final PositionHelper DEFAULT_EDGE_TREATMENT = new PositionHelper();

    public NoOpEdgeTreatment topLeftCorner;
    public NoOpEdgeTreatment topRightCorner;
    public NoOpEdgeTreatment bottomRightCorner;
    public NoOpEdgeTreatment bottomLeftCorner;

    public PositionHelper topEdge;
    public PositionHelper rightEdge;
    public PositionHelper bottomEdge;
    public PositionHelper leftEdge;

    public ShapeAppearance() {
        topLeftCorner = DEFAULT_CORNER_TREATMENT;
        topRightCorner = DEFAULT_CORNER_TREATMENT;
        bottomRightCorner = DEFAULT_CORNER_TREATMENT;
        bottomLeftCorner = DEFAULT_CORNER_TREATMENT;

        topEdge = DEFAULT_EDGE_TREATMENT;
        rightEdge = DEFAULT_EDGE_TREATMENT;
        bottomEdge = DEFAULT_EDGE_TREATMENT;
        leftEdge = DEFAULT_EDGE_TREATMENT;
    }

    public PositionHelper getBottomEdge() {
        return bottomEdge;
    }

    /**
     * The only setter. The other slots change by assigning the public fields, and null is accepted
     * here without a check.
     */
    public void setTopEdge(PositionHelper topEdge) {
        this.topEdge = topEdge;
    }

    public NoOpEdgeTreatment getBottomLeftCorner() {
        return bottomLeftCorner;
    }

    public NoOpEdgeTreatment getBottomRightCorner() {
        return bottomRightCorner;
    }

    public PositionHelper getLeftEdge() {
        return leftEdge;
    }

    public PositionHelper getRightEdge() {
        return rightEdge;
    }

    public PositionHelper getTopEdge() {
        return topEdge;
    }

    public NoOpEdgeTreatment getTopLeftCorner() {
        return topLeftCorner;
    }

    public NoOpEdgeTreatment getTopRightCorner() {
        return topRightCorner;
    }
}
