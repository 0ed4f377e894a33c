/*
 * Inflates or wraps the yantik_layout_dialog_vip_confirm_view layout and exposes its FrameLayout
 * root plus three TextViews. Both inflate overloads build the tree and pass its root to bind. bind
 * requires six child IDs, including a Guideline and an ID from net.aihelp.R, and throws a
 * NullPointerException naming the first that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipConfirmViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView desc;

  public final TextView later;

  public final TextView toBuy;

  /**
   * Receives all six views that bind found but stores only desc, later and toBuy. guideline,
   * imageView and title must still exist for bind to succeed.
   */
  private VipConfirmViewBinding(FrameLayout rootView, TextView desc, Guideline guideline,
      ImageView imageView, TextView later, TextView title, TextView toBuy) {
    this.rootView = rootView;
    this.desc = desc;
    this.later = later;
    this.toBuy = toBuy;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static VipConfirmViewBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  public static VipConfirmViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.yantik_layout_dialog_vip_confirm_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VipConfirmViewBinding bind(View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Guideline is a ConstraintLayout helper view. A view under guideline of another class fails
      // the implicit cast with ClassCastException.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.later;
      TextView later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      // This ID is taken from net.aihelp.R, not com.dormeria.yantik.R, so the layout's title view
      // must carry the ID that class defines.
      id = net.aihelp.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_buy;
      TextView toBuy = ViewBindings.findChildViewById(rootView, id);
      if (toBuy == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the layout root to be a
      // FrameLayout.
      return new VipConfirmViewBinding((FrameLayout) rootView, desc, guideline, imageView, later,
          title, toBuy);
    }
    // For example, if title is missing while desc, guideline, imageView and later exist, id holds
    // net.aihelp.R.id.title and the message ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
