/*
 * Binds a region list item. inflate creates the RelativeLayout-rooted layout, and bind finds the
 * head image and two text views under it, failing with an exception that names the first missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemRegionBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class. Any other root type throws
   * ClassCastException at the constructor call.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FCHeadImageView regionHead;

  @NonNull
  public final TextView regionName;

  @NonNull
  public final TextView regionNumber;

  private ListItemRegionBinding(@NonNull RelativeLayout rootView,
      @NonNull FCHeadImageView regionHead, @NonNull TextView regionName,
      @NonNull TextView regionNumber) {
    this.rootView = rootView;
    this.regionHead = regionHead;
    this.regionName = regionName;
    this.regionNumber = regionNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated item itself reaches bind, and a non-null parent only
    // supplies LayoutParams. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRegionBinding bind(@NonNull View rootView) {
    // Resolve each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups run in the order head, name, number. Only after all three succeed is the root cast
      // and the binding built.
      id = R.id.region_head;
      FCHeadImageView regionHead = (FCHeadImageView) ViewBindings.findChildViewById(rootView, id);
      if (regionHead == null) {
        break missingId;
      }

      id = R.id.region_name;
      TextView regionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      id = R.id.region_number;
      TextView regionNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regionNumber == null) {
        break missingId;
      }

      return new ListItemRegionBinding((RelativeLayout) rootView, regionHead, regionName,
          regionNumber);
    }
    // id keeps the last value tried, so the message names the first view that was not found, for
    // example region_number if the head and name were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
