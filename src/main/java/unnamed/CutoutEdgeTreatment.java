package unnamed;

import android.support.design.shape.ShapePath;

/** Defines an edge treatment consisting of two inverted round corners forming a "cutout" */
public class CutoutEdgeTreatment extends PositionHelper {

  //Extra space around the fab that is added to the cutout radius
  public float fabCornerSize;
  //Diameter of the fab; zero draws a straight edge
  public float fabDiameter;
  //Radius of the rounded corners at the edges of the cutout
  public float roundedCornerRadius;
  //Offset of cradle below top cutout line
  public float cradleVerticalOffset;
  //Offset of center of edge horizontally from surrounding path
  public float horizontalOffset;

  /**
   * Creates a {@code CutoutEdgeTreatment} with no horizontal offset.
   *
   * @throws IllegalArgumentException if {@code cradleVerticalOffset} is negative
   */
  public CutoutEdgeTreatment(
      float fabCornerSize,
      float roundedCornerRadius,
      float cradleVerticalOffset) {
    // Fields are set before the check; when it throws, the instance is discarded anyway.
    this.fabCornerSize = fabCornerSize;
    this.roundedCornerRadius = roundedCornerRadius;
    this.cradleVerticalOffset = cradleVerticalOffset;

    if (cradleVerticalOffset < 0) {
      throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
    }

    this.horizontalOffset = 0;
  }

  /** Returns the cradleVerticalOffset */
  public float getCradleVerticalOffset() {
    return cradleVerticalOffset;
  }

  /** Sets the cradleVerticalOffset */
  public void setCradleVerticalOffset(float cradleVerticalOffset) {
    // Unlike the constructor, this accepts a negative value.
    this.cradleVerticalOffset = cradleVerticalOffset;
  }

  @Override
  public void moveTo(float length, float interpolation, ShapePath helper) {
    // With no fab diameter set, which is the default, the edge stays straight.
    if (this.fabDiameter == 0f) {
      helper.lineTo(length, 0);
      return;
    }
    // Radius of the cutout: half the fab diameter plus the corner size
    float cutoffSize = (fabCornerSize * 2 + this.fabDiameter) / 2f;
    // The corner radius is used in full at interpolation 1 and vanishes at 0.
    float verticalOffset = (interpolation * roundedCornerRadius);
    float middle = (length / 2f) + horizontalOffset;
    // Moves from cutoffSize at interpolation 0 to cradleVerticalOffset at 1.
    float verticalPosition = ((1 - interpolation) * cutoffSize) + (interpolation * cradleVerticalOffset);
    // When the cradle sits at or past the cutout radius nothing is cut. Returning here also keeps
    // the square root below from getting a negative argument.
    if (verticalPosition / cutoffSize >= 1) {
      helper.lineTo(length, 0);
      return;
    }

    float distanceX = cutoffSize + verticalOffset;
    float distanceY = verticalPosition + verticalOffset;
    // Example: fab diameter 56, corner size 4, corner radius 8, cradle offset 0 and interpolation
    // 1 give cutoffSize 32, distances 40 and 8, a side length of sqrt(1536), about 39.2, and an
    // angle of about 78.5 degrees.
    float cutoffSideLength = (float) Math.sqrt(distanceX * distanceX - distanceY * distanceY);
    float leftCutoffEdge = middle - cutoffSideLength;
    float rightCutoffedge = middle + cutoffSideLength;
    float intersectionAngle = (float) Math.toDegrees(Math.atan(cutoffSideLength / distanceY));
    // The middle arc sweeps 2 * leftQuadrantAngle - 180, a negative value, so it runs
    // counter-clockwise (about -157 degrees in the example).
    float leftQuadrantAngle = 90 - intersectionAngle;

    //Straight line up to the first rounded corner
    helper.lineTo(leftCutoffEdge - verticalOffset, 0);

    //The round corners around the edges of the cutoff bottom nub
    helper.addArc(
        leftCutoffEdge -  verticalOffset,
        0,
        leftCutoffEdge +  verticalOffset,
        verticalOffset * 2,
        270f,
        intersectionAngle);

    //The bottom nub of the cutoff with the two reflected quadrants
    helper.addArc(
        middle - cutoffSize,
        -cutoffSize - verticalPosition,
        middle + cutoffSize,
        cutoffSize - verticalPosition,
        180f - leftQuadrantAngle,
        (leftQuadrantAngle * 2) - 180f);

    //The round corners around the edges of the cutoff bottom nub
    helper.addArc(
        rightCutoffedge -  verticalOffset,
        0,
        rightCutoffedge +  verticalOffset,
        verticalOffset * 2,
        270f - intersectionAngle,
        intersectionAngle);

    //Necessary to complete the top line of the path
    helper.lineTo(length, 0);
  }

  /** Returns the fabCornerSize */
  public float getFabCornerSize() {
    return this.fabCornerSize;
  }

  /** Sets the fabCornerSize */
  public void setFabCornerSize(float fabCornerSize) {
    this.fabCornerSize = fabCornerSize;
  }

  /** Returns the roundedCornerRadius */
  public float getRoundedCornerRadius() {
    return this.roundedCornerRadius;
  }

  /** Sets the roundedCornerRadius */
  public void setRoundedCornerRadius(float roundedCornerRadius) {
    this.roundedCornerRadius = roundedCornerRadius;
  }

  /** Returns the fabDiameter */
  public float getFabDiameter() {
    return this.fabDiameter;
  }

  /** Sets the fabDiameter */
  public void setFabDiameter(float fabDiameter) {
    this.fabDiameter = fabDiameter;
  }

  /** Returns the horizontalOffset */
  public float getHorizontalOffset() {
    return this.horizontalOffset;
  }

  /** Sets the horizontalOffset */
  public void setHorizontalOffset(float horizontalOffset) {
    this.horizontalOffset = horizontalOffset;
  }
}
