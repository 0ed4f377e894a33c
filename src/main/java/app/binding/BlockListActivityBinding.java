/*
 * Gives the block list screen's views as typed fields. inflate builds the tree from its resource,
 * and bind looks up six child views in order, throwing on the first that is absent. Once all are
 * found, the private constructor keeps the back image, the RecyclerView and the SmartRefreshLayout
 * as public fields beside the ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormeria.yantik.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BlockListActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView blockingList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * All six found views arrive here non-null, and the root plus three of them are stored.
   */
  private BlockListActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull RecyclerView blockingList, @NonNull FrameLayout emptyContainer,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.blockingList = blockingList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent supplies layout params during inflation without the view being attached to it. When
   * attachToParent is true, parent must be non-null for addView to succeed.
   */
  @NonNull
  public static BlockListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yantik_layout_activity_block_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockListActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Lookups run in this order. If back is present and blocking_list is absent, the exception
    // names blocking_list, and empty_container is never searched.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.blocking_list;
      RecyclerView blockingList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (blockingList == null) {
        break missingId;
      }

      id = R.id.empty_container;
      FrameLayout emptyContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // This title id is taken from the net.aihelp R class, not the app's own R, so the layout
      // must contain a view carrying that id.
      id = net.aihelp.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views, and the cast requires the layout's top
      // view to be a ConstraintLayout.
      return new BlockListActivityBinding((ConstraintLayout) rootView, back, blockingList,
          emptyContainer, refreshLayout, title, toolbar);
    }
    // getResourceName gives the failed id's resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
