/*
 * Binds the private chat screen layout. It exposes the toolbar, the toolbar's left and right image
 * views and title, and an online-status text, alongside the ConstraintLayout root. Besides
 * inflate(inflater, parent, attach), a one-argument inflate supplies no parent. Both paths end in
 * bind, which resolves six ids in order and throws, naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

public final class PrivateChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView toolbarLeft;

  @NonNull
  public final ImageView toolbarRightView;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView onlineStatus;

  @NonNull
  public final Toolbar toolbar;

  private PrivateChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView toolbarLeft,
      @NonNull ImageView toolbarRightView, @NonNull TextView toolbarTitle,
      @NonNull FrameLayout frame, @NonNull TextView onlineStatus, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbarLeft = toolbarLeft;
    this.toolbarRightView = toolbarRightView;
    this.toolbarTitle = toolbarTitle;
    this.onlineStatus = onlineStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the inflated root gets no layout params from a parent and
    // is not added anywhere. The caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching is the separate step below
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.yantik_layout_activity_private_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field names drop the common_ prefix of the ids: common_toolbar_left fills toolbarLeft,
      // and likewise for the right view and the title.
      id = R.id.common_toolbar_left;
      ImageView toolbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeft == null) {
        break missingId;
      }

      id = R.id.common_toolbar_right_view;
      ImageView toolbarRightView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightView == null) {
        break missingId;
      }

      id = R.id.common_toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // frame must exist for bind to succeed even though the binding has no field for it. A layout
      // without it throws an exception naming frame.
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.online_status;
      TextView onlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only after all six lookups succeed. The cast requires the layout's top
      // view to be a ConstraintLayout.
      return new PrivateChatBinding((ConstraintLayout) rootView, toolbarLeft, toolbarRightView,
          toolbarTitle, frame, onlineStatus, toolbar);
    }
    // getResourceName turns the failing id into its package:type/entry name, for example one
    // ending in id/online_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
