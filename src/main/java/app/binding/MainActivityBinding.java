/*
 * Binds the main screen layout. It gives callers a ViewPager2, four RelativeLayout bars, a tips
 * text view, a LotteryFloatView and the root ConstraintLayout. inflate creates a detached tree and
 * passes its root to bind, which checks thirteen child ids in order and builds the binding only
 * when all are found. The root is cast part-way through those checks and reused as both rootView
 * and container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dormeria.yantik.R;
import com.dormeria.yantik.ui.lottery.LotteryFloatView;

/**
 * View binding for the main activity layout.
 */
public final class MainActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView; bind casts the root once and passes that reference for both
     * constructor slots.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RelativeLayout feedBar;

    @NonNull
    public final RelativeLayout homeBar;

    /**
     * Found under lottery_lay; the view carrying that id must be a LotteryFloatView, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LotteryFloatView lotteryFloat;

    @NonNull
    public final ViewPager2 mainViewPager;

    @NonNull
    public final RelativeLayout messageBar;

    @NonNull
    public final TextView messageTips;

    @NonNull
    public final RelativeLayout profileBar;

    private MainActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomBar, @NonNull ConstraintLayout container,
            @NonNull RelativeLayout feedBar, @NonNull RelativeLayout homeBar,
            @NonNull ImageView homeBarIcon, @NonNull LotteryFloatView lotteryFloat,
            @NonNull ViewPager2 mainViewPager, @NonNull ImageView matchBarIcon,
            @NonNull RelativeLayout messageBar, @NonNull ImageView messageBarIcon,
            @NonNull TextView messageTips, @NonNull RelativeLayout profileBar,
            @NonNull ImageView profileBarIcon, @NonNull TextView profileTips) {
        this.rootView = rootView;
        this.container = container;
        this.feedBar = feedBar;
        this.homeBar = homeBar;
        this.lotteryFloat = lotteryFloat;
        this.mainViewPager = mainViewPager;
        this.messageBar = messageBar;
        this.messageTips = messageTips;
        this.profileBar = profileBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Used for activity content: with no parent and no attach, the three-argument form neither
        // takes layout params from a container nor calls addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout's root rather than parent, which
        // is what bind needs.
        View root = inflater.inflate(R.layout.yantik_layout_activity_main, parent, false);
        if (attachToParent) {
            // Precondition: with attachToParent true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // Ids are checked top to bottom, and the first null ends the block; if msg_bar and
        // profile_tips are both absent, id holds R.id.msg_bar when control leaves, so only that id
        // reaches the message.
        missingId: {
            id = R.id.bottom_bar;
            ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            // The root is cast between the first and second lookups. Once bottom_bar is found, a
            // root that is not a ConstraintLayout throws ClassCastException before the remaining
            // twelve ids are checked. If bottom_bar is missing, the missing-view error comes
            // first.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.feed_bar;
            RelativeLayout feedBar = ViewBindings.findChildViewById(rootView, id);
            if (feedBar == null) {
                break missingId;
            }

            id = R.id.home_bar;
            RelativeLayout homeBar = ViewBindings.findChildViewById(rootView, id);
            if (homeBar == null) {
                break missingId;
            }

            id = R.id.home_bar_icon;
            ImageView homeBarIcon = ViewBindings.findChildViewById(rootView, id);
            if (homeBarIcon == null) {
                break missingId;
            }

            id = R.id.lottery_lay;
            LotteryFloatView lotteryFloat = ViewBindings.findChildViewById(rootView, id);
            if (lotteryFloat == null) {
                break missingId;
            }

            id = R.id.main_view_pager;
            ViewPager2 mainViewPager = ViewBindings.findChildViewById(rootView, id);
            if (mainViewPager == null) {
                break missingId;
            }

            id = R.id.match_bar_icon;
            ImageView matchBarIcon = ViewBindings.findChildViewById(rootView, id);
            if (matchBarIcon == null) {
                break missingId;
            }

            id = R.id.msg_bar;
            RelativeLayout messageBar = ViewBindings.findChildViewById(rootView, id);
            if (messageBar == null) {
                break missingId;
            }

            id = R.id.msg_bar_icon;
            ImageView messageBarIcon = ViewBindings.findChildViewById(rootView, id);
            if (messageBarIcon == null) {
                break missingId;
            }

            id = R.id.msg_tips;
            TextView messageTips = ViewBindings.findChildViewById(rootView, id);
            if (messageTips == null) {
                break missingId;
            }

            id = R.id.profile_bar;
            RelativeLayout profileBar = ViewBindings.findChildViewById(rootView, id);
            if (profileBar == null) {
                break missingId;
            }

            id = R.id.profile_bar_icon;
            ImageView profileBarIcon = ViewBindings.findChildViewById(rootView, id);
            if (profileBarIcon == null) {
                break missingId;
            }

            id = R.id.profile_tips;
            TextView profileTips = ViewBindings.findChildViewById(rootView, id);
            if (profileTips == null) {
                break missingId;
            }

            // container is passed for both rootView and the container slot, so getRoot and the
            // container field return the same object.
            return new MainActivityBinding(container, bottomBar, container, feedBar, homeBar,
                    homeBarIcon, lotteryFloat, mainViewPager, matchBarIcon, messageBar,
                    messageBarIcon, messageTips, profileBar, profileBarIcon, profileTips);
        }
        // Only reached by break, with id set to the first failed lookup; getResourceName gives the
        // full name, such as package:id/main_view_pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
