/*
 * Binds the app-bar header layout: a ConstraintLayout root holding a ViewPager2 pager and a
 * LinearLayout indicator container. inflate creates the views. bind resolves both children by id
 * and throws with the resource name of the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dormeria.yantik.R;

public final class AppbarHeadViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Found under the appbar_viewpager id; the field name differs from the id.
     */
    public final ViewPager2 pager;

    /**
     * Must be a LinearLayout in the layout, since the assignment in bind casts it to that type.
     */
    public final LinearLayout indicatorContainer;

    private AppbarHeadViewBinding(ConstraintLayout rootView, ViewPager2 pager,
            LinearLayout indicatorContainer) {
        this.rootView = rootView;
        this.pager = pager;
        this.indicatorContainer = indicatorContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AppbarHeadViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached. The optional attach below is done by hand, so a true
        // flag needs a non-null parent.
        View root = inflater.inflate(R.layout.yantik_layout_view_appbar_headview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppbarHeadViewBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // If appbar_viewpager is missing, the indicator lookup never runs and the message names
        // the pager's id.
        missingId: {
            id = R.id.appbar_viewpager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.indicator_container;
            LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
            if (indicatorContainer == null) {
                break missingId;
            }

            return new AppbarHeadViewBinding((ConstraintLayout) rootView, pager, indicatorContainer);
        }
        // Both failure cases end here with id naming the view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
