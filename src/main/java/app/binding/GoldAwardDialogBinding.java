/*
 * Binds the gold award dialog layout: a FrameLayout root with a description text, a take-it text,
 * a guideline, two images and a title. inflate builds the tree and has a parentless overload. bind
 * checks six child ids in order and throws with the name of the first missing id. The returned
 * binding exposes descText and takeItText to callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GoldAwardDialogBinding implements ViewBinding{
    private final FrameLayout rootView;

    public final TextView descText;

    public final TextView takeItText;

    private GoldAwardDialogBinding(FrameLayout rootView, TextView descText, Guideline guideline,
            ImageView iconView, ImageView imageView, TextView takeItText, TextView title) {
        this.rootView = rootView;
        this.descText = descText;
        this.takeItText = takeItText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passing null and false inflates without parent layout params and never calls addView, which
     * would fail on a null parent.
     */
    public static GoldAwardDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GoldAwardDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.yantik_layout_dialog_gold_award, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GoldAwardDialogBinding bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // id tracks the current lookup so the exception after the block can name it. For example,
        // a layout without guideline fails after desc is found.
        missingId: {
            id = R.id.desc;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.take_it_view;
            TextView takeItText = ViewBindings.findChildViewById(rootView, id);
            if (takeItText == null) {
                break missingId;
            }

            // The title id comes from a different package's R class than the other ids. The lookup
            // is still scoped to this rootView.
            id = net.aihelp.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root, otherwise it throws ClassCastException.
            return new GoldAwardDialogBinding((FrameLayout) rootView, descText, guideline, iconView,
                    imageView, takeItText, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
