/*
 * Binds a small status layout made of an icon and a text view. inflate creates it and calls bind,
 * which finds both children, casts the root to ConstraintLayout and passes that one reference as
 * both rootView and the public rootLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewOnlineStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView onlineIcon;

  @NonNull
  public final TextView onlineText;

  @NonNull
  public final ConstraintLayout rootLayout;

  private ViewOnlineStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView onlineIcon, @NonNull TextView onlineText,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.onlineIcon = onlineIcon;
    this.onlineText = onlineText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOnlineStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the new root. If attachToParent is true and parent
    // is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.yantik_layout_view_online_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOnlineStatusBinding bind(@NonNull View rootView) {
    // Resolve each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // online_icon is resolved first, so if both children are missing the message names
      // online_icon.
      id = R.id.online_icon;
      ImageView onlineIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (onlineIcon == null) {
        break missingId;
      }

      id = R.id.online_text;
      TextView onlineText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (onlineText == null) {
        break missingId;
      }

      // The root cast comes after both lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, and the single cast reference fills both root parameters.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      return new ViewOnlineStatusBinding(rootLayout, onlineIcon, onlineText, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
