/*
 * Binds the super-VIP dialog list item layout to its extra section, the bonus text, the main
 * section, a main view and the price text. inflate inflates the layout unattached, optionally adds
 * it to a parent, and delegates to bind. bind checks seven child ids in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. Only five of those views are kept as
 * public fields alongside the root.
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

public final class VipSuperDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the layout found under the id extra_lay.
   */
  @NonNull
  public final ConstraintLayout extraLayout;

  @NonNull
  public final TextView giveExtra;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Typed as a plain View, so any view class under main_view satisfies bind.
   */
  @NonNull
  public final View mainView;

  @NonNull
  public final TextView price;

  private VipSuperDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout extraLayout, @NonNull TextView giveExtra,
      @NonNull ConstraintLayout mainLayout, @NonNull View mainView, @NonNull TextView price,
      @NonNull ImageView superIcon, @NonNull ImageView unitView) {
    this.rootView = rootView;
    this.extraLayout = extraLayout;
    this.giveExtra = giveExtra;
    this.mainLayout = mainLayout;
    this.mainView = mainView;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipSuperDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated item root rather than the parent, while a non-null parent still
    // supplies layout params; the view is added by hand only when attachToParent is true, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_dialog_vip_super, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipSuperDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null one breaks out with id still naming it.
    missingId: {
      // The id extra_lay supplies extraLayout; the layout must declare it under exactly that name.
      id = R.id.extra_lay;
      ConstraintLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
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

      // super_icon and unit_view must also be present for bind to succeed, even though they are
      // not stored as fields.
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

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new VipSuperDialogBinding((ConstraintLayout) rootView, extraLayout, giveExtra,
          mainLayout, mainView, price, superIcon, unitView);
    }
    // The message names the failing view, e.g. a name ending in id/unit_view when only that icon
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
