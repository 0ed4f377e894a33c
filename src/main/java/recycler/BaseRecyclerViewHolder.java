package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder that fills its own views for a position.
 */
public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called with the adapter position; the holder looks up its own data from it.
     */
    public abstract void bind(int position);

    /** Clicks on the whole row. */
    public void setClickListener(View.OnClickListener listener) {
        // Replaces any listener the row had before.
        itemView.setOnClickListener(listener);
    }
}
