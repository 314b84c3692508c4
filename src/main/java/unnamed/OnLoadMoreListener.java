package unnamed;

/**
 * Asked for the next page of a list when its load-more row is reached or tapped.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
