/*
 * Binds the super VIP list item. bind requires seven child ids, and the binding keeps four of them
 * (extraLay, giveExtra, mainView and price) beside the ConstraintLayout root. inflate creates the
 * tree and delegates to bind, which fails with an exception naming the first absent id. The ids
 * give_extra, main_layout, price and unit_view also appear in the VIP detail binding. Each bind
 * searches only under the root it is given, so it finds the view from its own layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

public final class VipSuperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout extraLay;

  @NonNull
  public final TextView giveExtra;

  /**
   * This field is held as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View mainView;

  @NonNull
  public final TextView price;

  private VipSuperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout extraLay, @NonNull TextView giveExtra,
      @NonNull ConstraintLayout mainLayout, @NonNull View mainView, @NonNull TextView price,
      @NonNull ImageView superIcon, @NonNull ImageView unitView) {
    this.rootView = rootView;
    this.extraLay = extraLay;
    this.giveExtra = giveExtra;
    this.mainView = mainView;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipSuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately from inflation, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_vip_super, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipSuperBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is extra_lay, give_extra, main_layout, main_view, price, super_icon,
    // unit_view. The first null result ends the block with id still set to that view's id.
    missingId: {
      id = R.id.extra_lay;
      ConstraintLayout extraLay = ViewBindings.findChildViewById(rootView, id);
      if (extraLay == null) {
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

      id = R.id.main_view;
      View mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.super_icon;
      ImageView superIcon = ViewBindings.findChildViewById(rootView, id);
      if (superIcon == null) {
        break missingId;
      }

      id = R.id.unit_view;
      ImageView unitView = ViewBindings.findChildViewById(rootView, id);
      if (unitView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout. superIcon and unitView
      // are passed because bind required them.
      return new VipSuperBinding((ConstraintLayout) rootView, extraLay, giveExtra, mainLayout,
          mainView, price, superIcon, unitView);
    }
    // The resource name in the message identifies the missing view, for example one ending in
    // id/super_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
