/*
 * Binds the blocked-user list item: a RelativeLayout root with two FCHeadImageView images, a
 * gender icon and its layout, name, age and country texts, and an unblock layout. inflate creates
 * the tree and passes it to bind, which checks the eight child ids in a fixed order. The first
 * absent id ends the search and is reported in a NullPointerException, so a binding only exists
 * when every field is non-null. Callers read the public final fields directly to fill in or listen
 * on the row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BlockedUserItemBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the return type to RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final FCHeadImageView countryImage;

    public final ImageView genderImage;

    public final LinearLayout genderLayout;

    public final TextView nameText;

    public final TextView ageText;

    public final TextView countryText;

    public final LinearLayout unblockLayout;

    public final FCHeadImageView userHead;

    private BlockedUserItemBinding(RelativeLayout rootView, FCHeadImageView countryImage,
            ImageView genderImage, LinearLayout genderLayout, TextView nameText, TextView ageText,
            TextView countryText, LinearLayout unblockLayout, FCHeadImageView userHead) {
        this.rootView = rootView;
        this.countryImage = countryImage;
        this.genderImage = genderImage;
        this.genderLayout = genderLayout;
        this.nameText = nameText;
        this.ageText = ageText;
        this.countryText = countryText;
        this.unblockLayout = unblockLayout;
        this.userHead = userHead;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static BlockedUserItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params. Attaching happens separately, so bind
        // always receives the inflated root, not the parent.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_blocked_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BlockedUserItemBinding bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Each step sets id before its lookup, so when a break leaves this block, id still holds
        // the id that failed. For example, a row lacking text_age breaks after name succeeds, and
        // the message names text_age.
        missingId: {
            id = R.id.img_country;
            FCHeadImageView countryImage = ViewBindings.findChildViewById(rootView, id);
            if (countryImage == null) {
                break missingId;
            }

            id = R.id.img_gender;
            ImageView genderImage = ViewBindings.findChildViewById(rootView, id);
            if (genderImage == null) {
                break missingId;
            }

            id = R.id.layout_gender;
            LinearLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
            if (genderLayout == null) {
                break missingId;
            }

            id = R.id.name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.text_age;
            TextView ageText = ViewBindings.findChildViewById(rootView, id);
            if (ageText == null) {
                break missingId;
            }

            id = R.id.text_country;
            TextView countryText = ViewBindings.findChildViewById(rootView, id);
            if (countryText == null) {
                break missingId;
            }

            id = R.id.unblock;
            LinearLayout unblockLayout = ViewBindings.findChildViewById(rootView, id);
            if (unblockLayout == null) {
                break missingId;
            }

            id = R.id.user_head;
            FCHeadImageView userHead = ViewBindings.findChildViewById(rootView, id);
            if (userHead == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout here, so a layout with a different root type
            // fails with ClassCastException rather than with the missing-view message.
            return new BlockedUserItemBinding((RelativeLayout) rootView, countryImage, genderImage,
                    genderLayout, nameText, ageText, countryText, unblockLayout, userHead);
        }
        // Resolves the failing id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
