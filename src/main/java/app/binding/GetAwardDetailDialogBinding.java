/*
 * Binds the get-award detail dialog layout: a FrameLayout root holding an award description, a
 * progress bar and its count, a balance count, three user groups each with a head image, a cancel
 * text, a RecyclerView, and several titles and images. Both inflate overloads end in bind. bind
 * looks up twenty child ids in a fixed order and stops at the first missing one, so the layout
 * must contain every one of them or creation throws. The public fields give callers direct access
 * to the views they fill in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GetAwardDetailDialogBinding implements ViewBinding{
    private final FrameLayout rootView;

    public final TextView awardDesc;

    public final ProgressBar awardProgress;

    public final TextView awardProgressCount;

    public final TextView balanceCount;

    public final FCHeadImageView callHead1;

    public final FCHeadImageView callHead2;

    public final FCHeadImageView callHead3;

    public final TextView cancelText;

    public final RecyclerView recyclerView;

    public final ConstraintLayout userGroup1;

    public final ConstraintLayout userGroup2;

    public final ConstraintLayout userGroup3;

    public final LinearLayout usersGroup;

    /**
     * Private, so instances come only from bind, which passes the views in the same order it looks
     * them up.
     */
    private GetAwardDetailDialogBinding(FrameLayout rootView, TextView awardDesc,
            ProgressBar awardProgress, TextView awardProgressCount, TextView balanceCount,
            FCHeadImageView callHead1, FCHeadImageView callHead2, FCHeadImageView callHead3,
            ImageView callView, ImageView callView2, ImageView callView3, TextView cancelText,
            ConstraintLayout mainLay, ConstraintLayout mainProgress, TextView mainTitle,
            RecyclerView recyclerView, TextView title, ConstraintLayout userGroup1,
            ConstraintLayout userGroup2, ConstraintLayout userGroup3, LinearLayout usersGroup) {
        this.rootView = rootView;
        this.awardDesc = awardDesc;
        this.awardProgress = awardProgress;
        this.awardProgressCount = awardProgressCount;
        this.balanceCount = balanceCount;
        this.callHead1 = callHead1;
        this.callHead2 = callHead2;
        this.callHead3 = callHead3;
        this.cancelText = cancelText;
        this.recyclerView = recyclerView;
        this.userGroup1 = userGroup1;
        this.userGroup2 = userGroup2;
        this.userGroup3 = userGroup3;
        this.usersGroup = usersGroup;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root gets no layout params from a parent and is not
     * attached. attachToParent must stay false here, because addView on a null parent would throw.
     */
    public static GetAwardDetailDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GetAwardDetailDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // A non-null parent is used only to build layout params. The view is attached afterwards
        // by addView, so bind always gets the inflated root itself.
        View root = inflater.inflate(R.layout.yantik_layout_dialog_get_award_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GetAwardDetailDialogBinding bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // id is reassigned before every lookup, so on a break it names the view that was absent.
        // The checks run in the order below, and only the first missing view is reported even when
        // several are absent.
        missingId: {
            id = R.id.award_desc;
            TextView awardDesc = ViewBindings.findChildViewById(rootView, id);
            if (awardDesc == null) {
                break missingId;
            }

            id = R.id.award_progress;
            ProgressBar awardProgress = ViewBindings.findChildViewById(rootView, id);
            if (awardProgress == null) {
                break missingId;
            }

            id = R.id.award_progress_count;
            TextView awardProgressCount = ViewBindings.findChildViewById(rootView, id);
            if (awardProgressCount == null) {
                break missingId;
            }

            id = R.id.balance_count;
            TextView balanceCount = ViewBindings.findChildViewById(rootView, id);
            if (balanceCount == null) {
                break missingId;
            }

            // The head images and the call images each use numbered ids. For instance, a layout
            // missing only call_head2 fails after call_head1 is found, and the message names
            // call_head2.
            id = R.id.call_head1;
            FCHeadImageView callHead1 = ViewBindings.findChildViewById(rootView, id);
            if (callHead1 == null) {
                break missingId;
            }

            id = R.id.call_head2;
            FCHeadImageView callHead2 = ViewBindings.findChildViewById(rootView, id);
            if (callHead2 == null) {
                break missingId;
            }

            id = R.id.call_head3;
            FCHeadImageView callHead3 = ViewBindings.findChildViewById(rootView, id);
            if (callHead3 == null) {
                break missingId;
            }

            id = R.id.call_view;
            ImageView callView = ViewBindings.findChildViewById(rootView, id);
            if (callView == null) {
                break missingId;
            }

            id = R.id.call_view2;
            ImageView callView2 = ViewBindings.findChildViewById(rootView, id);
            if (callView2 == null) {
                break missingId;
            }

            id = R.id.call_view3;
            ImageView callView3 = ViewBindings.findChildViewById(rootView, id);
            if (callView3 == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.main_lay;
            ConstraintLayout mainLay = ViewBindings.findChildViewById(rootView, id);
            if (mainLay == null) {
                break missingId;
            }

            id = R.id.main_progress;
            ConstraintLayout mainProgress = ViewBindings.findChildViewById(rootView, id);
            if (mainProgress == null) {
                break missingId;
            }

            id = R.id.main_title;
            TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainTitle == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // This id comes from a different package's R class than the rest. The lookup is still
            // scoped to this rootView and matches whichever of its views carries that resource id.
            id = net.aihelp.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.user_group1;
            ConstraintLayout userGroup1 = ViewBindings.findChildViewById(rootView, id);
            if (userGroup1 == null) {
                break missingId;
            }

            id = R.id.user_group2;
            ConstraintLayout userGroup2 = ViewBindings.findChildViewById(rootView, id);
            if (userGroup2 == null) {
                break missingId;
            }

            id = R.id.user_group3;
            ConstraintLayout userGroup3 = ViewBindings.findChildViewById(rootView, id);
            if (userGroup3 == null) {
                break missingId;
            }

            id = R.id.users_group;
            LinearLayout usersGroup = ViewBindings.findChildViewById(rootView, id);
            if (usersGroup == null) {
                break missingId;
            }

            // Every lookup above succeeded, so all arguments are non-null. The cast makes a root
            // that is not a FrameLayout fail with ClassCastException.
            return new GetAwardDetailDialogBinding((FrameLayout) rootView, awardDesc, awardProgress,
                    awardProgressCount, balanceCount, callHead1, callHead2, callHead3, callView,
                    callView2, callView3, cancelText, mainLay, mainProgress, mainTitle,
                    recyclerView, title, userGroup1, userGroup2, userGroup3, usersGroup);
        }
        // getResourceName gives the package, type and entry name of the failed id, in the form
        // package:id/entry, so the message identifies the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
