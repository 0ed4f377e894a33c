/*
 * Binds the gift display layout, which has a ConstraintLayout root. It holds a StrokeTextView for
 * the gift count, the gift icon, a send-to text, and a user section made of a ConstraintLayout
 * background, a head image and a name. inflate creates the view and passes it to bind. bind
 * resolves six child ids in order and either returns a fully populated binding or throws, naming
 * the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;
import com.dormeria.yantik.base.view.StrokeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftItemDisplayBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final StrokeTextView giftCount;

    public final FCImageView giftIcon;

    public final TextView sendToText;

    /**
     * Found by findChildViewById, so this is a ConstraintLayout inside the root and a different
     * view from rootView.
     */
    public final ConstraintLayout userBg;

    public final FCImageView userHead;

    public final TextView userName;

    private GiftItemDisplayBinding(ConstraintLayout rootView, StrokeTextView giftCount,
            FCImageView giftIcon, TextView sendToText, ConstraintLayout userBg,
            FCImageView userHead, TextView userName) {
        this.rootView = rootView;
        this.giftCount = giftCount;
        this.giftIcon = giftIcon;
        this.sendToText = sendToText;
        this.userBg = userBg;
        this.userHead = userHead;
        this.userName = userName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GiftItemDisplayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached, then calls addView only if asked, so bind always receives the layout
        // root.
        View root = inflater.inflate(R.layout.yantik_layout_view_gift_item_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GiftItemDisplayBinding bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // gift_icon and user_head are also used in other item layouts here. Lookups are scoped to
        // this rootView, so they find this layout's own views.
        missingId: {
            id = R.id.gift_count;
            StrokeTextView giftCount = ViewBindings.findChildViewById(rootView, id);
            if (giftCount == null) {
                break missingId;
            }

            id = R.id.gift_icon;
            FCImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
            if (giftIcon == null) {
                break missingId;
            }

            id = R.id.send_to;
            TextView sendToText = ViewBindings.findChildViewById(rootView, id);
            if (sendToText == null) {
                break missingId;
            }

            id = R.id.user_bg;
            ConstraintLayout userBg = ViewBindings.findChildViewById(rootView, id);
            if (userBg == null) {
                break missingId;
            }

            id = R.id.user_head;
            FCImageView userHead = ViewBindings.findChildViewById(rootView, id);
            if (userHead == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null. The cast requires the inflated
            // root to be a ConstraintLayout.
            return new GiftItemDisplayBinding((ConstraintLayout) rootView, giftCount, giftIcon,
                    sendToText, userBg, userHead, userName);
        }
        // id holds the lookup that failed; for example, it holds send_to if the first two views
        // were found and that one was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
