/*
 * Binds the VIP header layout and exposes a ConstraintLayout container and a text view. bind
 * checks both ids in order and throws with the name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

public final class VipHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Found under the imageView id but typed as ConstraintLayout. That id must therefore sit on a
     * ConstraintLayout, or the assignment in bind throws ClassCastException.
     */
    public final ConstraintLayout imageContainer;

    /**
     * Found under the lowercase textview id.
     */
    public final TextView textView;

    private VipHeaderBinding(ConstraintLayout rootView, ConstraintLayout imageContainer,
            TextView textView) {
        this.rootView = rootView;
        this.imageContainer = imageContainer;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VipHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching; the addView below attaches only on request and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.yantik_layout_header_vipl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VipHeaderBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // If imageView is missing, the textview lookup never runs and the message names imageView.
        missingId: {
            id = R.id.imageView;
            ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.textview;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new VipHeaderBinding((ConstraintLayout) rootView, imageContainer, textView);
        }
        // Turns the failed id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
