/*
 * Binds the user-visitors screen: a toolbar with back and title, a cover background with vip
 * description and icon, an empty-state container, and a refreshable visitor list. inflate builds
 * the tree, standalone or under a parent. bind resolves nine ids in order and throws naming the
 * first absent one. Only the cover, refresh layout, back, title and list views are kept as fields.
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

public final class UserVisitorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a child found by the id cover_bg, not the root. It must be a ConstraintLayout, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout coverBg;

  /**
   * This must be a SmartRefreshLayout from the smartrefresh library. Another view class with this
   * id fails on assignment in bind.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RecyclerView visitorList;

  private UserVisitorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout coverBg, @NonNull FrameLayout emptyContainer,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBack, @NonNull TextView toolbarTitle,
      @NonNull TextView vipDesc, @NonNull ImageView vipIcon,
      @NonNull RecyclerView visitorList) {
    this.rootView = rootView;
    this.coverBg = coverBg;
    this.refreshLayout = refreshLayout;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
    this.visitorList = visitorList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVisitorsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so addView is skipped and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserVisitorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent for layout params only. With attachToParent true, a null parent
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.yantik_layout_activity_user_visitors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserVisitorsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Nine lookups, in this order: cover_bg, empty_container, refreshLayout, toolbar,
    // toolbar_back, toolbar_title, vip_desc, vip_icon, visitor_list. For example, if only vip_icon
    // is absent, the eight before it are found and the error names vip_icon.
    missingId: {
      id = R.id.cover_bg;
      ConstraintLayout coverBg = ViewBindings.findChildViewById(rootView, id);
      if (coverBg == null) {
        break missingId;
      }

      id = R.id.empty_container;
      // The empty container, toolbar, vip description and vip icon are all required. bind fails
      // without them, though no field keeps them.
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.vip_desc;
      TextView vipDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.visitor_list;
      RecyclerView visitorList = ViewBindings.findChildViewById(rootView, id);
      if (visitorList == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeded. A root that is not a
      // ConstraintLayout therefore throws a ClassCastException last.
      return new UserVisitorsBinding((ConstraintLayout) rootView, coverBg, emptyContainer,
          refreshLayout, toolbar, toolbarBack, toolbarTitle, vipDesc, vipIcon, visitorList);
    }
    // getResourceName converts the id left by break into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
