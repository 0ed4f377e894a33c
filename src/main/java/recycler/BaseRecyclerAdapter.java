package recycler;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dormeria.base.BaseApplication;
import com.dormeria.base.ui.BaseActivity;

import app.time.DensityUtils;

import io.reactivex.disposables.Disposable;

/**
 * RecyclerView adapter whose holders bind themselves (BaseRecyclerViewHolder.bind) and report a
 * click on an item through the adapter's OnItemClickListener.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /**
     * Raw type, so the item type handed to onItemClick is not checked when compiling.
     */
    protected OnItemClickListener onItemClickListener;

    /** The row last tapped; rows read it when they are bound again. */
    protected int selectedPosition = -1;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Converted with the application's density, whatever context the row uses.
     */
    protected int dpToPx(float dp) {
        return DensityUtils.dpToPx(BaseApplication.getApplication(), dp);
    }

    public boolean isEmpty() {
        return getItemCount() <= 0;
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

    /**
     * Only stores the value; nothing is redrawn here, so rows show it only when bound again.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Resolved against the application context, not the row's own context.
     */
    protected int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.getApplication(), colorRes);
    }

    /**
     * The loading dialog belongs to the activity; any other context shows none.
     */
    protected void showProgress(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showDefaultLoading();
        }
    }

    /**
     * Does nothing outside a BaseActivity, matching showProgress.
     */
    protected void dismissProgress(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissLoading();
        }
    }

    /**
     * T is the item type the subclass passes on a click.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    /** Stored for the rows to call with their position and item, as YantikRecyclerAdapter.onBind is. */
    protected OnBindListener onBindListener;

    public void setOnBindListener(OnBindListener listener) {
        this.onBindListener = listener;
    }

    /**
     * The item comes as Object; the listener casts it to the type it expects.
     */
    public interface OnBindListener {
        void onBind(int position, Object item);
    }
}
