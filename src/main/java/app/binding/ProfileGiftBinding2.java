/*
 * Binds the profile gift list layout, a ConstraintLayout root with a gift label and a gift image.
 * bind finds the two children by ID and wraps them. The root is cast, not looked up, so only the
 * two children can be reported missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

/**
 * Binding for {@code R.layout.yantik_layout_list_profile_gift}
 */
public final class ProfileGiftBinding2 implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView giftText;

    @NonNull
    public final FCImageView giftView;

    /**
     * profileGiftLayout is the same object as rootView, since bind passes the cast root for both,
     * and the constructor keeps only rootView.
     */
    private ProfileGiftBinding2(@NonNull ConstraintLayout rootView,
                                @NonNull TextView giftText,
                                @NonNull FCImageView giftView,
                                @NonNull ConstraintLayout profileGiftLayout) {
        this.rootView = rootView;
        this.giftText = giftText;
        this.giftView = giftView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileGiftBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false in the inflate call so the returned view is the new root. addView
        // then attaches it when asked, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.yantik_layout_list_profile_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileGiftBinding2 bind(@NonNull View rootView) {
        // Lookup order is gift_text, then gift_view. id names whichever failed, so a missing
        // gift_view with gift_text present reports gift_view.
        int id;
        id = R.id.gift_text;
        TextView giftText = ViewBindings.findChildViewById(rootView, id);
        if (giftText != null) {
            id = R.id.gift_view;
            FCImageView giftView = ViewBindings.findChildViewById(rootView, id);
            if (giftView != null) {
                // A root of a type other than ConstraintLayout throws ClassCastException here,
                // after both children have been found.
                ConstraintLayout profileGiftLayout = (ConstraintLayout) rootView;
                return new ProfileGiftBinding2(profileGiftLayout, giftText, giftView, profileGiftLayout);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
