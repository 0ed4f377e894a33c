/*
 * Wraps an inflated chat gift list item so callers reach its error image, cost text, icon and
 * inner layout through typed fields rather than repeated id lookups. inflate builds the view tree
 * from the layout resource and passes its root to bind, which finds each required child and throws
 * if one is absent. The root must be a RelativeLayout, which getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftChatItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView giftCostText;

  @NonNull
  public final FCImageView giftIcon;

  @NonNull
  public final RelativeLayout giftLayout;

  private GiftChatItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView errorImage,
      @NonNull TextView giftCostText, @NonNull FCImageView giftIcon,
      @NonNull RelativeLayout giftLayout, @NonNull TextView giftTitle) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.giftCostText = giftCostText;
    this.giftIcon = giftIcon;
    this.giftLayout = giftLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs because it casts that root, while parent can still supply layout params; attaching
    // then happens separately, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_chat_content_im_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftChatItemBinding bind(@NonNull View rootView) {
    // CHECKSTYLE:OFF
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view; for example, if chat_im_gift_icon is absent, the message names it and the later ids
    // are never checked.
    missingId: {
      id = R.id.chat_im_error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.chat_im_gift_cost;
      TextView giftCostText = ViewBindings.findChildViewById(rootView, id);
      if (giftCostText == null) {
        break missingId;
      }

      id = R.id.chat_im_gift_icon;
      FCImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.chat_im_gift_layout;
      RelativeLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.chat_im_gift_title;
      TextView giftTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a RelativeLayout, even when
      // every child was found.
      return new GiftChatItemBinding((RelativeLayout) rootView, errorImage, giftCostText, giftIcon,
          giftLayout, giftTitle);
    }
    // CHECKSTYLE:ON
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; getResourceName turns the numeric id into a readable
    // package:type/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
