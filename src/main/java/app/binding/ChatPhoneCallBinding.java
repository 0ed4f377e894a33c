/*
 * Inflates or wraps the phone-call chat row and holds typed references to its icon, inner
 * RelativeLayout and text views. inflate builds the view tree and passes it to bind. bind looks up
 * the three child ids in a fixed order and either returns a binding or throws an exception that
 * names the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

public final class ChatPhoneCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatPhoneCallIcon;

  @NonNull
  public final RelativeLayout chatPhoneCallLayout;

  @NonNull
  public final TextView chatPhoneCallText;

  private ChatPhoneCallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatPhoneCallIcon, @NonNull RelativeLayout chatPhoneCallLayout,
      @NonNull TextView chatPhoneCallText) {
    this.rootView = rootView;
    this.chatPhoneCallIcon = chatPhoneCallIcon;
    this.chatPhoneCallLayout = chatPhoneCallLayout;
    this.chatPhoneCallText = chatPhoneCallText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPhoneCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root gets layout params built for that
    // parent without being added to it. Attaching is a separate step, so bind always receives the
    // inflated root itself. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_chat_content_phone_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPhoneCallBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. When a lookup returns null and control leaves the
    // block, id still holds the missing view's id, and the code after the block turns it into the
    // exception message.
    missingId: {
      id = R.id.chat_phone_call_icon;
      ImageView chatPhoneCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatPhoneCallIcon == null) {
        break missingId;
      }

      id = R.id.chat_phone_call_layout;
      RelativeLayout chatPhoneCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatPhoneCallLayout == null) {
        break missingId;
      }

      id = R.id.chat_phone_call_text;
      TextView chatPhoneCallText = ViewBindings.findChildViewById(rootView, id);
      if (chatPhoneCallText == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeeded. The cast requires the layout's
      // top view to be a RelativeLayout; any other root type fails here with ClassCastException.
      return new ChatPhoneCallBinding((RelativeLayout) rootView, chatPhoneCallIcon,
          chatPhoneCallLayout, chatPhoneCallText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
