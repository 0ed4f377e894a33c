/*
 * Binds the gender selection dialog layout and exposes its cancel and ok text views. bind checks
 * six ids in order and throws with the name of the first one absent, then casts the root to
 * ConstraintLayout. Two of those ids, content and title, come from net.aihelp.R rather than the
 * app's R. inflate can be called with only an inflater, which inflates with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

public final class GenderSelectDialogBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final TextView cancelBtn;

    @androidx.annotation.NonNull
    public final TextView okBtn;

    /**
     * Private, so only bind creates instances, after all six views are found.
     */
    private GenderSelectDialogBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull TextView cancelBtn, @androidx.annotation.NonNull TextView content,
            @androidx.annotation.NonNull TextView desc, @androidx.annotation.NonNull LinearLayout linearLayout,
            @androidx.annotation.NonNull TextView okBtn, @androidx.annotation.NonNull TextView title) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.okBtn = okBtn;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static GenderSelectDialogBinding bind(@androidx.annotation.NonNull View rootView) {
        // Keeps the id being looked up so a missing view can be reported by name.
        int id;
        // Lookup order decides which id is reported. If both desc and ok_btn are missing, the
        // exception names desc because it is checked first.
        missingId: {
            id = R.id.cancel_btn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            // Uses the id constant from net.aihelp.R rather than the app's R, here for content and
            // below for title.
            id = net.aihelp.R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.ok_btn;
            TextView okBtn = ViewBindings.findChildViewById(rootView, id);
            if (okBtn == null) {
                break missingId;
            }

            id = net.aihelp.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new GenderSelectDialogBinding((ConstraintLayout) rootView, cancelBtn, content, desc, linearLayout,
                    okBtn, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static GenderSelectDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the root gets no parent layout params
        // and is not added anywhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static GenderSelectDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the dialog root, which bind needs, instead
        // of the parent.
        View root = inflater.inflate(R.layout.yantik_layout_dialog_gender_seleted, parent, false);
        // Calling the three-argument form with a null parent and attachToParent true throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
