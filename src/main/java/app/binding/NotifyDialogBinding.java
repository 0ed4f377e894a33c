/*
 * Binds a dialog layout with title, cancel and ok text views under a ConstraintLayout root.
 * inflate creates a detached tree and passes its root to bind. bind requires five child ids and
 * returns a binding only when each is found; otherwise it throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

/**
 * View binding for the notify dialog layout.
 */
public final class NotifyDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView okButton;

    @NonNull
    public final TextView title;

    private NotifyDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cancelButton, @NonNull TextView content,
            @NonNull LinearLayout linearLayout, @NonNull TextView okButton, @NonNull TextView title) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for dialog content: with no parent and no attach, the three-argument
        // form never calls parent.addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotifyDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout's root instead of parent, which
        // is the view bind expects.
        View root = inflater.inflate(R.layout.yantik_layout_dialog_notify_be_opened, parent, false);
        if (attachToParent) {
            // Precondition: with attachToParent true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotifyDialogBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // Lookups follow the order below; with cancel_btn missing, the block exits at once and id
        // still holds R.id.cancel_btn, so later ids are never checked or reported.
        missingId: {
            id = R.id.cancel_btn;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = net.aihelp.R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.ok_btn;
            TextView okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = net.aihelp.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after all five children are found, so a missing child is
            // reported ahead of a ClassCastException from a root that is not a ConstraintLayout.
            return new NotifyDialogBinding((ConstraintLayout) rootView, cancelButton, content,
                    linearLayout, okButton, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
