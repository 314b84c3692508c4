/*
 * Holds a single integer constant, scale_with_alpha, for other code.
 */
package unnamed;

public final class ScaleAnimIds {
    public static final int scale_with_alpha = 2130837514;
}
