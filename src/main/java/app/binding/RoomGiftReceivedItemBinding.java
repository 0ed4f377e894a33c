/*
 * Binds a list-item layout, R.layout.yantik_layout_list_item_gift_received_room_gift, whose root
 * is a RelativeLayout, exposing a count text and an icon as fields. inflate passes the new tree to
 * bind. bind requires four child ids in the order gift_count, gift_icon, gift_name, rank, and
 * throws NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoomGiftReceivedItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Only bind calls this, after all four lookups returned non-null views.
     */
    private RoomGiftReceivedItemBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView giftCount, @NonNull FCHeadImageView giftIcon, @NonNull TextView giftName, @NonNull TextView rank) {
        this.rootLayout = rootLayout;
        this.giftCount = giftCount;
        this.giftIcon = giftIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public final TextView giftCount;

    @NonNull
    public final FCHeadImageView giftIcon;

    @NonNull
    public static RoomGiftReceivedItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the item root, not the parent, reaches bind; attaching
        // happens below only when requested.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_gift_received_room_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomGiftReceivedItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // A break leaves id on the failing lookup. For example, if only rank is missing, the first
        // three lookups succeed and the message names the resource for R.id.rank.
        missingId: {
            id = R.id.gift_count;
            TextView giftCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (giftCount == null) {
                break missingId;
            }

            id = R.id.gift_icon;
            FCHeadImageView giftIcon = (FCHeadImageView) ViewBindings.findChildViewById(rootView, id);
            if (giftIcon == null) {
                break missingId;
            }

            id = R.id.gift_name;
            TextView giftName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (giftName == null) {
                break missingId;
            }

            id = R.id.rank;
            TextView rank = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rank == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout; another root type throws ClassCastException.
            return new RoomGiftReceivedItemBinding((RelativeLayout) rootView, giftCount, giftIcon,
                    giftName, rank);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
