package paging;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports when the user starts dragging the list and when the list comes to rest.
 */
public abstract class ScrollListenerBase extends RecyclerView.OnScrollListener {

    public abstract void onScrollStart();

    public abstract void onScrollEnd();

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            onScrollStart();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollEnd();
        }
    }
}
