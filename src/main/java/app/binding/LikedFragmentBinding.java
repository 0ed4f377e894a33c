/*
 * Binds a fragment layout holding an empty-state container, a pull-refresh header, a list and a
 * refresh layout to typed references. inflate builds the tree and always ends in bind. bind
 * requires four ids and throws on the first one it cannot find.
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

public final class LikedFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Private; bind is its only caller, and it runs only after every argument, including the header,
   * was found.
   */
  private LikedFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout emptyContainer, @NonNull PullRefreshHeader header,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent still supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.yantik_layout_fragment_liked, parent, false);
    // When attaching, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikedFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with this id was not found.
    int id;
    // Order is empty_container, header, recycler_view, refresh_layout. Example: if header is
    // absent, id stays on header and recycler_view is never searched.
    missingId: {
      id = com.dormeria.yantik.R.id.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.header;
      PullRefreshHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Uses the underscore id refresh_layout, which is a different id from the camel-case
      // refreshLayout used by other layouts here.
      id = com.dormeria.yantik.R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LikedFragmentBinding((ConstraintLayout) rootView, emptyContainer, header,
          recyclerView, refreshLayout);
    }
    // Builds the message from the name of the id that triggered the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
