/*
 * Binds the gift selection activity layout, exposing only its ConstraintLayout root and no child
 * fields. inflate builds the view, and bind wraps it without looking up any ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormeria.yantik.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class GiftSelectActivityBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private GiftSelectActivityBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent. attachToParent is false, so the null parent is never passed
     * to addView.
     */
    public static GiftSelectActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GiftSelectActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.yantik_layout_activity_gift_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GiftSelectActivityBinding bind(View rootView) {
        // With no children to check, bind can fail in only two ways: a null view, reported by name
        // here, and a root that is not a ConstraintLayout, which fails the cast.
        Objects.requireNonNull(rootView, "rootView");
        return new GiftSelectActivityBinding((ConstraintLayout) rootView);
    }
}
