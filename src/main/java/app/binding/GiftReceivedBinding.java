/*
 * Binds the received gifts screen, which holds a toolbar, a divider, a swipe-menu recycler list,
 * an empty-state container and views with ids back, cancle and title. bind checks seven ids in
 * order and throws naming the first one absent; the root must be a ConstraintLayout. inflate
 * creates the layout, optionally attaches it and binds it. The one-argument form inflates with no
 * parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public final class GiftReceivedBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound to the view with id back.
     */
    @androidx.annotation.NonNull
    public final ImageView backButton;

    /**
     * The SwipeMenuRecyclerView with id gift_list.
     */
    @androidx.annotation.NonNull
    public final SwipeMenuRecyclerView giftList;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    /**
     * Typed as plain View, so any view class with id toolbar_div_line is accepted without a
     * narrowing cast.
     */
    @androidx.annotation.NonNull
    public final View toolbarDivLine;

    /**
     * Parameter names do not all follow the ids: textView receives cancle, and editButton receives
     * title.
     */
    private GiftReceivedBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull ImageView back, @androidx.annotation.NonNull TextView textView, @androidx.annotation.NonNull FrameLayout emptyContainer, @androidx.annotation.NonNull SwipeMenuRecyclerView giftList, @androidx.annotation.NonNull TextView editButton, @androidx.annotation.NonNull Toolbar toolbar, @androidx.annotation.NonNull View toolbarDivLine) {
        this.rootView = rootView;
        this.backButton = back;
        this.giftList = giftList;
        this.toolbar = toolbar;
        this.toolbarDivLine = toolbarDivLine;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static GiftReceivedBinding bind(@androidx.annotation.NonNull View rootView) {
        // Keeps the id being looked up so a missing view can be reported by name.
        int id;
        missingId: {
            // Order matters for reporting. With back present and gift_list missing, id ends at
            // R.id.gift_list and the exception names it.
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.cancle;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.empty_container;
            FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = R.id.gift_list;
            SwipeMenuRecyclerView giftList = ViewBindings.findChildViewById(rootView, id);
            if (giftList == null) {
                break missingId;
            }

            // title comes from net.aihelp.R, unlike the other six ids, which come from the app's
            // R.
            id = net.aihelp.R.id.title;
            TextView editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_div_line;
            View toolbarDivLine = ViewBindings.findChildViewById(rootView, id);
            if (toolbarDivLine == null) {
                break missingId;
            }

            // Reached only after all seven lookups return views. The ConstraintLayout cast can
            // still throw ClassCastException here.
            return new GiftReceivedBinding((ConstraintLayout) rootView, back, textView, emptyContainer, giftList,
                    editButton, toolbar, toolbarDivLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static GiftReceivedBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static GiftReceivedBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the inflated screen root, which bind
        // needs, rather than parent.
        View root = inflater.inflate(R.layout.yantik_layout_activity_gift_received, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
