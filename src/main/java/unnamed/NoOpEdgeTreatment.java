package unnamed;

/** Edge treatment that adds nothing to the path. */
public class NoOpEdgeTreatment {

  /** Adds nothing to the path. */
  public void buildEdgePath(
      float length, float interpolation, PositionCallback helper) {}
}
