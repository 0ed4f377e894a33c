/*
 * Gives the login screen typed access to its three sign-in option rows and the terms line view,
 * plus the ConstraintLayout root to set as screen content. inflate builds a detached tree and
 * passes its root to bind. bind requires five child views by id and either constructs the binding
 * or throws naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;
import com.dormeria.yantik.ui.login.view.TermsLineView;

/**
 * View binding for the login activity layout.
 */
public final class LoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout facebookLoginView;

    @NonNull
    public final LinearLayout googleLoginView;

    @NonNull
    public final LinearLayout quickLoginView;

    /**
     * Looked up under termsline_layout, so the layout's view with that id must be a TermsLineView,
     * or the generic lookup's assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final TermsLineView termsLine;

    private LoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout facebookLoginView, @NonNull LinearLayout googleLoginView,
            @NonNull ImageView imageView, @NonNull LinearLayout quickLoginView,
            @NonNull TermsLineView termsLine) {
        this.rootView = rootView;
        this.facebookLoginView = facebookLoginView;
        this.googleLoginView = googleLoginView;
        this.quickLoginView = quickLoginView;
        this.termsLine = termsLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for screen content: no parent and no attach, so parent.addView is never
        // reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout's root rather than parent, which
        // bind expects as its argument.
        View root = inflater.inflate(R.layout.yantik_layout_activity_login, parent, false);
        if (attachToParent) {
            // Precondition: with attachToParent true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // Checks run in a fixed order; if both google_login_view and termsline_layout are missing,
        // id holds R.id.google_login_view when the block is left, so only that one is named.
        missingId: {
            id = R.id.facebook_login_view;
            LinearLayout facebookLoginView = ViewBindings.findChildViewById(rootView, id);
            if (facebookLoginView == null) {
                break missingId;
            }

            id = R.id.google_login_view;
            LinearLayout googleLoginView = ViewBindings.findChildViewById(rootView, id);
            if (googleLoginView == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.quick_login_view;
            LinearLayout quickLoginView = ViewBindings.findChildViewById(rootView, id);
            if (quickLoginView == null) {
                break missingId;
            }

            id = R.id.termsline_layout;
            TermsLineView termsLine = ViewBindings.findChildViewById(rootView, id);
            if (termsLine == null) {
                break missingId;
            }

            return new LoginBinding((ConstraintLayout) rootView, facebookLoginView,
                    googleLoginView, imageView, quickLoginView, termsLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
