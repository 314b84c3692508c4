/*
 * Empty marker interface, flagged deprecated, with no members to implement.
 */
package unnamed;

@Deprecated
public interface DeprecatedMarker {}
