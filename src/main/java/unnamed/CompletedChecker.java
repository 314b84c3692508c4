/*
 * Treats an item as satisfied once its impression count reaches or passes its cap.
 */
package unnamed;

public class CompletedChecker implements Checker {
    @Override
    public boolean isSatisfied(AdItem capItem) {
        return capItem.getImpressionCount() >= capItem.getImpressionCap();
    }
}
