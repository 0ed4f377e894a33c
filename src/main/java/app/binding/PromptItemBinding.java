/*
 * Binds the prompt list item, whose ConstraintLayout root holds recharge extra, name and price
 * texts and a recharge icon image. inflate builds the view, and bind checks the four
 * common_recharge ids in order. The icon must be present like the others, and any missing id ends
 * binding with an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PromptItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView rechargeExtra;

    public final TextView rechargeName;

    public final TextView rechargePrice;

    /**
     * Only bind calls this, and it passes views it has already checked for null.
     */
    private PromptItemBinding(ConstraintLayout rootView, TextView rechargeExtra, ImageView rechargeIcon, TextView rechargeName, TextView rechargePrice) {
        this.rootView = rootView;

        this.rechargeExtra = rechargeExtra;

        this.rechargeName = rechargeName;

        this.rechargePrice = rechargePrice;

    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PromptItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // parent supplies layout params only. The view is added separately, so bind gets the
        // inflated root.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PromptItemBinding bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // id is set before each lookup, so a break leaves it on the failing view. For example, a
        // missing common_recharge_name fails after extra and icon are found.
        missingId: {
            id = R.id.common_recharge_extra;
            TextView rechargeExtra = ViewBindings.findChildViewById(rootView, id);
            if (rechargeExtra == null) {
                break missingId;
            }

            id = R.id.common_recharge_icon;
            ImageView rechargeIcon = ViewBindings.findChildViewById(rootView, id);
            if (rechargeIcon == null) {
                break missingId;
            }

            id = R.id.common_recharge_name;
            TextView rechargeName = ViewBindings.findChildViewById(rootView, id);
            if (rechargeName == null) {
                break missingId;
            }

            id = R.id.common_recharge_price;
            TextView rechargePrice = ViewBindings.findChildViewById(rootView, id);
            if (rechargePrice == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root, otherwise it throws ClassCastException.
            return new PromptItemBinding((ConstraintLayout) rootView, rechargeExtra, rechargeIcon,
                    rechargeName, rechargePrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
