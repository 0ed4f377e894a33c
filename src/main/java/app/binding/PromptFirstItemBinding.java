/*
 * Binds the first prompt list item, whose root is a CardView, and exposes its name and price text
 * views. inflate builds the tree detached and passes the root to bind, which needs three child ids
 * and builds the binding only when all three are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

/**
 * View binding for the first prompt list item layout.
 */
public final class PromptFirstItemBinding implements ViewBinding {
    /**
     * bind casts the given root to CardView, so a layout whose root is another type throws
     * ClassCastException there.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView firstName;

    @NonNull
    public final TextView firstPrice;

    private PromptFirstItemBinding(@NonNull CardView rootView, @NonNull ImageView firstIcon,
            @NonNull TextView firstName, @NonNull TextView firstPrice) {
        this.rootView = rootView;
        this.firstName = firstName;
        this.firstPrice = firstPrice;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PromptFirstItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout's root rather than parent, which
        // is what bind must receive.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_prompt_first, parent, false);
        if (attachToParent) {
            // Precondition: with attachToParent true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromptFirstItemBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // first_icon is checked first, so if it and first_price are both missing, the error names
        // first_icon.
        missingId: {
            id = R.id.first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.first_name;
            TextView firstName = ViewBindings.findChildViewById(rootView, id);
            if (firstName == null) {
                break missingId;
            }

            id = R.id.first_price;
            TextView firstPrice = ViewBindings.findChildViewById(rootView, id);
            if (firstPrice == null) {
                break missingId;
            }

            return new PromptFirstItemBinding((CardView) rootView, firstIcon, firstName,
                    firstPrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
