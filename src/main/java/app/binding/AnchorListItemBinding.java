/*
 * Turns an inflated list-item layout into a holder of typed child views, so callers reach each
 * view through a final field instead of repeated id lookups. inflate builds the view tree from
 * R.layout.yantik_layout_list_item_anchor and hands it to bind, and bind can also wrap a tree that
 * already exists. bind looks up every required id in a fixed order and calls the private
 * constructor only once all of them are found, so a returned binding never holds a null view. When
 * an id is absent, bind throws NullPointerException naming that id.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AnchorListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Reached only from bind after every lookup succeeded, so each argument is non-null, and
     * rootLayout and rootView are the same object there.
     */
    private AnchorListItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout countryLayout, @NonNull TextView countryText, @NonNull FCHeadImageView countryView, @NonNull CardView headCard, @NonNull FCImageView headView, @NonNull TextView minUnint, @NonNull TextView nickname, @NonNull ConstraintLayout oncallLayout, @NonNull ImageView oncallView, @NonNull ImageView onlineView, @NonNull TextView price, @NonNull ConstraintLayout rootView, @NonNull FCHeadImageView shapeBg, @NonNull ImageView unitView) {
        this.rootLayout = rootLayout;
        this.countryLayout = countryLayout;
        this.countryText = countryText;
        this.countryView = countryView;
        this.headView = headView;
        this.minUnint = minUnint;
        this.nickname = nickname;
        this.oncallLayout = oncallLayout;
        this.onlineView = onlineView;
        this.price = price;
        this.unitView = unitView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public final LinearLayout countryLayout;

    @NonNull
    public final TextView countryText;

    @NonNull
    public final FCHeadImageView countryView;

    @NonNull
    public final FCImageView headView;

    @NonNull
    public final TextView minUnint;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final ConstraintLayout oncallLayout;

    @NonNull
    public final ImageView onlineView;

    @NonNull
    public final TextView price;

    @NonNull
    public final ImageView unitView;

    @NonNull
    public static AnchorListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the item's own root rather than
        // the parent. parent still supplies layout params, and attaching is done separately below
        // so that bind receives the item root.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_anchor, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnchorListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Labelled block: each lookup stores its id in id first, so a break leaves id naming the
        // view that was missing, and the return inside is the only exit without a break. Example:
        // if country_layout and country_text exist but country_view does not, the break happens
        // with id equal to R.id.country_view.
        missingId: {
            id = R.id.country_layout;
            // A child with this id but a different view class fails here with ClassCastException,
            // not with the missing-view message.
            LinearLayout countryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (countryLayout == null) {
                break missingId;
            }

            id = R.id.country_text;
            TextView countryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (countryText == null) {
                break missingId;
            }

            id = R.id.country_view;
            FCHeadImageView countryView = (FCHeadImageView) ViewBindings.findChildViewById(rootView, id);
            if (countryView == null) {
                break missingId;
            }

            id = R.id.head_card;
            CardView headCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (headCard == null) {
                break missingId;
            }

            id = R.id.head_view;
            FCImageView headView = (FCImageView) ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }

            id = R.id.min_unint;
            TextView minUnint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (minUnint == null) {
                break missingId;
            }

            id = R.id.nickname;
            TextView nickname = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            id = R.id.oncall_lay;
            ConstraintLayout oncallLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (oncallLayout == null) {
                break missingId;
            }

            id = R.id.oncall_view;
            ImageView oncallView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (oncallView == null) {
                break missingId;
            }

            id = R.id.online_view;
            ImageView onlineView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (onlineView == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            // The root is cast without a lookup, so id is left untouched; a root that is not a
            // ConstraintLayout throws ClassCastException before the remaining ids are checked.
            ConstraintLayout rootView1 = (ConstraintLayout) rootView;

            id = R.id.shape_bg;
            FCHeadImageView shapeBg = (FCHeadImageView) ViewBindings.findChildViewById(rootView, id);
            if (shapeBg == null) {
                break missingId;
            }

            id = R.id.unit_view;
            ImageView unitView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (unitView == null) {
                break missingId;
            }

            // The same root object is passed twice, once as the getRoot value and once as
            // rootView1.
            return new AnchorListItemBinding((ConstraintLayout) rootView, countryLayout, countryText,
                    countryView, headCard, headView, minUnint, nickname, oncallLayout, oncallView,
                    onlineView, price, rootView1, shapeBg, unitView);
        }
        // getResourceName gives the full package:type/entry name for id, so the message identifies
        // exactly which required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
