/*
 * Inflates or wraps the layout yantik_layout_list_item_chat_content_img and exposes its
 * RelativeLayout root plus an FCImageView and an ImageView. inflate builds the view tree and
 * passes the root to bind. bind looks up both children by ID and returns a binding only when both
 * are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatImageViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FCImageView chatImage;

  public final ImageView chatImgError;

  private ChatImageViewBinding(RelativeLayout rootView, FCImageView chatImage,
      ImageView chatImgError) {
    this.rootView = rootView;
    this.chatImage = chatImage;
    this.chatImgError = chatImgError;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ChatImageViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater uses the parent only for layout params. The view is
    // then added by hand below. If attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_chat_content_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatImageViewBinding bind(View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.chat_image;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the ID.
      FCImageView chatImage = ViewBindings.findChildViewById(rootView, id);
      if (chatImage == null) {
        break missingId;
      }

      id = R.id.chat_img_error_image;
      ImageView chatImgError = ViewBindings.findChildViewById(rootView, id);
      if (chatImgError == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ChatImageViewBinding((RelativeLayout) rootView, chatImage, chatImgError);
    }
    // id still holds the ID of the lookup that failed. For example, a missing chat_image gives a
    // message ending in id/chat_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
