/*
 * Binds the root of a chat video list item and exposes its cover image, error image and inner
 * layout as fields. inflate builds the view, adds it to the parent only when asked, and then calls
 * bind. bind checks the three children in order and throws a NullPointerException that names the
 * first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatVideoContentBinding implements ViewBinding {
  /**
   * The view handed to bind is cast to RelativeLayout, so only a root of that type can produce a
   * binding.
   */
  private final RelativeLayout rootView;

  public final FCImageView chatVideoCover;

  public final ImageView chatVideoErrorImage;

  public final ConstraintLayout chatVideoLayout;

  private ChatVideoContentBinding(RelativeLayout rootView, FCImageView chatVideoCover,
      ImageView chatVideoErrorImage, ConstraintLayout chatVideoLayout) {
    this.rootView = rootView;
    this.chatVideoCover = chatVideoCover;
    this.chatVideoErrorImage = chatVideoErrorImage;
    this.chatVideoLayout = chatVideoLayout;
  }

  public static ChatVideoContentBinding bind(View rootView) {
    // id always holds the id of the lookup in progress; if chat_video_error_image is missing, the
    // cover has already been found and the message names chat_video_error_image.
    int id = R.id.chat_video_cover;
    FCImageView chatVideoCover = ViewBindings.findChildViewById(rootView, R.id.chat_video_cover);
    if (chatVideoCover != null) {
      id = R.id.chat_video_error_image;
      ImageView chatVideoErrorImage = ViewBindings.findChildViewById(rootView, R.id.chat_video_error_image);
      if (chatVideoErrorImage != null) {
        id = R.id.chat_video_layout;
        // chatVideoLayout is a child ConstraintLayout under the RelativeLayout root, not the root
        // itself.
        ConstraintLayout chatVideoLayout = ViewBindings.findChildViewById(rootView, R.id.chat_video_layout);
        if (chatVideoLayout != null) {
          return new ChatVideoContentBinding((RelativeLayout) rootView, chatVideoCover, chatVideoErrorImage,
              chatVideoLayout);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ChatVideoContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; when attachToParent is true, the explicit addView
    // call below does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_chat_content_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
