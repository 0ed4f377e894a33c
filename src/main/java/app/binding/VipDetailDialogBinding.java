/*
 * Binds a VIP detail list item. bind looks up eight ids under the root, and the binding keeps six
 * of them as public fields: descLay, discountText, giveExtra, price, timeTitle and timeUnit. The
 * main_layout and unit_view ids must also be present for bind to succeed. inflate builds the tree
 * and passes it to bind. If any lookup fails, bind throws an exception naming the first id that is
 * absent.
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

public final class VipDetailDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout descLay;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView giveExtra;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final TextView timeUnit;

  private VipDetailDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout descLay, @NonNull TextView discountText,
      @NonNull TextView giveExtra, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView price, @NonNull TextView timeTitle, @NonNull TextView timeUnit,
      @NonNull ImageView unitView) {
    this.rootView = rootView;
    this.descLay = descLay;
    this.discountText = discountText;
    this.giveExtra = giveExtra;
    this.price = price;
    this.timeTitle = timeTitle;
    this.timeUnit = timeUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the optional addView afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_vip_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipDetailDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is desc_lay, discount_text, give_extra, main_layout, price, time_title,
    // time_unit, unit_view. If price and unit_view are both missing, the exception names price,
    // because id is overwritten only when a lookup succeeds.
    missingId: {
      id = R.id.desc_lay;
      LinearLayout descLay = ViewBindings.findChildViewById(rootView, id);
      if (descLay == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.give_extra;
      TextView giveExtra = ViewBindings.findChildViewById(rootView, id);
      if (giveExtra == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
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

      id = R.id.unit_view;
      ImageView unitView = ViewBindings.findChildViewById(rootView, id);
      if (unitView == null) {
        break missingId;
      }

      // The TextView arguments sit next to one another (discountText, giveExtra; price, timeTitle,
      // timeUnit). Their order must match the constructor, or the fields would point at the wrong
      // views without any compile error.
      return new VipDetailDialogBinding((ConstraintLayout) rootView, descLay, discountText,
          giveExtra, mainLayout, price, timeTitle, timeUnit, unitView);
    }
    // This is reached only by a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
