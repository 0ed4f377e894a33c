/*
 * Wraps the banner list item layout, whose root is a ConstraintLayout holding a ViewPager and a
 * LinearLayout for indicators. inflate builds the view tree and hands it to bind. bind looks up
 * both children by id and either returns a binding holding them or throws, naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BannerListItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout indicatorContainer;

    public final ViewPager viewPager;

    private BannerListItemBinding(ConstraintLayout rootView, LinearLayout indicatorContainer,
            ConstraintLayout root, ViewPager viewPager) {
        this.rootView = rootView;
        this.indicatorContainer = indicatorContainer;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BannerListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so that bind always receives the inflated root itself.
        // A non-null parent still supplies layout params, and addView attaches the view only when
        // asked.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BannerListItemBinding bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.indicator_container;
            LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
            if (indicatorContainer == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new BannerListItemBinding((ConstraintLayout) rootView, indicatorContainer,
                    root, viewPager);
        }
        // Turns the numeric id left in id into its resource name, so the exception message says
        // which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
