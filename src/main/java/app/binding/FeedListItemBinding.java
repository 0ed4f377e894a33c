/*
 * Binds a feed list row: a bottom bar, a nested head binding, two MagicIndicator views and a
 * background for one of them, gift and message buttons, a title, and a ViewPager2 for media. bind
 * resolves the children in order and throws with the resource name of the first absent id. The
 * head subtree is wrapped by FeedHeadItemBinding.bind, so its inner views are checked while the
 * outer lookups are still running. There is no parent-less inflate overload here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dormeria.yantik.R;
import com.dormeria.yantik.base.view.AppDrawableView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FeedListItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout bottomLayout;

    /**
     * This field holds a nested binding built from the feed_head subtree, not a raw view.
     */
    public final FeedHeadItemBinding feedHead;

    public final MagicIndicator mediasIndicator;

    public final MagicIndicator mediasIndicatorProfile;

    /**
     * Typed as AppDrawableView, so the view under feed_medias_indicator_profile_bg must be of that
     * type or the assignment in bind throws ClassCastException.
     */
    public final AppDrawableView mediasIndicatorProfileBg;

    public final TextView sendGiftButton;

    public final TextView sendMsgButton;

    public final TextView title;

    public final ViewPager2 mediasViewPager;

    /**
     * Stores every view passed in. Unlike some sibling bindings, nothing is dropped.
     */
    private FeedListItemBinding(ConstraintLayout rootView, ConstraintLayout bottomLayout,
            FeedHeadItemBinding feedHead, MagicIndicator mediasIndicator,
            MagicIndicator mediasIndicatorProfile, AppDrawableView mediasIndicatorProfileBg,
            TextView sendGiftButton, TextView sendMsgButton, TextView title,
            ViewPager2 mediasViewPager) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.feedHead = feedHead;
        this.mediasIndicator = mediasIndicator;
        this.mediasIndicatorProfile = mediasIndicatorProfile;
        this.mediasIndicatorProfileBg = mediasIndicatorProfileBg;
        this.sendGiftButton = sendGiftButton;
        this.sendMsgButton = sendMsgButton;
        this.title = title;
        this.mediasViewPager = mediasViewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FeedListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The row is inflated without attaching. The addView below attaches it only when asked,
        // and needs a non-null parent to do so.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FeedListItemBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // A failed lookup exits this block with id naming that view. For example, if feed_send_msg
        // is missing, the seven lookups before it succeed and the message names feed_send_msg.
        missingId: {
            id = R.id.feed_btm;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.feed_head;
            // Looked up as a plain View because it is only passed on to the nested bind.
            View feedHead = ViewBindings.findChildViewById(rootView, id);
            if (feedHead == null) {
                break missingId;
            }
            // Runs before the remaining lookups, and any exception it throws leaves this method. A
            // problem inside the head is therefore raised before a missing feed_title would be.
            FeedHeadItemBinding binding_feedHead = FeedHeadItemBinding.bind(feedHead);

            id = R.id.feed_medias_indicator;
            MagicIndicator mediasIndicator = ViewBindings.findChildViewById(rootView, id);
            if (mediasIndicator == null) {
                break missingId;
            }

            id = R.id.feed_medias_indicator_profile;
            MagicIndicator mediasIndicatorProfile = ViewBindings.findChildViewById(rootView, id);
            if (mediasIndicatorProfile == null) {
                break missingId;
            }

            id = R.id.feed_medias_indicator_profile_bg;
            AppDrawableView mediasIndicatorProfileBg = ViewBindings.findChildViewById(rootView, id);
            if (mediasIndicatorProfileBg == null) {
                break missingId;
            }

            id = R.id.feed_send_gift;
            TextView sendGiftButton = ViewBindings.findChildViewById(rootView, id);
            if (sendGiftButton == null) {
                break missingId;
            }

            id = R.id.feed_send_msg;
            TextView sendMsgButton = ViewBindings.findChildViewById(rootView, id);
            if (sendMsgButton == null) {
                break missingId;
            }

            id = R.id.feed_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.medias_view_pager;
            ViewPager2 mediasViewPager = ViewBindings.findChildViewById(rootView, id);
            if (mediasViewPager == null) {
                break missingId;
            }

            // Reached only after all nine lookups, including the nested head binding, have
            // succeeded.
            return new FeedListItemBinding((ConstraintLayout) rootView, bottomLayout, binding_feedHead,
                    mediasIndicator, mediasIndicatorProfile, mediasIndicatorProfileBg, sendGiftButton,
                    sendMsgButton, title, mediasViewPager);
        }
        // Names the first id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
