/*
 * Binds a gift grid item: a FrameLayout root containing the gift icon, name and coin price, a send
 * text, the item's LinearLayout and a FrameLayout cover. inflate builds the tree, and bind checks
 * the six child ids in order, throwing with the first absent id. Any returned binding therefore
 * has all fields set, and callers populate and wire the views through the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView giftCoinPrice;

    public final FCImageView giftIcon;

    public final LinearLayout giftItemLayout;

    public final TextView giftName;

    public final FrameLayout selectCoverLayout;

    public final TextView sendGift;

    /**
     * Private, so the only way to get an instance is through bind, which ensures none of these
     * arguments is null.
     */
    private GiftItemBinding(FrameLayout rootView, TextView giftCoinPrice, FCImageView giftIcon,
            LinearLayout giftItemLayout, TextView giftName, FrameLayout selectCoverLayout,
            TextView sendGift) {
        this.rootView = rootView;
        this.giftCoinPrice = giftCoinPrice;
        this.giftIcon = giftIcon;
        this.giftItemLayout = giftItemLayout;
        this.giftName = giftName;
        this.selectCoverLayout = selectCoverLayout;
        this.sendGift = sendGift;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static GiftItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached and then adding by hand keeps the layout params derived from the
        // parent, while making the inflated root, not the parent, the view passed to bind.
        View root = inflater.inflate(R.layout.yantik_layout_view_gift_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GiftItemBinding bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // On a missing child the break skips the return and leaves id set to that child's id. For
        // example, if gift_name is absent, the first three lookups pass and the exception names
        // gift_name.
        missingId: {
            id = R.id.gift_coin_price;
            TextView giftCoinPrice = ViewBindings.findChildViewById(rootView, id);
            if (giftCoinPrice == null) {
                break missingId;
            }

            id = R.id.gift_icon;
            FCImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
            if (giftIcon == null) {
                break missingId;
            }

            id = R.id.gift_item_layout;
            LinearLayout giftItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftItemLayout == null) {
                break missingId;
            }

            id = R.id.gift_name;
            TextView giftName = ViewBindings.findChildViewById(rootView, id);
            if (giftName == null) {
                break missingId;
            }

            id = R.id.select_cover_layout;
            FrameLayout selectCoverLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectCoverLayout == null) {
                break missingId;
            }

            id = R.id.send_gift;
            TextView sendGift = ViewBindings.findChildViewById(rootView, id);
            if (sendGift == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast with ClassCastException.
            return new GiftItemBinding((FrameLayout) rootView, giftCoinPrice, giftIcon,
                    giftItemLayout, giftName, selectCoverLayout, sendGift);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
