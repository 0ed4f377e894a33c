/*
 * Inflates or wraps the yantik_layout_list_item_system_notify layout and exposes its
 * RelativeLayout root, a TextView and an FCImageView. inflate builds the tree, attaches it only on
 * request, and passes the root to bind. bind requires three child IDs and throws a
 * NullPointerException naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SystemNotifyViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView systemContent;

  public final FCImageView systemCover;

  /**
   * systemImgError is received but not assigned. The ImageView that bind requires under
   * system_img_error_image therefore cannot be reached through this binding.
   */
  private SystemNotifyViewBinding(RelativeLayout rootView, TextView systemContent,
      FCImageView systemCover, ImageView systemImgError) {
    this.rootView = rootView;
    this.systemContent = systemContent;
    this.systemCover = systemCover;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SystemNotifyViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here, and addView below attaches the root. With
    // attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_system_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SystemNotifyViewBinding bind(View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.system_content;
      TextView systemContent = ViewBindings.findChildViewById(rootView, id);
      if (systemContent == null) {
        break missingId;
      }

      id = R.id.system_cover;
      FCImageView systemCover = ViewBindings.findChildViewById(rootView, id);
      if (systemCover == null) {
        break missingId;
      }

      id = R.id.system_img_error_image;
      ImageView systemImgError = ViewBindings.findChildViewById(rootView, id);
      if (systemImgError == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast requires the layout root to be a
      // RelativeLayout.
      return new SystemNotifyViewBinding((RelativeLayout) rootView, systemContent, systemCover,
          systemImgError);
    }
    // For example, if system_content exists but system_cover does not, id is R.id.system_cover and
    // the message ends in id/system_cover. system_img_error_image is then not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
