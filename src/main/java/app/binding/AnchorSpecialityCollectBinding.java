/*
 * Turns the root of a screen layout with a back button, a title, a pull-to-refresh list and an
 * empty-state container into one object with typed fields. inflate and inflateDetached both build
 * the view tree and then call bind, and a caller can also pass an already inflated root straight
 * to bind. bind looks up seven child views in a fixed order and throws as soon as one is missing.
 * Only five of those children and the root are kept as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormeria.yantik.R;
import com.dormeria.yantik.base.view.PullRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AnchorSpecialityCollectBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the given view to ConstraintLayout, so a root of any other
   * type fails with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final ImageView back;

  public final FrameLayout emptyContainer;

  public final RecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  public final TextView title;

  /**
   * header and toolbar are passed in only so that bind must find them first; they are not stored,
   * so they cannot be reached through this binding.
   */
  private AnchorSpecialityCollectBinding(ConstraintLayout rootView, ImageView back, FrameLayout emptyContainer,
      PullRefreshHeader header, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView title,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.emptyContainer = emptyContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.title = title;
  }

  public static AnchorSpecialityCollectBinding bind(View rootView) {
    // id is set to each view's id before that view is looked up, so when a lookup returns null,
    // control falls to the throw with the first missing id; for a layout without refresh_layout,
    // the message names refresh_layout and title is never searched.
    int id = R.id.back;
    ImageView back = ViewBindings.findChildViewById(rootView, R.id.back);
    if (back != null) {
      id = R.id.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, R.id.empty_container);
      if (emptyContainer != null) {
        id = R.id.header;
        PullRefreshHeader header = ViewBindings.findChildViewById(rootView, R.id.header);
        if (header != null) {
          id = R.id.recycler_view;
          RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
          if (recyclerView != null) {
            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
            if (refreshLayout != null) {
              // The title id comes from a different R class than the other ids, but the search
              // still runs under this root using that integer.
              id = net.aihelp.R.id.title;
              TextView title = ViewBindings.findChildViewById(rootView, net.aihelp.R.id.title);
              if (title != null) {
                id = R.id.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                if (toolbar != null) {
                  return new AnchorSpecialityCollectBinding((ConstraintLayout) rootView, back, emptyContainer,
                      header, recyclerView, refreshLayout, title, toolbar);
                }
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AnchorSpecialityCollectBinding inflateDetached(LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  public static AnchorSpecialityCollectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false is passed so the inflater only builds the view, using layout params from parent when
    // parent is not null; attaching is done below, and with attachToParent true a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.yantik_layout_activity_anchor_speciality_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
