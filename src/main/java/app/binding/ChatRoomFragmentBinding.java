/*
 * Binds the chat room fragment layout, whose root is an AdjustSizeRelativeLayout, to typed fields
 * for its message list, refresh wrapper, input box, tool buttons, empty-state views and
 * new-message card. inflate creates the tree and defers to bind; bind casts the root, then
 * resolves every required child in turn. The labeled block missingId carries control to the throw
 * as soon as one lookup fails, and the last id assigned becomes the error message. bind requires
 * more views than the class exposes as fields, so a layout lacking any looked-up id cannot be
 * bound even if no field would hold that view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnovo.fun.emojilibs.EmojiconEditText;
import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;
import com.dormeria.yantik.ui.chat.AdjustSizeRelativeLayout;
import com.kaisengao.likeview.like.KsgLikeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ChatRoomFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind builds it from the same object as rootContainer.
   */
  @NonNull
  private final AdjustSizeRelativeLayout rootView;

  /**
   * Refers to the same view as getRoot, because bind passes that one root into both parameters.
   */
  @NonNull
  public final AdjustSizeRelativeLayout rootContainer;

  @NonNull
  public final LinearLayout callLayout;

  @NonNull
  public final ImageView emojiButton;

  @NonNull
  public final KsgLikeView floatHeartView;

  @NonNull
  public final FrameLayout noMsgLayout;

  @NonNull
  public final FCHeadImageView noMsgHead;

  @NonNull
  public final ImageView galleryButton;

  @NonNull
  public final ImageView giftButton;

  @NonNull
  public final EmojiconEditText editInput;

  @NonNull
  public final View editingCover;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final CardView newMsgCard;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView sendButton;

  /**
   * Only called from bind after every lookup has succeeded, so each argument is non-null.
   */
  private ChatRoomFragmentBinding(@NonNull AdjustSizeRelativeLayout rootView,
      @NonNull AdjustSizeRelativeLayout rootContainer, @NonNull LinearLayout callLayout,
      @NonNull ImageView emojiButton, @NonNull KsgLikeView floatHeartView,
      @NonNull FrameLayout noMsgLayout, @NonNull FCHeadImageView noMsgHead,
      @NonNull TextView noMsgText, @NonNull ConstraintLayout textLayout,
      @NonNull ImageView galleryButton, @NonNull ImageView giftButton,
      @NonNull LinearLayout toolLayout, @NonNull EmojiconEditText editInput,
      @NonNull View editingCover, @NonNull ConstraintLayout funcLayout,
      @NonNull LinearLayout moreLayout, @NonNull FCHeadImageView mentionHead,
      @NonNull LinearLayout mentionLayout, @NonNull FCImageView mentionRoleImage,
      @NonNull TextView mentionRoleName, @NonNull TextView mentionText,
      @NonNull TextView newMsgText, @NonNull CardView newMsgCard,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView sendButton, @NonNull TextView tcpConnecting,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.callLayout = callLayout;
    this.emojiButton = emojiButton;
    this.floatHeartView = floatHeartView;
    this.noMsgLayout = noMsgLayout;
    this.noMsgHead = noMsgHead;
    this.galleryButton = galleryButton;
    this.giftButton = giftButton;
    this.editInput = editInput;
    this.editingCover = editingCover;
    this.moreLayout = moreLayout;
    this.newMsgCard = newMsgCard;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public AdjustSizeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attachToRoot stays false so the
    // returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.yantik_layout_fragment_chat_room, parent, false);
    // addView is called on parent directly, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes first: a root of another type fails here with ClassCastException before any
      // lookup.
      AdjustSizeRelativeLayout rootView_ = (AdjustSizeRelativeLayout) rootView;
      // Lookups run in alphabetical order of the id names, so when several views are missing only
      // the first in that order is reported.
      id = R.id.chat_call_layout;
      // findChildViewById searches the root's children and their descendants, so views nested in
      // inner layouts are found as well.
      LinearLayout callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.chat_emoji_view;
      ImageView emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.chat_float_heart;
      KsgLikeView floatHeartView = ViewBindings.findChildViewById(rootView, id);
      if (floatHeartView == null) {
        break missingId;
      }

      // chat_no_msg and chat_no_msg_head are looked up separately; both must be present.
      id = R.id.chat_no_msg;
      FrameLayout noMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (noMsgLayout == null) {
        break missingId;
      }

      id = R.id.chat_no_msg_head;
      FCHeadImageView noMsgHead = ViewBindings.findChildViewById(rootView, id);
      if (noMsgHead == null) {
        break missingId;
      }

      id = R.id.chat_no_msg_text;
      TextView noMsgText = ViewBindings.findChildViewById(rootView, id);
      if (noMsgText == null) {
        break missingId;
      }

      id = R.id.chat_text_lay;
      ConstraintLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.chat_tool_gallery;
      ImageView galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      id = R.id.chat_tool_gift;
      ImageView giftButton = ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.chat_tool_lay;
      LinearLayout toolLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolLayout == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view with this id that is not an EmojiconEditText fails
      // with ClassCastException at the assignment rather than with the missing-view message.
      id = R.id.edit_input;
      EmojiconEditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.editing_cover;
      View editingCover = ViewBindings.findChildViewById(rootView, id);
      if (editingCover == null) {
        break missingId;
      }

      id = R.id.func_layout;
      ConstraintLayout funcLayout = ViewBindings.findChildViewById(rootView, id);
      if (funcLayout == null) {
        break missingId;
      }

      id = R.id.func_layout_more_layout;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.mention_head;
      FCHeadImageView mentionHead = ViewBindings.findChildViewById(rootView, id);
      if (mentionHead == null) {
        break missingId;
      }

      id = R.id.mention_layout;
      LinearLayout mentionLayout = ViewBindings.findChildViewById(rootView, id);
      if (mentionLayout == null) {
        break missingId;
      }

      id = R.id.mention_role_image;
      FCImageView mentionRoleImage = ViewBindings.findChildViewById(rootView, id);
      if (mentionRoleImage == null) {
        break missingId;
      }

      id = R.id.mention_role_name;
      TextView mentionRoleName = ViewBindings.findChildViewById(rootView, id);
      if (mentionRoleName == null) {
        break missingId;
      }

      id = R.id.mention_text;
      TextView mentionText = ViewBindings.findChildViewById(rootView, id);
      if (mentionText == null) {
        break missingId;
      }

      id = R.id.new_msg_num;
      TextView newMsgText = ViewBindings.findChildViewById(rootView, id);
      if (newMsgText == null) {
        break missingId;
      }

      id = R.id.new_msg_num_card;
      CardView newMsgCard = ViewBindings.findChildViewById(rootView, id);
      if (newMsgCard == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A refresh_layout that is not a SmartRefreshLayout would fail the same way at this
      // assignment.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.send_msg;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Required like the others; a layout without tcp_connecting cannot be bound.
      id = R.id.tcp_connecting;
      TextView tcpConnecting = ViewBindings.findChildViewById(rootView, id);
      if (tcpConnecting == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only when all 26 lookups have found a view. The root is cast again here, but this
      // names the same object as rootView_, so rootView and rootContainer end up equal.
      return new ChatRoomFragmentBinding((AdjustSizeRelativeLayout) rootView, rootView_, callLayout,
          emojiButton, floatHeartView, noMsgLayout, noMsgHead, noMsgText, textLayout, galleryButton,
          giftButton, toolLayout, editInput, editingCover, funcLayout, moreLayout, mentionHead,
          mentionLayout, mentionRoleImage, mentionRoleName, mentionText, newMsgText, newMsgCard,
          recyclerView, refreshLayout, sendButton, tcpConnecting, topLayout);
    }
    // Reached only through a break. For example, if chat_tool_gift is missing, id still holds it
    // and the message ends with that id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
