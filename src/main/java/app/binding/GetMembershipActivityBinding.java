/*
 * Binds the get-membership activity layout; it exposes no child views, only the ConstraintLayout
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dormeria.yantik.R;

public final class GetMembershipActivityBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private GetMembershipActivityBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attaching, so the root comes back detached.
     */
    public static GetMembershipActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GetMembershipActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching; the explicit addView below does that on request, and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.yantik_layout_activity_get_membership, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GetMembershipActivityBinding bind(View rootView) {
        // There is nothing to look up, so this check is the only guard. A null root would
        // otherwise pass the cast unchecked.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than ConstraintLayout throws ClassCastException here.
        return new GetMembershipActivityBinding((ConstraintLayout) rootView);
    }
}
