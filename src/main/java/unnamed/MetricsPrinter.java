/*
 * Deprecated class whose constructor reads four BalanceEntry values and stores none of them.
 */
package unnamed;

@Deprecated
public class MetricsPrinter {

    public MetricsPrinter(BalanceEntry entry) {
        entry.getTimestampCreated();
        entry.getDisplayDate();
        Double.toString(entry.getBalanceCurrency());
        entry.getBalanceAmount();
    }

}
