/*
 * Inflates or wraps the chat link list-item layout and exposes its child views as typed final
 * fields, so callers never look them up by id themselves. inflate builds the view tree from the
 * layout resource, adds it to a parent when asked, then passes the root to bind. bind casts the
 * root to RelativeLayout, finds each required child by id in a fixed order and hands them to the
 * private constructor. If any lookup comes back null, bind throws with that id's resource name, so
 * a returned binding has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;

public final class ChatContentLinkItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final TextView descText;

  @NonNull
  public final FCHeadImageView headImage;

  @NonNull
  public final ConstraintLayout linkLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View clickerArea;

  private ChatContentLinkItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootContainer,
      @NonNull ImageView centerImage, @NonNull TextView descText, @NonNull FCHeadImageView headImage,
      @NonNull ConstraintLayout linkLayout, @NonNull TextView titleText, @NonNull View clickerArea) {
    this.rootView = rootView;
    this.centerImage = centerImage;
    this.descText = descText;
    this.headImage = headImage;
    this.linkLayout = linkLayout;
    this.titleText = titleText;
    this.clickerArea = clickerArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContentLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its
    // layout attributes; attaching stays false here and is done below, so bind always gets the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_chat_content_link, parent, false);
    // Passing true with a null parent fails at addView, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContentLinkItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // and never reaches the missing-view error.
      RelativeLayout rootView_ = (RelativeLayout) rootView;
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.chat_share_link_center_img;
      ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.chat_share_link_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.chat_share_link_head;
      FCHeadImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.chat_share_link_root_layout;
      ConstraintLayout linkLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.chat_share_link_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.clicker_area;
      View clickerArea = ViewBindings.findChildViewById(rootView, id);
      if (clickerArea == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed.
      return new ChatContentLinkItemBinding((RelativeLayout) rootView, rootView_, centerImage,
          descText, headImage, linkLayout, titleText, clickerArea);
    }
    // Reached only through a break. For example, if chat_share_link_desc is absent, id still holds
    // that id and the message ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
