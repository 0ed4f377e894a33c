/*
 * Binds a screen layout, R.layout.yantik_layout_activity_get_vip, with a ConstraintLayout root, to
 * typed fields such as a toolbar, a back image, a confirm text, an agreement text and two
 * RecyclerViews. The no-parent inflate delegates to the three-argument one, which inflates and
 * passes the tree to bind. bind checks ten child ids in order and builds the binding only when all
 * of them resolve. Otherwise it throws NullPointerException with the resource name of the first
 * missing id. The root is also exposed as the rootView field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GetVipActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Only bind calls this; rootLayout and rootView are the same ConstraintLayout.
     */
    private GetVipActivityBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView agreement, @NonNull ImageView back, @NonNull TextView confirmBtn, @NonNull ConstraintLayout giftPanelUserListLay, @NonNull ConstraintLayout rootView, @NonNull LinearLayout termsLayout, @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull RelativeLayout topLayout, @NonNull RecyclerView topRecyclerView, @NonNull RecyclerView vipRecyclerView) {
        this.rootLayout = rootLayout;
        this.agreement = agreement;
        this.back = back;
        this.confirmBtn = confirmBtn;
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.topRecyclerView = topRecyclerView;
        this.vipRecyclerView = vipRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public final TextView agreement;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView confirmBtn;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView topRecyclerView;

    /**
     * Filled from the view with id vip_layout, not from an id matching this field's name.
     */
    @NonNull
    public final RecyclerView vipRecyclerView;

    @NonNull
    public static GetVipActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GetVipActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the screen's own root for bind;
        // attaching to parent is a separate, optional step below.
        View root = inflater.inflate(R.layout.yantik_layout_activity_get_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GetVipActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Every lookup sets id before searching, so a break reports the one that failed. Example:
        // with agreement, back and confirm_btn present but gift_panel_user_list_lay absent, the
        // exception names gift_panel_user_list_lay, and the last six ids are never checked.
        missingId: {
            id = R.id.agreement;
            TextView agreement = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (agreement == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.confirm_btn;
            TextView confirmBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (confirmBtn == null) {
                break missingId;
            }

            id = R.id.gift_panel_user_list_lay;
            ConstraintLayout giftPanelUserListLay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (giftPanelUserListLay == null) {
                break missingId;
            }

            // The root cast sits between lookups and does not change id; a non-ConstraintLayout
            // root throws ClassCastException here, after the first four children were found.
            ConstraintLayout rootView1 = (ConstraintLayout) rootView;

            id = R.id.terms_layout;
            LinearLayout termsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (termsLayout == null) {
                break missingId;
            }

            // This id comes from a different R class than the others, so the layout's title view
            // must carry that exact id.
            id = net.aihelp.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.top_layout;
            RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.top_recycler_view;
            RecyclerView topRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (topRecyclerView == null) {
                break missingId;
            }

            id = R.id.vip_layout;
            RecyclerView vipRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (vipRecyclerView == null) {
                break missingId;
            }

            return new GetVipActivityBinding((ConstraintLayout) rootView, agreement, back,
                    confirmBtn, giftPanelUserListLay, rootView1, termsLayout, title, toolbar,
                    topLayout, topRecyclerView, vipRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
