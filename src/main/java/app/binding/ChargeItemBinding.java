/*
 * Gives typed access to the views of one charge list item. inflate creates the item layout and
 * hands its root to bind. bind looks up each required child by id, throws if any is missing, and
 * otherwise passes the views to the private constructor. The constructor keeps the root for
 * getRoot and stores the views that callers reach through the public fields. A root that is not a
 * ConstraintLayout fails at the cast in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

public final class ChargeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view with id bt_lay, since field names here do not always match the layout ids.
   */
  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final TextView chargeName;

  @NonNull
  public final TextView discountDesc;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView priceDesc;

  @NonNull
  public final TextView priceText;

  /**
   * Keeps rootView for getRoot and the seven views exposed as fields, renaming some on the way,
   * such as bt_lay to buttonLayout and discount_lay to discountLayout.
   */
  private ChargeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btLay, @NonNull TextView chargeDesc, @NonNull TextView chargeName,
      @NonNull ConstraintLayout chargePriceBg, @NonNull TextView discountDesc,
      @NonNull LinearLayout discountLay, @NonNull TextView discountText,
      @NonNull ConstraintLayout mainLay, @NonNull TextView priceDesc, @NonNull TextView priceText,
      @NonNull ConstraintLayout rootLay) {
    this.rootView = rootView;
    this.buttonLayout = btLay;
    this.chargeName = chargeName;
    this.discountDesc = discountDesc;
    this.discountLayout = discountLay;
    this.discountText = discountText;
    this.priceDesc = priceDesc;
    this.priceText = priceText;
  }

  @NonNull
  public static ChargeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a null result breaks out with that id still set.
      // For example, if only discount_lay is absent, the first five lookups succeed, id stays at
      // R.id.discount_lay, and the exception names that id.
      id = R.id.bt_lay;
      ConstraintLayout btLay = ViewBindings.findChildViewById(rootView, id);
      if (btLay == null) {
        break missingId;
      }

      id = R.id.charge_desc;
      TextView chargeDesc = ViewBindings.findChildViewById(rootView, id);
      if (chargeDesc == null) {
        break missingId;
      }

      id = R.id.charge_name;
      TextView chargeName = ViewBindings.findChildViewById(rootView, id);
      if (chargeName == null) {
        break missingId;
      }

      id = R.id.charge_price_bg;
      ConstraintLayout chargePriceBg = ViewBindings.findChildViewById(rootView, id);
      if (chargePriceBg == null) {
        break missingId;
      }

      id = R.id.discount_desc;
      TextView discountDesc = ViewBindings.findChildViewById(rootView, id);
      if (discountDesc == null) {
        break missingId;
      }

      id = R.id.discount_lay;
      LinearLayout discountLay = ViewBindings.findChildViewById(rootView, id);
      if (discountLay == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.main_lay;
      ConstraintLayout mainLay = ViewBindings.findChildViewById(rootView, id);
      if (mainLay == null) {
        break missingId;
      }

      id = R.id.price_desc;
      TextView priceDesc = ViewBindings.findChildViewById(rootView, id);
      if (priceDesc == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // This is the same object as rootView, cast again; if the root is not a ConstraintLayout
      // this throws ClassCastException instead of the missing-view NullPointerException.
      ConstraintLayout rootLay = (ConstraintLayout) rootView;

      return new ChargeItemBinding((ConstraintLayout) rootView, btLay, chargeDesc, chargeName,
          chargePriceBg, discountDesc, discountLay, discountText, mainLay, priceDesc, priceText,
          rootLay);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so the root gets the parent's layout params, and passes false so the
    // returned view is the item root rather than the parent. Attaching is then done by hand, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_charge_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
