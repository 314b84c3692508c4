package unnamed;

/**
 * The same listener as OnLoadMoreListener under the name most callers use.
 */
public interface LoadMoreListener extends OnLoadMoreListener {
}
