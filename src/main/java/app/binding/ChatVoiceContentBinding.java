/*
 * Binds the root of a chat voice list item and exposes its error image, icon, inner layout,
 * duration text and tips icon as fields. inflate builds the view, adds it to the parent only when
 * asked, and then calls bind. bind finds the five children one after another; all five must be
 * present, and the first one missing is named in the thrown NullPointerException. getRoot returns
 * the same RelativeLayout that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatVoiceContentBinding implements ViewBinding {
  /**
   * This comes from casting bind's argument, so a root that is not a RelativeLayout fails with
   * ClassCastException instead of the missing-view message.
   */
  private final RelativeLayout rootView;

  public final ImageView chatVoiceErrorImage;

  public final ImageView chatVoiceIcon;

  /**
   * Both this field and the root are RelativeLayouts, but this one is a child found by
   * chat_voice_layout.
   */
  public final RelativeLayout chatVoiceLayout;

  public final TextView chatVoiceTimeLength;

  public final ImageView chatVoiceTips;

  private ChatVoiceContentBinding(RelativeLayout rootView, ImageView chatVoiceErrorImage,
      ImageView chatVoiceIcon, RelativeLayout chatVoiceLayout, TextView chatVoiceTimeLength,
      ImageView chatVoiceTips) {
    this.rootView = rootView;
    this.chatVoiceErrorImage = chatVoiceErrorImage;
    this.chatVoiceIcon = chatVoiceIcon;
    this.chatVoiceLayout = chatVoiceLayout;
    this.chatVoiceTimeLength = chatVoiceTimeLength;
    this.chatVoiceTips = chatVoiceTips;
  }

  public static ChatVoiceContentBinding bind(View rootView) {
    // Before each lookup, id is set to that view's id; if chat_voice_time_length is absent, the
    // three earlier views have been found and the exception reports chat_voice_time_length.
    int id = R.id.chat_voice_error_image;
    ImageView chatVoiceErrorImage = ViewBindings.findChildViewById(rootView, R.id.chat_voice_error_image);
    if (chatVoiceErrorImage != null) {
      id = R.id.chat_voice_icon;
      ImageView chatVoiceIcon = ViewBindings.findChildViewById(rootView, R.id.chat_voice_icon);
      if (chatVoiceIcon != null) {
        id = R.id.chat_voice_layout;
        RelativeLayout chatVoiceLayout = ViewBindings.findChildViewById(rootView, R.id.chat_voice_layout);
        if (chatVoiceLayout != null) {
          id = R.id.chat_voice_time_length;
          TextView chatVoiceTimeLength = ViewBindings.findChildViewById(rootView, R.id.chat_voice_time_length);
          if (chatVoiceTimeLength != null) {
            id = R.id.chat_voice_tips;
            ImageView chatVoiceTips = ViewBindings.findChildViewById(rootView, R.id.chat_voice_tips);
            if (chatVoiceTips != null) {
              return new ChatVoiceContentBinding((RelativeLayout) rootView, chatVoiceErrorImage, chatVoiceIcon,
                  chatVoiceLayout, chatVoiceTimeLength, chatVoiceTips);
            }
          }
        }
      }
    }
    // This is reached only when a lookup returned null; getResourceName turns the last id tried
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ChatVoiceContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is built unattached; when attachToParent is true, the addView call below attaches
    // it, and parent must not be null.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_chat_content_voice, parent, false);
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
