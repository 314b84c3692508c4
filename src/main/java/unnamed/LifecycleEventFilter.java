/*
 * Accepts only START, RESUME, PAUSE or STOP events that have no exemption key and whose sample key
 * does not hash into bucket 0.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class LifecycleEventFilter implements EventPredicate {
  public static final Set<LifecycleEvent.LifecycleState> lifecycleStates = new HashSet<LifecycleEvent.LifecycleState>() {{
    add(LifecycleEvent.LifecycleState.START);
    add(LifecycleEvent.LifecycleState.RESUME);
    add(LifecycleEvent.LifecycleState.PAUSE);
    add(LifecycleEvent.LifecycleState.STOP);
  }};

  public final int bucketCount;

  public LifecycleEventFilter(int bucketCount) {
    this.bucketCount = bucketCount;
  }

  @Override public boolean accepts(LifecycleEvent event) {
    boolean acceptable = (lifecycleStates.contains(event.state) &&
        event.metadata.exemptionKey == null);
    // With bucketCount 4, a hash of -8 gives -8 % 4 = 0 and is rejected, while a hash of 5 gives 1
    // and is kept. A bucketCount of 0 throws ArithmeticException.
    boolean outsideBucket = Math.abs(event.metadata.sampleKey.hashCode() % bucketCount) != 0;
    return acceptable && outsideBucket;
  }
}
