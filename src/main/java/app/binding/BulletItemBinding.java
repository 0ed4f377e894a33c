/*
 * Gives typed access to the views of a bullet list item: inflate creates the layout's view tree
 * and hands its root to bind. bind looks up each required child by id and builds the binding only
 * when every one is found. Callers then read bulletUserText and userRole, and getRoot returns the
 * top ConstraintLayout to place in a list or container.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;
import com.dormeria.yantik.base.view.IconTextBtn;

/**
 * View binding for the bullet list item layout.
 */
public final class BulletItemBinding implements ViewBinding {
    /**
     * Top view of the inflated layout; bind casts the given root to ConstraintLayout, so a root of
     * any other type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bulletUserText;

    @NonNull
    public final FrameLayout userRole;

    private BulletItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView bulletUserText, @NonNull IconTextBtn userLevel,
            @NonNull FrameLayout userRole, @NonNull ImageView userRoleImg) {
        this.rootView = rootView;
        this.bulletUserText = bulletUserText;
        this.userRole = userRole;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BulletItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root rather
        // than parent, which bind needs; parent still supplies layout params, and the view is
        // attached by hand below only when asked.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_bullet, parent, false);
        if (attachToParent) {
            // Precondition: with attachToParent true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BulletItemBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // Each lookup runs in order and leaves the block at the first null, so only the first
        // missing id is reported; for example, if user_level is absent, id still holds
        // R.id.user_level when control reaches the error below.
        missingId: {
            id = R.id.bullet_user_text;
            TextView bulletUserText = ViewBindings.findChildViewById(rootView, id);
            if (bulletUserText == null) {
                break missingId;
            }

            id = R.id.user_level;
            IconTextBtn userLevel = ViewBindings.findChildViewById(rootView, id);
            if (userLevel == null) {
                break missingId;
            }

            id = R.id.user_role;
            FrameLayout userRole = ViewBindings.findChildViewById(rootView, id);
            if (userRole == null) {
                break missingId;
            }

            id = R.id.user_role_img;
            ImageView userRoleImg = ViewBindings.findChildViewById(rootView, id);
            if (userRoleImg == null) {
                break missingId;
            }

            return new BulletItemBinding((ConstraintLayout) rootView, bulletUserText, userLevel,
                    userRole, userRoleImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
