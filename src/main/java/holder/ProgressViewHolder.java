package holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for the loading row (a null entry); it binds nothing.
 */
public final class ProgressViewHolder extends RecyclerView.ViewHolder {

    public ProgressViewHolder(View view) {
        super(view);
    }
}
