/*
 * Keeps no state: the constructor takes a string and two ints and returns without storing any of
 * them.
 */
package unnamed;

public class ArgsHolder {
    public ArgsHolder(String text, int first, final int second) {

    }
}
