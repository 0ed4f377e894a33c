/*
 * Binds the views of a charge list item. inflate builds the layout and calls bind, which looks up
 * nine child views by id in a fixed order, casts the root to ConstraintLayout and passes
 * everything to the private constructor. The public fields can then be filled by list code without
 * further lookups. Any missing id stops bind with an exception naming that id.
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

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemChargeLinearlayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same reference for this field and for the rootLayout
   * parameter.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chargeName;

  @NonNull
  public final TextView chargeTips;

  @NonNull
  public final ImageView diamondImg;

  @NonNull
  public final TextView discountDesc;

  @NonNull
  public final LinearLayout discountLay;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView priceText;

  /**
   * The parameter order matches the call in bind, including chargeDesc, mainLay and rootLayout,
   * whose views bind also checks for presence.
   */
  private ListItemChargeLinearlayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chargeDesc, @NonNull TextView chargeName, @NonNull TextView chargeTips,
      @NonNull ImageView diamondImg, @NonNull TextView discountDesc,
      @NonNull LinearLayout discountLay, @NonNull TextView discountText,
      @NonNull ConstraintLayout mainLay, @NonNull TextView priceText,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.chargeName = chargeName;
    this.chargeTips = chargeTips;
    this.diamondImg = diamondImg;
    this.discountDesc = discountDesc;
    this.discountLay = discountLay;
    this.discountText = discountText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChargeLinearlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the new item rather than parent. parent
    // only provides LayoutParams here.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_charge_linearlayout, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChargeLinearlayoutBinding bind(@NonNull View rootView) {
    // Resolve each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // charge_desc and main_lay are required like every other id here, so a layout lacking either
      // one fails bind.
      id = R.id.charge_desc;
      TextView chargeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chargeDesc == null) {
        break missingId;
      }

      id = R.id.charge_name;
      TextView chargeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chargeName == null) {
        break missingId;
      }

      id = R.id.charge_tips;
      TextView chargeTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chargeTips == null) {
        break missingId;
      }

      id = R.id.diamond_img;
      ImageView diamondImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (diamondImg == null) {
        break missingId;
      }

      id = R.id.discount_desc;
      TextView discountDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountDesc == null) {
        break missingId;
      }

      id = R.id.discount_lay;
      LinearLayout discountLay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (discountLay == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.main_lay;
      ConstraintLayout mainLay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLay == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root cast comes after all nine lookups, so a missing child is reported before a wrong
      // root type could raise ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ListItemChargeLinearlayoutBinding(rootLayout, chargeDesc,
          chargeName, chargeTips, diamondImg, discountDesc, discountLay, discountText, mainLay,
          priceText, rootLayout);
    }
    // Reached only through a break. id then names the first of the nine lookups that returned
    // null, for example price_text if every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
