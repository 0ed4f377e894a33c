/*
 * Binds the app-bar content layout to typed view references. inflate inflates the layout without
 * attaching it, optionally adds it to the given parent, and then hands the root to bind. bind
 * looks up the image view, the video cover and the video view by id, and throws a
 * NullPointerException naming the first id it cannot find. The resulting object only holds the
 * root and those three views for the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

public final class AppbarContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FCImageView imageView;

  @NonNull
  public final View videoCover;

  @NonNull
  public final ImageView videoView;

  private AppbarContentBinding(@NonNull ConstraintLayout rootView, @NonNull FCImageView imageView,
      @NonNull ConstraintLayout rootLayout, @NonNull View videoCover, @NonNull ImageView videoView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.videoCover = videoCover;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent, while a
    // non-null parent still supplies matching layout params; the view is then added by hand below.
    // If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.yantik_layout_appbar_cotent_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_view;
      FCImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root itself serves as rootLayout, because findChildViewById searches only the root's
      // descendants and would never match the root's own id. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.video_cover;
      View videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_view;
      ImageView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new AppbarContentBinding((ConstraintLayout) rootView, imageView, rootLayout, videoCover,
          videoView);
    }
    // id still holds the lookup that returned null, so the message names that view, e.g. a name
    // ending in id/video_cover when only the cover is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
