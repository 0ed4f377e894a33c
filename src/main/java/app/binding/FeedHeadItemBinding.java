/*
 * Holds the typed child views of the header layout R.layout.yantik_layout_list_item_feed_head.
 * inflate builds the tree and passes it to bind, which checks ten child ids in order. bind builds
 * the binding only when all ten exist; otherwise it throws NullPointerException carrying the
 * resource name of the first missing id. The root itself is also exposed as the rootView field,
 * the same object getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedHeadItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Called only by bind; rootLayout and rootView receive the same ConstraintLayout, so changes
     * made through either field affect one view.
     */
    private FeedHeadItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout rootView, @NonNull ImageView onlineView, @NonNull FCImageView ownerCountryImg, @NonNull TextView ownerCountryName, @NonNull FCImageView ownerHead, @NonNull TextView ownerNameAge, @NonNull ConstraintLayout phoneCallLay, @NonNull ImageView phoneCallLayImg, @NonNull TextView phoneCallMinUnint, @NonNull TextView phoneCallPrice, @NonNull ImageView phoneCallUnitView) {
        this.rootLayout = rootLayout;
        this.rootView = rootView;
        this.onlineView = onlineView;
        this.ownerCountryImg = ownerCountryImg;
        this.ownerCountryName = ownerCountryName;
        this.ownerHead = ownerHead;
        this.ownerNameAge = ownerNameAge;
        this.phoneCallLay = phoneCallLay;
        this.phoneCallPrice = phoneCallPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Same object as getRoot(), kept as a public field for direct access.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView onlineView;

    @NonNull
    public final FCImageView ownerCountryImg;

    @NonNull
    public final TextView ownerCountryName;

    @NonNull
    public final FCImageView ownerHead;

    @NonNull
    public final TextView ownerNameAge;

    @NonNull
    public final ConstraintLayout phoneCallLay;

    @NonNull
    public final TextView phoneCallPrice;

    @NonNull
    public static FeedHeadItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the header's own root instead of the
        // parent. parent only lends layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_feed_head, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedHeadItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Each lookup writes its id before searching, so a break carries out the id that failed.
        // Example: with online_view through owner_name_age present and phone_call_lay absent, the
        // block exits with id equal to R.id.phone_call_lay, and the last four ids are never looked
        // up.
        missingId: {
            // The cast happens before any id is assigned, so a root of another type fails with
            // ClassCastException before any child is checked.
            ConstraintLayout rootView1 = (ConstraintLayout) rootView;
            id = R.id.online_view;
            ImageView onlineView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (onlineView == null) {
                break missingId;
            }

            id = R.id.owner_country_img;
            FCImageView ownerCountryImg = (FCImageView) ViewBindings.findChildViewById(rootView, id);
            if (ownerCountryImg == null) {
                break missingId;
            }

            id = R.id.owner_country_name;
            TextView ownerCountryName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ownerCountryName == null) {
                break missingId;
            }

            id = R.id.owner_head;
            FCImageView ownerHead = (FCImageView) ViewBindings.findChildViewById(rootView, id);
            if (ownerHead == null) {
                break missingId;
            }

            id = R.id.owner_name_age;
            TextView ownerNameAge = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ownerNameAge == null) {
                break missingId;
            }

            id = R.id.phone_call_lay;
            ConstraintLayout phoneCallLay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneCallLay == null) {
                break missingId;
            }

            id = R.id.phone_call_lay_img;
            ImageView phoneCallLayImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (phoneCallLayImg == null) {
                break missingId;
            }

            id = R.id.phone_call_min_unint;
            TextView phoneCallMinUnint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (phoneCallMinUnint == null) {
                break missingId;
            }

            id = R.id.phone_call_price;
            TextView phoneCallPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (phoneCallPrice == null) {
                break missingId;
            }

            id = R.id.phone_call_unit_view;
            ImageView phoneCallUnitView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (phoneCallUnitView == null) {
                break missingId;
            }

            return new FeedHeadItemBinding((ConstraintLayout) rootView, rootView1, onlineView,
                    ownerCountryImg, ownerCountryName, ownerHead, ownerNameAge, phoneCallLay,
                    phoneCallLayImg, phoneCallMinUnint, phoneCallPrice, phoneCallUnitView);
        }
        // getResourceName turns the failing id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
