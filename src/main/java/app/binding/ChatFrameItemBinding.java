/*
 * Turns a chat-list item layout into typed references to its child views. inflate builds the view
 * tree from the layout resource, can add it to a parent, and passes the root to bind. bind looks
 * up each required child by id in a fixed order. It either builds the binding or throws, naming
 * the first id it could not find. A binding holds only view references taken once at bind time and
 * keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;

public final class ChatFrameItemBinding implements ViewBinding {
  /**
   * Root of the item layout, kept private and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatDateTime;

  @NonNull
  public final View discussFeedGroup;

  @NonNull
  public final FCHeadImageView chatFrameHead;

  @NonNull
  public final ImageView vipView;

  @NonNull
  public final RelativeLayout highlightArea;

  @NonNull
  public final RelativeLayout itemFrame;

  @NonNull
  public final LinearLayout newMsgTag;

  /**
   * Private, so an instance can only come from bind, which has already confirmed that every
   * argument was found.
   */
  private ChatFrameItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatDateTime, @NonNull View discussFeedGroup,
      @NonNull FCHeadImageView chatFrameHead, @NonNull TextView chatFrameTime,
      @NonNull ImageView vipView, @NonNull TextView errorText,
      @NonNull RelativeLayout highlightArea, @NonNull RelativeLayout itemFrame,
      @NonNull LinearLayout newMsgTag, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout stateLayout) {
    this.rootView = rootView;
    this.chatDateTime = chatDateTime;
    this.discussFeedGroup = discussFeedGroup;
    this.chatFrameHead = chatFrameHead;
    this.vipView = vipView;
    this.highlightArea = highlightArea;
    this.itemFrame = itemFrame;
    this.newMsgTag = newMsgTag;
  }

  /**
   * Overrides the View-typed getRoot of ViewBinding with a narrower LinearLayout return type, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFrameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root itself. When a parent is given, it
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_chat_frame, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFrameItemBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with this id was not found.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the missing view and
    // no later ids are tried. Example: if chat_date_time and chat_discuss_feed_group are found but
    // chat_frame_head is not, the break after that check leaves id holding chat_frame_head. Each
    // assignment also casts the found view to its declared type, so a view of the wrong class
    // under an id throws ClassCastException instead of breaking.
    missingId: {
      id = com.dormeria.yantik.R.id.chat_date_time;
      TextView chatDateTime = ViewBindings.findChildViewById(rootView, id);
      if (chatDateTime == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.chat_discuss_feed_group;
      View discussFeedGroup = ViewBindings.findChildViewById(rootView, id);
      if (discussFeedGroup == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.chat_frame_head;
      FCHeadImageView chatFrameHead = ViewBindings.findChildViewById(rootView, id);
      if (chatFrameHead == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.chat_frame_time;
      TextView chatFrameTime = ViewBindings.findChildViewById(rootView, id);
      if (chatFrameTime == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.chat_vip_view;
      ImageView vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.highlight_area;
      RelativeLayout highlightArea = ViewBindings.findChildViewById(rootView, id);
      if (highlightArea == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.item_frame;
      RelativeLayout itemFrame = ViewBindings.findChildViewById(rootView, id);
      if (itemFrame == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.new_msg_tag;
      LinearLayout newMsgTag = ViewBindings.findChildViewById(rootView, id);
      if (newMsgTag == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.state_layout;
      LinearLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null. The cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ChatFrameItemBinding((LinearLayout) rootView, chatDateTime, discussFeedGroup,
          chatFrameHead, chatFrameTime, vipView, errorText, highlightArea, itemFrame, newMsgTag,
          progressBar, stateLayout);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception here, rather than passing null on, is what lets every public field
    // be declared NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
