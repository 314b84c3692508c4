/*
 * Orders ValueRange objects by upper bound alone, so bounds 3 and 5 give -1. Ranges with equal
 * upper bounds compare as 0, whatever their other fields hold.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public class ValueComparator implements Comparator<ValueRange>, Serializable {
    public static final long serialVersionUID = 1L;

    @Override
    public int compare(final ValueRange o1, final ValueRange o2) {
        if (o1.getUpperBound() < o2.getUpperBound()) {
            return -1;
        }
        if (o1.getUpperBound() > o2.getUpperBound()) {
            return 1;
        }
        return 0;
    }
}
