/*
 * Holds typed references to the views of the award list item layout. inflate creates that layout
 * against a parent, attaches it if asked, then hands the root to bind. bind looks up seven child
 * ids in a fixed order and stops at the first one that is absent, throwing with that id's resource
 * name. A binding exists only when every id was found and the root is a ConstraintLayout, which
 * getRoot then returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

public final class AwardItemBinding implements ViewBinding {
    /**
     * The view passed to bind. bind casts it to ConstraintLayout only after all child lookups
     * succeed, so any other root type fails there with ClassCastException.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final LinearLayout awardDescLayout;

    @androidx.annotation.NonNull
    public final TextView awardGiveExtra;

    @androidx.annotation.NonNull
    public final TextView awardName;

    @androidx.annotation.NonNull
    public final TextView awardPrice;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private AwardItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull LinearLayout awardDescLayout,
            @androidx.annotation.NonNull TextView awardGiveExtra,
            @androidx.annotation.NonNull ImageView awardImage, @androidx.annotation.NonNull TextView awardName,
            @androidx.annotation.NonNull TextView awardPrice,
            @androidx.annotation.NonNull ConstraintLayout mainLayout, @androidx.annotation.NonNull ImageView unitView) {
        this.rootView = rootView;
        this.awardDescLayout = awardDescLayout;
        this.awardGiveExtra = awardGiveExtra;
        this.awardName = awardName;
        this.awardPrice = awardPrice;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static AwardItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // Keeps the id being looked up so a missing view can be reported by name.
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the view that failed.
        // For example, if award_name is absent, the first three lookups pass and the exception
        // reports award_name, not any later id.
        missingId: {
            id = R.id.award_desc_lay;
            // findChildViewById searches below rootView, never rootView itself. If rootView is not
            // a ViewGroup, this returns null and award_desc_lay is reported missing.
            LinearLayout awardDescLayout = ViewBindings.findChildViewById(rootView, id);
            if (awardDescLayout == null) {
                break missingId;
            }

            id = R.id.award_give_extra;
            TextView awardGiveExtra = ViewBindings.findChildViewById(rootView, id);
            if (awardGiveExtra == null) {
                break missingId;
            }

            id = R.id.award_image;
            ImageView awardImage = ViewBindings.findChildViewById(rootView, id);
            if (awardImage == null) {
                break missingId;
            }

            id = R.id.award_name;
            TextView awardName = ViewBindings.findChildViewById(rootView, id);
            if (awardName == null) {
                break missingId;
            }

            id = R.id.award_price;
            TextView awardPrice = ViewBindings.findChildViewById(rootView, id);
            if (awardPrice == null) {
                break missingId;
            }

            id = R.id.main_layout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.unit_view;
            ImageView unitView = ViewBindings.findChildViewById(rootView, id);
            if (unitView == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned views.
            return new AwardItemBinding((ConstraintLayout) rootView, awardDescLayout, awardGiveExtra, awardImage,
                    awardName, awardPrice, mainLayout, unitView);
        }
        // getResourceName turns the numeric id into its package:type/entry name, for example one
        // ending in id/award_name, so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static AwardItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.NonNull ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new item rather than parent, while
        // parent still supplies layout params. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_award, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so a failed bind leaves it attached to parent.
            parent.addView(root);
        }
        return bind(root);
    }
}
