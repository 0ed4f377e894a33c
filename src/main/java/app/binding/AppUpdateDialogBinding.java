/*
 * Holds the views of the app-update dialog layout: the cancel button, the description text and the
 * download text. bind checks six child ids in order: app_market, cancel_btn, desc, down_load,
 * title and title_bar. It throws naming the first one that is absent and builds the holder only
 * after all six are found. The one-argument inflate passes a null parent and no attaching, so its
 * root comes back detached.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

public final class AppUpdateDialogBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Found under the cancel_btn id. Because the cast happens at assignment, that id must be on an
     * ImageView.
     */
    public final ImageView cancelButton;

    public final TextView desc;

    public final TextView downLoad;

    /**
     * Receives every view that bind found, but stores only the root and three of the children.
     */
    private AppUpdateDialogBinding(FrameLayout rootView, TextView appMarket, ImageView cancelButton,
            TextView desc, TextView downLoad, TextView title, RelativeLayout titleBar) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.desc = desc;
        this.downLoad = downLoad;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false. Passing true here would fail at
     * addView on the null parent.
     */
    public static AppUpdateDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppUpdateDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is kept false for the inflater, so attaching happens only through the
        // explicit addView below, and only when parent is not null.
        View root = inflater.inflate(R.layout.yantik_layout_dialog_app_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppUpdateDialogBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Any failed lookup breaks out of this block, leaving id at that view. For example, if
        // desc is missing, the first two checks pass and the message names desc.
        missingId: {
            id = R.id.app_market;
            TextView appMarket = ViewBindings.findChildViewById(rootView, id);
            if (appMarket == null) {
                break missingId;
            }

            id = R.id.cancel_btn;
            ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.down_load;
            TextView downLoad = ViewBindings.findChildViewById(rootView, id);
            if (downLoad == null) {
                break missingId;
            }

            // The title id is taken from another R class, and the dialog layout must contain a
            // view with that id.
            id = net.aihelp.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_bar;
            RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new AppUpdateDialogBinding((FrameLayout) rootView, appMarket, cancelButton, desc,
                    downLoad, title, titleBar);
        }
        // Turns the failed id into its resource name for the exception message. The error is
        // thrown as NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
