/*
 * Wraps an emoji layout whose root FrameLayout is the only view bound. bind does no child lookups,
 * and inflate creates the layout against a parent, optionally attaches it and binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dormeria.yantik.R;

import java.util.Objects;

public final class EmojiViewBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final FrameLayout rootView;

    private EmojiViewBinding(@androidx.annotation.NonNull FrameLayout rootView, @androidx.annotation.NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static EmojiViewBinding bind(@androidx.annotation.NonNull View rootView) {
            // A null root fails here with a NullPointerException whose message is rootView. A root
            // that is not a FrameLayout fails at the cast below with ClassCastException.
            Objects.requireNonNull(rootView, "rootView");
            FrameLayout frameLayout = (FrameLayout) rootView;

            // The same FrameLayout is passed as both arguments.
            return new EmojiViewBinding((FrameLayout) rootView, frameLayout);
    }

    @androidx.annotation.NonNull
    public static EmojiViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.yantik_layout_view_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
