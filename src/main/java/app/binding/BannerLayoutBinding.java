/*
 * Binds the banner layout, whose root is a CardView wrapping one FCImageView. bind looks up only
 * the image by id. The card is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

public final class BannerLayoutBinding implements ViewBinding {
    private final CardView rootView;

    public final FCImageView imageView;

    /**
     * This is the same object as rootView, so getRoot and this field return the same CardView.
     */
    public final CardView cardView;

    private BannerLayoutBinding(CardView rootView, FCImageView imageView, CardView cardView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.cardView = cardView;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching, so the card comes back detached.
     */
    public static BannerLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BannerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching; any attaching is done by the explicit addView that follows.
        View root = inflater.inflate(R.layout.yantik_layout_view_banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BannerLayoutBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            // image_view is the only lookup, so it is the only id the error path can report.
            id = R.id.image_view;
            FCImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // There is no lookup here: the root is cast, so it can never be reported missing. A
            // root that is not a CardView throws ClassCastException.
            CardView cardView = (CardView) rootView;

            return new BannerLayoutBinding((CardView) rootView, imageView, cardView);
        }
        // Reached only when image_view was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
