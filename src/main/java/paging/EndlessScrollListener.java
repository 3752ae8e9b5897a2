package paging;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks listener for the next page when a downward scroll brings one of the last 5 items into
 * view. loading then stays true until the caller clears it, after appending the page or after
 * a request that failed.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public PagingListener listener;
    public boolean loading;
    public final StaggeredGridLayoutManager layoutManager;

    public EndlessScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || loading) {
            return;
        }
        int last = -1;
        for (int position : layoutManager.findLastVisibleItemPositions(null)) {
            last = Math.max(last, position);
        }
        if (last + 5 >= layoutManager.getItemCount()) {
            loading = true;
            listener.onLoadMore();
        }
    }
}
