/*
 * Binds the lottery prize start list item: a ConstraintLayout root with an image, a text, and an
 * inner ConstraintLayout identified as lottery_prize_start_root. inflate builds the view, and bind
 * resolves the three child ids in order. bind returns a binding whose fields are all non-null, or
 * throws with the name of the first id it could not find.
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

public final class LotteryPrizeStartItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView lotteryPrizeStartImg;

    /**
     * Found by findChildViewById, so it is a view inside the root rather than rootView itself.
     * getRoot and this field return different views.
     */
    public final ConstraintLayout lotteryPrizeStartRoot;

    public final TextView lotteryPrizeStartText;

    private LotteryPrizeStartItemBinding(ConstraintLayout rootView, ImageView lotteryPrizeStartImg,
            ConstraintLayout lotteryPrizeStartRoot, TextView lotteryPrizeStartText) {
        this.rootView = rootView;
        this.lotteryPrizeStartImg = lotteryPrizeStartImg;
        this.lotteryPrizeStartRoot = lotteryPrizeStartRoot;
        this.lotteryPrizeStartText = lotteryPrizeStartText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LotteryPrizeStartItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached: a given parent only shapes the layout params, and addView runs only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_lottery_prize_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LotteryPrizeStartItemBinding bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // If, say, lottery_prize_start_text is absent, the first two lookups succeed, id is left
        // at that text's id, and the exception names it.
        missingId: {
            id = R.id.lottery_prize_start_img;
            ImageView lotteryPrizeStartImg = ViewBindings.findChildViewById(rootView, id);
            if (lotteryPrizeStartImg == null) {
                break missingId;
            }

            id = R.id.lottery_prize_start_root;
            ConstraintLayout lotteryPrizeStartRoot = ViewBindings.findChildViewById(rootView, id);
            if (lotteryPrizeStartRoot == null) {
                break missingId;
            }

            id = R.id.lottery_prize_start_text;
            TextView lotteryPrizeStartText = ViewBindings.findChildViewById(rootView, id);
            if (lotteryPrizeStartText == null) {
                break missingId;
            }

            return new LotteryPrizeStartItemBinding((ConstraintLayout) rootView, lotteryPrizeStartImg,
                    lotteryPrizeStartRoot, lotteryPrizeStartText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
