/*
 * Binds the VIP detail list-item layout, rooted at a ConstraintLayout, to typed fields for its
 * price, time title and unit, discount views, extra-give text and inner layouts. inflate builds
 * the tree and passes its root to bind. bind finds each required child in turn and builds the
 * binding only when all are present; otherwise it throws naming the first missing id. The root is
 * cast to ConstraintLayout only at construction, after every lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

public final class VipDetailItemBinding implements ViewBinding {
  /**
   * Private root reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout descLayout;

  @NonNull
  public final TextView discountDesc;

  @NonNull
  public final ConstraintLayout discountLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView giveExtraText;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final TextView timeUnit;

  /**
   * Called only from bind, once every lookup has returned a view.
   */
  private VipDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout descLayout, @NonNull TextView discountDesc,
      @NonNull ConstraintLayout discountLayout, @NonNull TextView discountText,
      @NonNull TextView giveExtraText, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView priceText, @NonNull TextView timeTitle, @NonNull TextView timeUnit,
      @NonNull ImageView unitView) {
    this.rootView = rootView;
    this.descLayout = descLayout;
    this.discountDesc = discountDesc;
    this.discountLayout = discountLayout;
    this.discountText = discountText;
    this.giveExtraText = giveExtraText;
    this.mainLayout = mainLayout;
    this.priceText = priceText;
    this.timeTitle = timeTitle;
    this.timeUnit = timeUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; the parent only supplies
    // layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_vip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipDetailItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A break from any step lands on the throw after the block; the block's own path always ends
    // in a return.
    missingId: {
      // Lookups run in alphabetical order of the id names, so with several views missing only the
      // first in that order is reported.
      id = R.id.desc_lay;
      LinearLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.discount_desc;
      TextView discountDesc = ViewBindings.findChildViewById(rootView, id);
      if (discountDesc == null) {
        break missingId;
      }

      // discount_lay and discount_text are separate views, and both must be present.
      id = R.id.discount_lay;
      ConstraintLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.give_extra;
      TextView giveExtraText = ViewBindings.findChildViewById(rootView, id);
      if (giveExtraText == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      id = R.id.time_unit;
      TextView timeUnit = ViewBindings.findChildViewById(rootView, id);
      if (timeUnit == null) {
        break missingId;
      }

      // unit_view is required like the other views, so a layout without it fails to bind.
      id = R.id.unit_view;
      ImageView unitView = ViewBindings.findChildViewById(rootView, id);
      if (unitView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; a root that is not a ConstraintLayout fails
      // with ClassCastException at this cast.
      return new VipDetailItemBinding((ConstraintLayout) rootView, descLayout, discountDesc,
          discountLayout, discountText, giveExtraText, mainLayout, priceText, timeTitle, timeUnit,
          unitView);
    }
    // Reached only through a break. For example, if price is missing, id still holds that id and
    // the message ends with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
