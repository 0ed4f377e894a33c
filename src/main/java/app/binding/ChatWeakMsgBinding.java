/*
 * Gives typed access to a chat list item layout. inflate builds the row from its resource, and
 * bind finds the date text, the FCHeadImageView and the message text. The private constructor then
 * keeps the two TextViews as fields over a RelativeLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatWeakMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatWeakDate;

  @NonNull
  public final TextView chatWeakMsg;

  private ChatWeakMsgBinding(@NonNull RelativeLayout rootView, @NonNull TextView chatWeakDate,
      @NonNull FCHeadImageView chatWeakHead, @NonNull TextView chatWeakMsg) {
    this.rootView = rootView;
    this.chatWeakDate = chatWeakDate;
    this.chatWeakMsg = chatWeakMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate here, so callers always choose a parent and whether to attach. A
   * non-null parent is needed when attaching, and the parent also shapes the row's layout params.
   */
  @NonNull
  public static ChatWeakMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yantik_layout_list_item_chat_content_weak_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatWeakMsgBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // The order is date, head, then message. If the date view is missing, the exception names
    // chat_weak_date even when the others are also absent.
    missingId: {
      id = R.id.chat_weak_date;
      TextView chatWeakDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatWeakDate == null) {
        break missingId;
      }

      id = R.id.chat_weak_head;
      FCHeadImageView chatWeakHead = (FCHeadImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatWeakHead == null) {
        break missingId;
      }

      id = R.id.chat_weak_msg;
      TextView chatWeakMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatWeakMsg == null) {
        break missingId;
      }

      // All three views are non-null by now, and the cast requires the row's top view to be a
      // RelativeLayout.
      return new ChatWeakMsgBinding((RelativeLayout) rootView, chatWeakDate, chatWeakHead,
          chatWeakMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
