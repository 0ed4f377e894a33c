/*
 * Inflates or wraps the call-rating chat row and exposes its rating bar, button, consume, duration
 * and title texts, and tag container as typed fields. inflate creates the view tree under an
 * optional parent and delegates to bind. bind resolves six child ids in order and stops at the
 * first one absent, throwing an exception that names it. getRoot returns the outer LinearLayout,
 * and every other field is a child view found by bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;
import com.dormeria.yantik.base.view.AutoNextLineLinearLayout;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ChatPhoneCallRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialRatingBar chatPhoneCallRatingBar;

  @NonNull
  public final TextView chatPhoneCallRatingBtn;

  @NonNull
  public final TextView chatPhoneCallRatingConsume;

  @NonNull
  public final TextView chatPhoneCallRatingDuration;

  @NonNull
  public final TextView chatPhoneCallRatingTitle;

  @NonNull
  public final AutoNextLineLinearLayout chatPhoneCallTags;

  private ChatPhoneCallRatingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialRatingBar chatPhoneCallRatingBar,
      @NonNull TextView chatPhoneCallRatingBtn, @NonNull TextView chatPhoneCallRatingConsume,
      @NonNull TextView chatPhoneCallRatingDuration, @NonNull TextView chatPhoneCallRatingTitle,
      @NonNull AutoNextLineLinearLayout chatPhoneCallTags) {
    this.rootView = rootView;
    this.chatPhoneCallRatingBar = chatPhoneCallRatingBar;
    this.chatPhoneCallRatingBtn = chatPhoneCallRatingBtn;
    this.chatPhoneCallRatingConsume = chatPhoneCallRatingConsume;
    this.chatPhoneCallRatingDuration = chatPhoneCallRatingDuration;
    this.chatPhoneCallRatingTitle = chatPhoneCallRatingTitle;
    this.chatPhoneCallTags = chatPhoneCallTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPhoneCallRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The parent is given only so the root receives layout params
    // suited to it. addView runs afterwards when attachToParent is true, and in that case parent
    // must not be null.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_chat_content_phone_call_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPhoneCallRatingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order rating bar, button, consume, duration, title, tags. If several
    // views are absent, the message names the earliest one: with both duration and tags missing,
    // it reports duration.
    missingId: {
      id = R.id.chat_phone_call_rating_bar;
      MaterialRatingBar chatPhoneCallRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (chatPhoneCallRatingBar == null) {
        break missingId;
      }

      id = R.id.chat_phone_call_rating_btn;
      TextView chatPhoneCallRatingBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatPhoneCallRatingBtn == null) {
        break missingId;
      }

      id = R.id.chat_phone_call_rating_consume;
      TextView chatPhoneCallRatingConsume = ViewBindings.findChildViewById(rootView, id);
      if (chatPhoneCallRatingConsume == null) {
        break missingId;
      }

      id = R.id.chat_phone_call_rating_duration;
      TextView chatPhoneCallRatingDuration = ViewBindings.findChildViewById(rootView, id);
      if (chatPhoneCallRatingDuration == null) {
        break missingId;
      }

      id = R.id.chat_phone_call_rating_title;
      TextView chatPhoneCallRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatPhoneCallRatingTitle == null) {
        break missingId;
      }

      id = R.id.chat_phone_call_tags;
      // findChildViewById infers its return type from this declaration. A view of a different
      // class under this id therefore fails with ClassCastException at this assignment rather than
      // returning null.
      AutoNextLineLinearLayout chatPhoneCallTags = ViewBindings.findChildViewById(rootView, id);
      if (chatPhoneCallTags == null) {
        break missingId;
      }

      return new ChatPhoneCallRatingBinding((LinearLayout) rootView, chatPhoneCallRatingBar,
          chatPhoneCallRatingBtn, chatPhoneCallRatingConsume, chatPhoneCallRatingDuration,
          chatPhoneCallRatingTitle, chatPhoneCallTags);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in something like id/chat_phone_call_tags. NullPointerException is the failure type for a
    // missing required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
