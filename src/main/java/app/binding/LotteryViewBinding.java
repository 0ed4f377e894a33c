/*
 * Binds a layout whose FrameLayout root holds text views, image views, two constraint layouts and
 * a RecyclerView. inflate builds a detached tree and hands its root to bind. bind requires
 * seventeen child ids in a fixed order and constructs the binding only when all are present,
 * otherwise throwing with the first missing id. The root is stored twice, as the private rootView
 * and the public container, so callers can reach the outer frame through a field as well as
 * through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

/**
 * View binding for the lottery view layout.
 */
public final class LotteryViewBinding implements ViewBinding {
    /**
     * Outer frame of the layout; bind casts the passed root to FrameLayout, so any other root type
     * throws ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout bodyContent;

    @NonNull
    public final TextView bodyCountDown;

    @NonNull
    public final TextView bodyDesc;

    @NonNull
    public final TextView bodyGoodLuck;

    @NonNull
    public final ImageView bodyDecoration1;

    @NonNull
    public final ImageView bodyDecoration2;

    @NonNull
    public final ImageView headStar1;

    @NonNull
    public final ImageView headStar2;

    @NonNull
    public final ImageView headStar3;

    @NonNull
    public final ImageView headStar4;

    @NonNull
    public final ConstraintLayout normalBody;

    @NonNull
    public final ImageView normalClose;

    @NonNull
    public final ImageView normalHead;

    @NonNull
    public final ImageView normalHeadBackground;

    /**
     * The binding only finds this RecyclerView; the caller must set its adapter and layout manager
     * before any items appear.
     */
    @NonNull
    public final RecyclerView prizeGrid;

    @NonNull
    public final TextView prizeTitle;

    /**
     * Same object as rootView, exposed publicly because rootView is private and getRoot is the
     * only other access to it.
     */
    @NonNull
    public final FrameLayout container;

    private LotteryViewBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout bodyContent, @NonNull TextView bodyCountDown,
            @NonNull TextView bodyDesc, @NonNull TextView bodyGoodLuck,
            @NonNull ImageView bodyDecoration1, @NonNull ImageView bodyDecoration2,
            @NonNull ImageView headStar1, @NonNull ImageView headStar2,
            @NonNull ImageView headStar3, @NonNull ImageView headStar4,
            @NonNull ConstraintLayout normal, @NonNull ConstraintLayout normalBody,
            @NonNull ImageView normalClose, @NonNull ImageView normalHead,
            @NonNull ImageView normalHeadBackground, @NonNull RecyclerView prizeGrid,
            @NonNull TextView prizeTitle, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.bodyContent = bodyContent;
        this.bodyCountDown = bodyCountDown;
        this.bodyDesc = bodyDesc;
        this.bodyGoodLuck = bodyGoodLuck;
        this.bodyDecoration1 = bodyDecoration1;
        this.bodyDecoration2 = bodyDecoration2;
        this.headStar1 = headStar1;
        this.headStar2 = headStar2;
        this.headStar3 = headStar3;
        this.headStar4 = headStar4;
        this.normalBody = normalBody;
        this.normalClose = normalClose;
        this.normalHead = normalHead;
        this.normalHeadBackground = normalHeadBackground;
        this.prizeGrid = prizeGrid;
        this.prizeTitle = prizeTitle;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LotteryViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout's root instead of parent, which
        // is the view bind must receive.
        View root = inflater.inflate(R.layout.yantik_layout_view_lottery, parent, false);
        if (attachToParent) {
            // Precondition: with attachToParent true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LotteryViewBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // Seventeen lookups run in the order below, and the block is left at the first null. For
        // example, with lottery_head_star3 missing, stars 1 and 2 have been found and id holds
        // R.id.lottery_head_star3, so the error names that view even if later ids are missing too.
        missingId: {
            id = R.id.lottery_body_content;
            ConstraintLayout bodyContent = ViewBindings.findChildViewById(rootView, id);
            if (bodyContent == null) {
                break missingId;
            }

            id = R.id.lottery_body_content_btm_count_down;
            TextView bodyCountDown = ViewBindings.findChildViewById(rootView, id);
            if (bodyCountDown == null) {
                break missingId;
            }

            id = R.id.lottery_body_content_btm_desc;
            TextView bodyDesc = ViewBindings.findChildViewById(rootView, id);
            if (bodyDesc == null) {
                break missingId;
            }

            id = R.id.lottery_body_content_btm_good_luck;
            TextView bodyGoodLuck = ViewBindings.findChildViewById(rootView, id);
            if (bodyGoodLuck == null) {
                break missingId;
            }

            id = R.id.lottery_body_decoration1;
            ImageView bodyDecoration1 = ViewBindings.findChildViewById(rootView, id);
            if (bodyDecoration1 == null) {
                break missingId;
            }

            id = R.id.lottery_body_decoration2;
            ImageView bodyDecoration2 = ViewBindings.findChildViewById(rootView, id);
            if (bodyDecoration2 == null) {
                break missingId;
            }

            // Each of the four star views is checked under its own id, so a layout change that
            // drops any one of them stops binding.
            id = R.id.lottery_head_star1;
            ImageView headStar1 = ViewBindings.findChildViewById(rootView, id);
            if (headStar1 == null) {
                break missingId;
            }

            id = R.id.lottery_head_star2;
            ImageView headStar2 = ViewBindings.findChildViewById(rootView, id);
            if (headStar2 == null) {
                break missingId;
            }

            id = R.id.lottery_head_star3;
            ImageView headStar3 = ViewBindings.findChildViewById(rootView, id);
            if (headStar3 == null) {
                break missingId;
            }

            id = R.id.lottery_head_star4;
            ImageView headStar4 = ViewBindings.findChildViewById(rootView, id);
            if (headStar4 == null) {
                break missingId;
            }

            id = R.id.lottery_normal;
            ConstraintLayout normal = ViewBindings.findChildViewById(rootView, id);
            if (normal == null) {
                break missingId;
            }

            id = R.id.lottery_normal_body;
            ConstraintLayout normalBody = ViewBindings.findChildViewById(rootView, id);
            if (normalBody == null) {
                break missingId;
            }

            id = R.id.lottery_normal_close;
            ImageView normalClose = ViewBindings.findChildViewById(rootView, id);
            if (normalClose == null) {
                break missingId;
            }

            id = R.id.lottery_normal_head;
            ImageView normalHead = ViewBindings.findChildViewById(rootView, id);
            if (normalHead == null) {
                break missingId;
            }

            id = R.id.lottery_normal_head_bg;
            ImageView normalHeadBackground = ViewBindings.findChildViewById(rootView, id);
            if (normalHeadBackground == null) {
                break missingId;
            }

            id = R.id.lottery_prize_grid;
            RecyclerView prizeGrid = ViewBindings.findChildViewById(rootView, id);
            if (prizeGrid == null) {
                break missingId;
            }

            id = R.id.lottery_prize_title;
            TextView prizeTitle = ViewBindings.findChildViewById(rootView, id);
            if (prizeTitle == null) {
                break missingId;
            }

            // The root is cast rather than searched for; this happens after every child check, so
            // a missing child is reported before a wrong root type would throw ClassCastException.
            FrameLayout container = (FrameLayout) rootView;

            // The same root object is passed as both the first and last arguments, giving rootView
            // and container the same reference.
            return new LotteryViewBinding((FrameLayout) rootView, bodyContent, bodyCountDown,
                    bodyDesc, bodyGoodLuck, bodyDecoration1, bodyDecoration2, headStar1, headStar2,
                    headStar3, headStar4, normal, normalBody, normalClose, normalHead,
                    normalHeadBackground, prizeGrid, prizeTitle, container);
        }
        // Only reached by break; getResourceName yields the full name, such as
        // package:id/lottery_prize_grid, and concat appends it to the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
