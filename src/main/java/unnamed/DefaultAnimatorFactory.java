package unnamed;

/**
 * Default factory for the primary and secondary filters
 */
public class DefaultAnimatorFactory implements AnimatorFactory {
  /**
   * Each call builds a new filter; nothing is cached or shared.
   */
  @Override
  public LayoutFilter createPrimaryAnimator() {
    return new BasicFilter();
  }

  @Override
  public LayoutFilter createSecondaryAnimator() {
    return new ThresholdRule();
  }
}
