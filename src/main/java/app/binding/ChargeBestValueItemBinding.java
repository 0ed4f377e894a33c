/*
 * Wraps the best-value charge list item so callers can set its name, tips, price and discount
 * views through typed fields. inflate builds the view tree without attaching it and passes the
 * root to bind. bind checks nine child ids in a fixed order and either returns a binding or throws
 * naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

/**
 * View binding for the best-value charge list item layout.
 */
public final class ChargeBestValueItemBinding implements ViewBinding {
    /**
     * Same object as the root view passed to bind, cast to ConstraintLayout; getRoot returns it so
     * a list can attach the row.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView chargeName;

    @NonNull
    public final TextView chargeTips;

    @NonNull
    public final TextView discountDesc;

    @NonNull
    public final LinearLayout discountLay;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final TextView priceText;

    private ChargeBestValueItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView chargeDesc, @NonNull TextView chargeName,
            @NonNull TextView chargeTips, @NonNull ImageView diamondImg,
            @NonNull TextView discountDesc, @NonNull LinearLayout discountLay,
            @NonNull TextView discountText, @NonNull ConstraintLayout mainLay,
            @NonNull TextView priceText, @NonNull ConstraintLayout root) {
        this.rootView = rootView;
        this.chargeName = chargeName;
        this.chargeTips = chargeTips;
        this.discountDesc = discountDesc;
        this.discountLay = discountLay;
        this.discountText = discountText;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChargeBestValueItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root instead of parent, which
        // is the view bind must receive; parent still provides layout params.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_charge_bestvalue, parent,
                false);
        if (attachToParent) {
            // Precondition: with attachToParent true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChargeBestValueItemBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // Lookups run top to bottom and leave at the first null, so the check order decides which
        // id the error names; with both discount_desc and price_text missing, only discount_desc
        // is reported.
        missingId: {
            id = R.id.charge_desc;
            TextView chargeDesc = ViewBindings.findChildViewById(rootView, id);
            if (chargeDesc == null) {
                break missingId;
            }

            id = R.id.charge_name;
            TextView chargeName = ViewBindings.findChildViewById(rootView, id);
            if (chargeName == null) {
                break missingId;
            }

            id = R.id.charge_tips;
            TextView chargeTips = ViewBindings.findChildViewById(rootView, id);
            if (chargeTips == null) {
                break missingId;
            }

            id = R.id.diamond_img;
            ImageView diamondImg = ViewBindings.findChildViewById(rootView, id);
            if (diamondImg == null) {
                break missingId;
            }

            id = R.id.discount_desc;
            TextView discountDesc = ViewBindings.findChildViewById(rootView, id);
            if (discountDesc == null) {
                break missingId;
            }

            id = R.id.discount_lay;
            LinearLayout discountLay = ViewBindings.findChildViewById(rootView, id);
            if (discountLay == null) {
                break missingId;
            }

            id = R.id.discount_text;
            TextView discountText = ViewBindings.findChildViewById(rootView, id);
            if (discountText == null) {
                break missingId;
            }

            id = R.id.main_lay;
            ConstraintLayout mainLay = ViewBindings.findChildViewById(rootView, id);
            if (mainLay == null) {
                break missingId;
            }

            id = R.id.price_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // The root is cast, not looked up, so the first and last constructor arguments are the
            // same object; a root that is not a ConstraintLayout throws ClassCastException here,
            // after all nine child checks have passed.
            ConstraintLayout root = (ConstraintLayout) rootView;

            return new ChargeBestValueItemBinding((ConstraintLayout) rootView, chargeDesc,
                    chargeName, chargeTips, diamondImg, discountDesc, discountLay, discountText,
                    mainLay, priceText, root);
        }
        // getResourceName turns the numeric id into its full name, in the form
        // package:id/charge_tips, so the message names the view; an id unknown to these resources
        // would throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
