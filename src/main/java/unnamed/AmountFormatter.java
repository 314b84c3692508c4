package unnamed;

import java.math.BigDecimal;

/**
 * Bill amounts come from the server in paise; the screens show and pay them in rupees.
 */
public class AmountFormatter {

    public static String format(String paise) {
        return new BigDecimal(paise).movePointLeft(2).toPlainString();
    }
}
