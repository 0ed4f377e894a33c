/*
 * Binds the chat sticker list-item layout, whose root is itself the image view, so no child lookup
 * is needed. inflate builds the view tree and bind wraps it, exposing the same FCImageView as both
 * the root and the sticker field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

import java.util.Objects;

/**
 * Binding for {@code R.layout.yantik_layout_list_item_chat_content_sticker}
 */
public final class ChatContentStickerBinding implements ViewBinding {

    @NonNull
    private final FCImageView rootView;

    @NonNull
    public final FCImageView sticker;

    private ChatContentStickerBinding(@NonNull FCImageView rootView, @NonNull FCImageView sticker) {
        this.rootView = rootView;
        this.sticker = sticker;
    }

    @NonNull
    @Override
    public FCImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatContentStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. Attaching is done separately by addView, so
        // passing attachToParent as true with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_chat_content_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatContentStickerBinding bind(@NonNull View rootView) {
        // A null rootView fails here with a NullPointerException whose message is "rootView",
        // before the cast. A root of any other type fails at the cast with ClassCastException.
        Objects.requireNonNull(rootView, "rootView");
        FCImageView sticker = (FCImageView) rootView;
        return new ChatContentStickerBinding(sticker, sticker);
    }
}
