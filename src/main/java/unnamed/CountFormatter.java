package unnamed;

/**
 * Short text for a count: millions as "m", thousands as "k", with the same truncating steps as the
 * feed's own formatCount, so 2,500 gives "2k" and 1,500 stays "1500".
 */
public class CountFormatter {

    public static String format(int number) {
        int millions = number / 1000000;
        if (Math.abs(millions) > 1) {
            return millions + "m";
        }
        int thousands = number / 1000;
        if (Math.abs(thousands) > 1) {
            return thousands + "k";
        }
        return String.valueOf(number);
    }
}
