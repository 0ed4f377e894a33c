/*
 * Binds the feed list fragment layout, a ConstraintLayout root holding an empty-state container
 * and a RecyclerView. inflate builds the tree and defers to bind, which requires both children and
 * throws naming the first it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

/**
 * Binding for {@code R.layout.yantik_layout_fragment_feed_list}
 */
public final class FeedListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout emptyContainer;

    @NonNull
    public final RecyclerView recyclerView;

    private FeedListBinding(@NonNull ConstraintLayout rootView,
                            @NonNull FrameLayout emptyContainer,
                            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyContainer = emptyContainer;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the call return the layout's own root rather than
        // parent, so bind always searches and casts that root. addView attaches it afterwards when
        // requested.
        View root = inflater.inflate(R.layout.yantik_layout_fragment_feed_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedListBinding bind(@NonNull View rootView) {
        // empty_container is checked before recycler_view, and id only advances after a success,
        // so when both are absent the message names empty_container.
        int id;
        id = R.id.empty_container;
        FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
        if (emptyContainer != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                return new FeedListBinding((ConstraintLayout) rootView, emptyContainer, recyclerView);
            }
        }

        // getResourceName turns the numeric ID into a "package:type/name" string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
