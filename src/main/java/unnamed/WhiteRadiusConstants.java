/*
 * Holds one integer constant, white_radius, as a compile-time value.
 */
package unnamed;

public final class WhiteRadiusConstants {
    public static final int white_radius = 2131231557;
}
