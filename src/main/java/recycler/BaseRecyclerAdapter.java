package recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dormeria.base.ui.BaseActivity;

import io.reactivex.disposables.Disposable;

/**
 * RecyclerView adapter whose holders bind themselves (BaseRecyclerViewHolder.bind) and report a
 * click on an item through the adapter's OnItemClickListener.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Subclasses call this first and then bind the holder themselves.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
    }

    /**
     * Work started from a row lives as long as the activity it runs in; any other context does not
     * track it.
     */
    protected void addDisposable(Context context, Disposable disposable) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addDisposable(disposable);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    /** Stored for the rows to call with their position and item, as YantikRecyclerAdapter.onBind is. */
    protected OnBindListener onBindListener;

    public void setOnBindListener(OnBindListener listener) {
        this.onBindListener = listener;
    }

    public interface OnBindListener {
        void onBind(int position, Object item);
    }
}
