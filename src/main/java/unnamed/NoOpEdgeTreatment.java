package unnamed;

import android.support.design.shape.ShapePath;

/** Edge treatment that adds nothing to the path. */
public class NoOpEdgeTreatment {

  /** Adds nothing to the path. */
  public void buildEdgePath(
      float length, float interpolation, ShapePath helper) {}
}
