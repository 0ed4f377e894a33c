/*
 * Binds the green dialog layout, whose root is a FrameLayout, and exposes its title and ok-button
 * text views. The one-argument inflate creates a detached tree for a dialog to use as content by
 * delegating to the three-argument form. That form inflates the layout and calls bind, which
 * checks all five required child views before building the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

/**
 * View binding for the green dialog layout.
 */
public final class DialogGreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView okButton;

    @NonNull
    public final TextView title;

    private DialogGreenBinding(@NonNull FrameLayout rootView, @NonNull TextView desc,
            @NonNull Guideline guideline, @NonNull ImageView imageView, @NonNull TextView okButton,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.okButton = okButton;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent is paired with false so the three-argument form never reaches
        // parent.addView; with no parent, the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's root, not parent, which is what
        // bind must receive.
        View root = inflater.inflate(R.layout.yantik_layout_dialog_green, parent, false);
        if (attachToParent) {
            // Precondition: with attachToParent true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGreenBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // The five ids are checked in order and the first missing one ends the block; if guideline
        // is absent, id holds R.id.guideline and the thrown message names it.
        missingId: {
            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.ok;
            TextView ok = ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            id = net.aihelp.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new DialogGreenBinding((FrameLayout) rootView, desc, guideline, imageView, ok,
                    title);
        }
        // Reached only by break; the message is the fixed prefix followed by the resource's full
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
