/*
 * Binds the gift player screen layout, whose only required child is the SVGAImageView with id
 * gift_animation. bind throws with that id's name if it is absent, then casts the root to
 * ConstraintLayout. inflate creates the layout, optionally attaches it to a parent and binds it; a
 * one-argument form uses no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class GiftPlayerBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    /**
     * The SVGAImageView with id gift_animation, found below the root.
     */
    @androidx.annotation.NonNull
    public final SVGAImageView giftAnimation;

    private GiftPlayerBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull SVGAImageView giftAnimation) {
        this.rootView = rootView;
        this.giftAnimation = giftAnimation;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static GiftPlayerBinding bind(@androidx.annotation.NonNull View rootView) {
        // Keeps the id being looked up so a missing view can be reported by name.
        int id;
        missingId: {
            // This is the only lookup, so a missing-view failure always reports gift_animation.
            id = R.id.gift_animation;
            SVGAImageView giftAnimation = ViewBindings.findChildViewById(rootView, id);
            if (giftAnimation == null) {
                break missingId;
            }

            return new GiftPlayerBinding((ConstraintLayout) rootView, giftAnimation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static GiftPlayerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // With a null parent and false, the root is neither given parent layout params nor
        // attached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static GiftPlayerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.yantik_layout_activity_gift_player, parent, false);
        if (attachToParent) {
            // The view is added before bind, so a failed bind leaves it in parent.
            parent.addView(root);
        }
        return bind(root);
    }
}
