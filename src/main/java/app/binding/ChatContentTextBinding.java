/*
 * Binds the chat text list-item layout, a RelativeLayout root holding the message text and an
 * error image. inflate builds the tree and hands it to bind, which looks up both children by ID
 * and throws with the ID of the first one it cannot find.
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

/**
 * Binding for {@code R.layout.yantik_layout_list_item_chat_content_text}
 */
public final class ChatContentTextBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView chatText;

    @NonNull
    public final ImageView chatTextErrorImage;

    private ChatContentTextBinding(@NonNull RelativeLayout rootView,
                                   @NonNull TextView chatText,
                                   @NonNull ImageView chatTextErrorImage) {
        this.rootView = rootView;
        this.chatText = chatText;
        this.chatTextErrorImage = chatTextErrorImage;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatContentTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed with attach set to false so the inflater can build the root's layout
        // params from parent. When attaching is requested, addView does it separately, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_chat_content_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatContentTextBinding bind(@NonNull View rootView) {
        // id always holds the last ID looked up, so after a failed lookup it names the missing
        // view. For example, if chat_text is found but chat_text_error_image is not, the message
        // names chat_text_error_image.
        int id;
        id = R.id.chat_text;
        TextView chatText = ViewBindings.findChildViewById(rootView, id);
        if (chatText != null) {
            id = R.id.chat_text_error_image;
            ImageView chatTextErrorImage = ViewBindings.findChildViewById(rootView, id);
            if (chatTextErrorImage != null) {
                // The cast of the root to RelativeLayout throws ClassCastException if the layout's
                // root is another type.
                return new ChatContentTextBinding((RelativeLayout) rootView, chatText, chatTextErrorImage);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
