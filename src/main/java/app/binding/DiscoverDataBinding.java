/*
 * Binds the discover data fragment layout, a ConstraintLayout root with an empty-state container,
 * a pull-refresh header, a RecyclerView and a SmartRefreshLayout. inflate creates the tree and
 * passes it to bind, which finds the four children in a fixed order and builds the binding only
 * when all are present. Otherwise it throws a NullPointerException naming the first absent ID.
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
import com.dormeria.yantik.base.view.PullRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for {@code R.layout.yantik_layout_fragment_discover_data}
 */
public final class DiscoverDataBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout emptyContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The header argument is required, but no field stores it, so callers reach the
     * PullRefreshHeader only through the view tree from getRoot.
     */
    private DiscoverDataBinding(@NonNull ConstraintLayout rootView,
                                @NonNull FrameLayout emptyContainer,
                                @NonNull PullRefreshHeader header,
                                @NonNull RecyclerView recyclerView,
                                @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.emptyContainer = emptyContainer;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DiscoverDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. Attaching happens through addView, so
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.yantik_layout_fragment_discover_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiscoverDataBinding bind(@NonNull View rootView) {
        // Lookups run empty_container, header, recycler_view, refresh_layout. Because id is
        // reassigned before each one, a missing refresh_layout with the other three present
        // reports refresh_layout.
        int id;
        id = R.id.empty_container;
        FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
        if (emptyContainer != null) {
            id = R.id.header;
            PullRefreshHeader header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                id = R.id.recycler_view;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.refresh_layout;
                    SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                    if (refreshLayout != null) {
                        // The root cast to ConstraintLayout throws ClassCastException if the
                        // layout's root is another type.
                        return new DiscoverDataBinding((ConstraintLayout) rootView, emptyContainer, header, recyclerView, refreshLayout);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
