package paging;

/**
 * Asked for the next page by EndlessScrollListener.
 */
public interface PagingListener {

    void onLoadMore();
}
