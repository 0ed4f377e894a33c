/*
 * Binds a user-relation screen layout to typed references for its refresh layout, list and toolbar
 * controls. Both inflate overloads end in bind. bind checks six required child ids in order. It
 * builds the binding when all are present and otherwise throws, naming the first id that was
 * missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class UserRelationActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView relationList;

  /**
   * Found under the id toolbar_back.
   */
  @NonNull
  public final ImageView toolbarBack;

  /**
   * Found under the id toolbar_title.
   */
  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; reached only from bind after every argument was found.
   */
  private UserRelationActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout emptyContainer, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView relationList, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBack, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.relationList = relationList;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRelationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so no parent-derived layout params are
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRelationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attachment to the check below; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.yantik_layout_activity_user_relation, parent, false);
    // Attaching needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRelationActivityBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with this id was not found.
    int id;
    // Order is empty_container, refreshLayout, relation_list, toolbar, toolbar_back,
    // toolbar_title. Example: if relation_list is missing, id holds relation_list and the three
    // toolbar ids are never searched.
    missingId: {
      id = com.dormeria.yantik.R.id.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.relation_list;
      RecyclerView relationList = ViewBindings.findChildViewById(rootView, id);
      if (relationList == null) {
        break missingId;
      }

      // The toolbar is looked up under the plain id toolbar.
      id = com.dormeria.yantik.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new UserRelationActivityBinding((ConstraintLayout) rootView, emptyContainer,
          refreshLayout, relationList, toolbar, toolbarBack, toolbarTitle);
    }
    // Gives the missing view's resource name, of the form package:type/entry, for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
