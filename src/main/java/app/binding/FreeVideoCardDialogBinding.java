/*
 * Binds a dialog layout, R.layout.yantik_layout_dialog_free_video_card, whose root is a
 * FrameLayout, to typed fields for its description text, stamp image, ok button and title text.
 * Both inflate overloads end in bind. bind requires six child ids in order and throws
 * NullPointerException with the resource name of the first one missing.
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
import androidx.constraintlayout.widget.Guideline;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FreeVideoCardDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    private FreeVideoCardDialogBinding(@NonNull FrameLayout rootLayout, @NonNull TextView descText, @NonNull ImageView experienceCardStamp, @NonNull Guideline guideline, @NonNull ImageView imageView, @NonNull TextView okButton, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.descText = descText;
        this.experienceCardStamp = experienceCardStamp;
        this.okButton = okButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public final TextView descText;

    @NonNull
    public final ImageView experienceCardStamp;

    @NonNull
    public final TextView okButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public static FreeVideoCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither attached nor given parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FreeVideoCardDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is the dialog root, not the parent;
        // attaching happens below only when asked.
        View root = inflater.inflate(R.layout.yantik_layout_dialog_free_video_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FreeVideoCardDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // A break leaves id holding the failed lookup. For example, if desc and
        // experience_card_stamp exist but guideline does not, the exception names R.id.guideline.
        missingId: {
            id = R.id.desc;
            TextView descText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.experience_card_stamp;
            ImageView experienceCardStamp = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (experienceCardStamp == null) {
                break missingId;
            }

            id = R.id.guideline;
            // Guideline is a ConstraintLayout helper view; this lookup still requires it under the
            // root like any visible child.
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.ok;
            TextView okButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            // This id is taken from a different R class than the rest, so the layout must give its
            // title that exact id for the lookup to match.
            id = net.aihelp.R.id.title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast to FrameLayout; another root type throws ClassCastException.
            return new FreeVideoCardDialogBinding((FrameLayout) rootView, descText,
                    experienceCardStamp, guideline, imageView, okButton, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
