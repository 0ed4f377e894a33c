/*
 * Binds a lottery prize list item. The item shows a prize image and name, plus free call views: a
 * layout, an image, a content layout, a content image and content text. bind looks up eight ids in
 * order, all prefixed lottery_prize_item, and throws naming the first one absent, then casts the
 * root to ConstraintLayout. inflate needs a parent, inflates against it, optionally attaches the
 * item and binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

public final class LotteryPrizeItemBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final ConstraintLayout lotteryPrizeItemFreeCall;

    @androidx.annotation.NonNull
    public final ConstraintLayout freeCallContentLayout;

    @androidx.annotation.NonNull
    public final TextView freeCallContentText;

    /**
     * Typed as FCImageView. Because findChildViewById is generic, assigning its result casts it,
     * so a different view class under lottery_prize_item_free_call_img throws ClassCastException
     * rather than being reported missing.
     */
    @androidx.annotation.NonNull
    public final FCImageView freeCallImage;

    @androidx.annotation.NonNull
    public final FCImageView prizeItemImage;

    @androidx.annotation.NonNull
    public final TextView prizeItemName;

    /**
     * A ConstraintLayout found by the id lottery_prize_item_root below rootView. The lookup never
     * returns rootView itself, so this is a different object from what getRoot returns.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout prizeItemRoot;

    /**
     * Private. bind is the only caller, after all eight lookups succeed.
     */
    private LotteryPrizeItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull ConstraintLayout lotteryPrizeItemFreeCall, @androidx.annotation.NonNull ImageView freeCallContentImg, @androidx.annotation.NonNull ConstraintLayout freeCallContentLayout, @androidx.annotation.NonNull TextView freeCallContentText, @androidx.annotation.NonNull FCImageView freeCallImage, @androidx.annotation.NonNull FCImageView prizeItemImage, @androidx.annotation.NonNull TextView prizeItemName, @androidx.annotation.NonNull ConstraintLayout prizeItemRoot) {
        this.rootView = rootView;
        this.lotteryPrizeItemFreeCall = lotteryPrizeItemFreeCall;
        this.freeCallContentLayout = freeCallContentLayout;
        this.freeCallContentText = freeCallContentText;
        this.freeCallImage = freeCallImage;
        this.prizeItemImage = prizeItemImage;
        this.prizeItemName = prizeItemName;
        this.prizeItemRoot = prizeItemRoot;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LotteryPrizeItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // Keeps the id being looked up so a missing view can be reported by name.
        int id;
        // Each id is set before its lookup, so a break carries the failing id out of the block.
        // With the first four found and lottery_prize_item_free_call_img absent, the message ends
        // in that name.
        missingId: {
            id = R.id.lottery_prize_item_free_call;
            ConstraintLayout lotteryPrizeItemFreeCall = ViewBindings.findChildViewById(rootView, id);
            if (lotteryPrizeItemFreeCall == null) {
                break missingId;
            }

            // Looked up as ImageView, so any ImageView subclass under this id passes.
            id = R.id.lottery_prize_item_free_call_content_img;
            ImageView freeCallContentImg = ViewBindings.findChildViewById(rootView, id);
            if (freeCallContentImg == null) {
                break missingId;
            }

            id = R.id.lottery_prize_item_free_call_content_lay;
            ConstraintLayout freeCallContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (freeCallContentLayout == null) {
                break missingId;
            }

            id = R.id.lottery_prize_item_free_call_content_text;
            TextView freeCallContentText = ViewBindings.findChildViewById(rootView, id);
            if (freeCallContentText == null) {
                break missingId;
            }

            id = R.id.lottery_prize_item_free_call_img;
            FCImageView freeCallImage = ViewBindings.findChildViewById(rootView, id);
            if (freeCallImage == null) {
                break missingId;
            }

            id = R.id.lottery_prize_item_img;
            FCImageView prizeItemImage = ViewBindings.findChildViewById(rootView, id);
            if (prizeItemImage == null) {
                break missingId;
            }

            id = R.id.lottery_prize_item_name;
            TextView prizeItemName = ViewBindings.findChildViewById(rootView, id);
            if (prizeItemName == null) {
                break missingId;
            }

            id = R.id.lottery_prize_item_root;
            ConstraintLayout prizeItemRoot = ViewBindings.findChildViewById(rootView, id);
            if (prizeItemRoot == null) {
                break missingId;
            }

            // Reached only with all eight views non-null. The cast of rootView is the last point
            // where bind can fail.
            return new LotteryPrizeItemBinding((ConstraintLayout) rootView, lotteryPrizeItemFreeCall, freeCallContentImg, freeCallContentLayout, freeCallContentText, freeCallImage, prizeItemImage, prizeItemName, prizeItemRoot);
        }
        // getResourceName can itself throw Resources.NotFoundException if the id is unknown to
        // rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static LotteryPrizeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the item the parent's layout
        // params but returns the item, not parent.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_lottery_prize, parent, false);
        if (attachToParent) {
            // The item is added here only when attachToParent is true, and before bind runs. A
            // failed bind therefore leaves the item in parent.
            parent.addView(root);
        }
        return bind(root);
    }
}
