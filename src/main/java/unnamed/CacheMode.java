package unnamed;

/**
 * Modes used when choosing how to cache a specific request.
 */
public enum CacheMode {
    /**
     * Java assigns ordinals by declaration order, so reordering these constants changes their
     * ordinals.
     */
    USE_CACHE,

    SKIP_CACHE_LOOKUP,

    IGNORE_CACHE_EXPIRATION;
}
