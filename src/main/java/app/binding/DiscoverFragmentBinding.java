/*
 * Wraps the discover fragment layout, exposing its region indicator and view pager together with
 * the ConstraintLayout root. inflate creates the tree and passes it to bind. bind requires both
 * child ids and throws, naming the first one missing, if either lookup fails.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dormeria.yantik.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DiscoverFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator regionIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private DiscoverFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator regionIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.regionIndicator = regionIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach set to false so layout params come from it. The optional
    // addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.yantik_layout_fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break leaves the id of the view that was not found,
    // for example view_pager when only the indicator exists.
    missingId: {
      id = R.id.region_indicator;
      MagicIndicator regionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (regionIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout; otherwise this line
      // throws ClassCastException.
      return new DiscoverFragmentBinding((ConstraintLayout) rootView, regionIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
