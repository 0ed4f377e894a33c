/*
 * Wraps an inflated account-transaction list row and exposes its gift icon and four text views as
 * final fields, so callers do not repeat lookups. inflate builds the row from its layout and
 * passes the root to bind. bind looks up each child by id in a fixed order. It either builds the
 * holder or throws on the first view it cannot find. Once built, an instance never changes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;

public final class AccountTransListItemBinding implements ViewBinding {
    /**
     * This is the layout's root, returned by getRoot. bind casts the view it receives to
     * RelativeLayout, so a root of another type fails with ClassCastException.
     */
    private final RelativeLayout rootView;

    /**
     * findChildViewById is generic, so the cast to FCHeadImageView happens at assignment. A view
     * of another type under gift_icon throws ClassCastException, not the missing-view error.
     */
    public final FCHeadImageView giftIcon;

    public final TextView price;

    public final TextView title;

    public final TextView transTime;

    public final TextView videoTime;

    private AccountTransListItemBinding(RelativeLayout rootView, FCHeadImageView giftIcon,
            TextView price, TextView title, TextView transTime, TextView videoTime) {
        this.rootView = rootView;
        this.giftIcon = giftIcon;
        this.price = price;
        this.title = title;
        this.transTime = transTime;
        this.videoTime = videoTime;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static AccountTransListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets attachToParent false, so parent only supplies layout parameters.
        // Attaching is done by hand below, which means a true flag with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_account_trans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccountTransListItemBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each failed lookup breaks out of this block with id still set to the view that failed.
        // Reaching the return means all five views were found.
        missingId: {
            id = R.id.gift_icon;
            FCHeadImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
            if (giftIcon == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            // This id comes from a different R class than the others. The row still needs a view
            // carrying it, or bind throws.
            id = net.aihelp.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.trans_time;
            TextView transTime = ViewBindings.findChildViewById(rootView, id);
            if (transTime == null) {
                break missingId;
            }

            id = R.id.video_time;
            TextView videoTime = ViewBindings.findChildViewById(rootView, id);
            if (videoTime == null) {
                break missingId;
            }

            return new AccountTransListItemBinding((RelativeLayout) rootView, giftIcon, price, title,
                    transTime, videoTime);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
