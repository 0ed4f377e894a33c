/*
 * Wraps a popup layout whose root is a LinearLayout holding one required child LinearLayout,
 * exposed as popupLinear. The no-parent inflate delegates to the three-argument form, which
 * inflates R.layout.yantik_layout_view_common_popup and passes the result to bind. bind throws
 * NullPointerException naming popup_linear when that child is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonPopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    private CommonPopupBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout popupLinear) {
        this.rootLayout = rootLayout;
        this.popupLinear = popupLinear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public final LinearLayout popupLinear;

    @NonNull
    public static CommonPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a parent, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonPopupBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the popup root itself, which is what bind
        // expects; attaching happens below only on request.
        View root = inflater.inflate(R.layout.yantik_layout_view_common_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonPopupBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.popup_linear;
            LinearLayout popupLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (popupLinear == null) {
                break missingId;
            }

            // Casting the root to LinearLayout throws ClassCastException if the layout's root is
            // another type.
            return new CommonPopupBinding((LinearLayout) rootView, popupLinear);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
