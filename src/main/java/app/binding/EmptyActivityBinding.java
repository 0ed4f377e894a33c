/*
 * Binds the empty activity layout, which has no child views to expose, so the holder keeps only
 * the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dormeria.yantik.R;

public final class EmptyActivityBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private EmptyActivityBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attaching, giving a detached root.
     */
    public static EmptyActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EmptyActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to the explicit addView below, which needs a non-null parent when the
        // flag is true.
        View root = inflater.inflate(R.layout.yantik_layout_activity_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmptyActivityBinding bind(View rootView) {
        // With no ids to look up, this check stands in for the missing-id path. Without it, a null
        // root would pass the cast and be stored.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout throws ClassCastException here.
        return new EmptyActivityBinding((ConstraintLayout) rootView);
    }
}
