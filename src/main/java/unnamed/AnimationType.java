/*
 * Enumerates nine animation kinds, from NONE through SWAP, as plain constants.
 */
package unnamed;

public enum AnimationType {
    NONE,
    COLOR,
    SCALE,
    WORM,
    SLIDE,
    FILL,
    THIN_WORM,
    DROP,
    SWAP
}
