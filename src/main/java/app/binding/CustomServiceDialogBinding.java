/*
 * Binds the custom-service dialog layout and exposes four of its views: the cancel layout, the
 * contact-us text, the FAQ divider and the FAQ text. bind resolves twelve child ids in a fixed
 * order, from cancel_layout to vip_layout, and throws on the first one missing. The layout must
 * therefore contain all twelve, even though only four become fields. forTest is not looked up; it
 * is the root itself. The one-argument inflate returns a detached root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

public final class CustomServiceDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout cancelLayout;

    public final TextView contactUs;

    /**
     * Typed as a plain View, so any view type under faq_line is accepted.
     */
    public final View faqLine;

    public final TextView faqView;

    /**
     * Takes all fourteen views bind gathered, including the root twice (as rootView and forTest),
     * but stores only the root and four children.
     */
    private CustomServiceDialogBinding(ConstraintLayout rootView, ConstraintLayout cancelLayout,
            TextView cancelView, TextView coinsDesc, LinearLayout coinsLayout, TextView contactUs,
            View faqLine, TextView faqView, ConstraintLayout funcLayout,
            ConstraintLayout forTest, ConstraintLayout tipsLayout, TextView tipsTitle,
            TextView vipDesc, LinearLayout vipLayout) {
        this.rootView = rootView;
        this.cancelLayout = cancelLayout;
        this.contactUs = contactUs;
        this.faqLine = faqLine;
        this.faqView = faqView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and attachToParent false, so no addView is attempted.
     */
    public static CustomServiceDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomServiceDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated without attaching, and it is attached below only on request. A
        // true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.yantik_layout_dialog_custom_service_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomServiceDialogBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each failed lookup breaks out here with id left on that view. For example, if
        // coins_layout is absent, the first three lookups pass, id stays at coins_layout, and the
        // message names it. Later ids are never checked.
        missingId: {
            id = R.id.cancel_layout;
            ConstraintLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
            if (cancelLayout == null) {
                break missingId;
            }

            id = R.id.cancel_view;
            TextView cancelView = ViewBindings.findChildViewById(rootView, id);
            if (cancelView == null) {
                break missingId;
            }

            id = R.id.coins_desc;
            TextView coinsDesc = ViewBindings.findChildViewById(rootView, id);
            if (coinsDesc == null) {
                break missingId;
            }

            id = R.id.coins_layout;
            LinearLayout coinsLayout = ViewBindings.findChildViewById(rootView, id);
            if (coinsLayout == null) {
                break missingId;
            }

            id = R.id.contact_us;
            TextView contactUs = ViewBindings.findChildViewById(rootView, id);
            if (contactUs == null) {
                break missingId;
            }

            id = R.id.faq_line;
            View faqLine = ViewBindings.findChildViewById(rootView, id);
            if (faqLine == null) {
                break missingId;
            }

            id = R.id.faq_view;
            TextView faqView = ViewBindings.findChildViewById(rootView, id);
            if (faqView == null) {
                break missingId;
            }

            id = R.id.func_layout;
            ConstraintLayout funcLayout = ViewBindings.findChildViewById(rootView, id);
            if (funcLayout == null) {
                break missingId;
            }

            // The root is cast here instead of looked up, so this step cannot trigger the
            // missing-id path.
            ConstraintLayout forTest = (ConstraintLayout) rootView;

            id = R.id.tips_layout;
            // Like the other typed lookups, this cast happens at assignment, so tips_layout must
            // be a ConstraintLayout.
            ConstraintLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tipsLayout == null) {
                break missingId;
            }

            id = R.id.tips_title;
            TextView tipsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tipsTitle == null) {
                break missingId;
            }

            id = R.id.vip_desc;
            TextView vipDesc = ViewBindings.findChildViewById(rootView, id);
            if (vipDesc == null) {
                break missingId;
            }

            id = R.id.vip_layout;
            LinearLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
            if (vipLayout == null) {
                break missingId;
            }

            return new CustomServiceDialogBinding((ConstraintLayout) rootView, cancelLayout, cancelView,
                    coinsDesc, coinsLayout, contactUs, faqLine, faqView, funcLayout, forTest, tipsLayout,
                    tipsTitle, vipDesc, vipLayout);
        }
        // Converts the last id tried into its resource name and reports it as a
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
