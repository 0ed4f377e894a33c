/*
 * Binds the root of a region list screen and exposes the back button, region sort bar, region list
 * and toolbar divider line as fields. inflate and inflateDetached build the view and then call
 * bind. bind requires eight children, checked in a fixed order, and throws a NullPointerException
 * naming the first one it cannot find. Four of the required children are only checked for presence
 * and are not kept.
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
import com.dormeria.yantik.base.view.SortSlideBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegionListBinding implements ViewBinding {
  /**
   * This is filled by casting bind's argument, so a root that is not a ConstraintLayout fails with
   * ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final ImageView back;

  public final SortSlideBar regionBar;

  public final RecyclerView regionList;

  /**
   * The type here is a plain View, so a view of any class that has the toolbar_div_line id will
   * pass.
   */
  public final View toolbarDivLine;

  /**
   * emptyContainer, rightBtn, title and toolbar must be non-null when passed in but are not
   * stored, so callers cannot reach them through this binding.
   */
  private RegionListBinding(ConstraintLayout rootView, ImageView back, FrameLayout emptyContainer,
      SortSlideBar regionBar, RecyclerView regionList, TextView rightBtn, TextView title,
      Toolbar toolbar, View toolbarDivLine) {
    this.rootView = rootView;
    this.back = back;
    this.regionBar = regionBar;
    this.regionList = regionList;
    this.toolbarDivLine = toolbarDivLine;
  }

  public static RegionListBinding bind(View rootView) {
    // Before each lookup, id takes that view's id; if right_btn is missing after the first four
    // are found, the exception names right_btn and nothing after it is searched.
    int id = R.id.back;
    ImageView back = ViewBindings.findChildViewById(rootView, R.id.back);
    if (back != null) {
      id = R.id.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, R.id.empty_container);
      if (emptyContainer != null) {
        id = R.id.region_bar;
        SortSlideBar regionBar = ViewBindings.findChildViewById(rootView, R.id.region_bar);
        if (regionBar != null) {
          id = R.id.region_list;
          RecyclerView regionList = ViewBindings.findChildViewById(rootView, R.id.region_list);
          if (regionList != null) {
            id = R.id.right_btn;
            TextView rightBtn = ViewBindings.findChildViewById(rootView, R.id.right_btn);
            if (rightBtn != null) {
              // This id comes from a different R class than the rest, but the lookup still
              // searches this root.
              id = net.aihelp.R.id.title;
              TextView title = ViewBindings.findChildViewById(rootView, net.aihelp.R.id.title);
              if (title != null) {
                id = R.id.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                if (toolbar != null) {
                  id = R.id.toolbar_div_line;
                  View toolbarDivLine = ViewBindings.findChildViewById(rootView, R.id.toolbar_div_line);
                  if (toolbarDivLine != null) {
                    return new RegionListBinding((ConstraintLayout) rootView, back, emptyContainer,
                        regionBar, regionList, rightBtn, title, toolbar, toolbarDivLine);
                  }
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

  public static RegionListBinding inflateDetached(LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  public static RegionListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Built unattached; the addView call below attaches it only on request, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.yantik_layout_activity_region_list, parent, false);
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
