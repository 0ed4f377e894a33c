/*
 * Inflates or wraps the yantik_layout_activity_pay_handler layout and gives callers typed
 * references to some of its views. Both inflate overloads build the layout and pass its root to
 * bind. bind must find every listed ID under that root, including views that get no field here.
 * Otherwise it throws a NullPointerException naming the first missing ID. getRoot returns the same
 * ConstraintLayout that bind cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PayHandlerViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout extraLay;

  public final TextView extraText;

  public final ImageView itemIcon;

  public final TextView itemName;

  public final ImageView payBack;

  public final ConstraintLayout payLay;

  public final RecyclerView rechargeRecyclerview;

  public final View topLay;

  /**
   * Many parameters share a type, such as TextView or ImageView, so the argument order in bind
   * must match this list exactly. A swap would still compile but would store the wrong view in a
   * field.
   */
  private PayHandlerViewBinding(ConstraintLayout rootView,
      LinearLayout extraLay, TextView extraText, ImageView itemIcon,
      LinearLayout itemLay, TextView itemName,
      TextView itemPrice, ImageView payBack,
      ConstraintLayout payLay, ConstraintLayout rechargeLay,
      RecyclerView rechargeRecyclerview, TextView rechargeTitle,
      TextView title, Toolbar toolbar, View topLay) {
    this.rootView = rootView;
    this.extraLay = extraLay;
    this.extraText = extraText;
    this.itemIcon = itemIcon;
    this.itemName = itemName;
    this.payBack = payBack;
    this.payLay = payLay;
    this.rechargeRecyclerview = rechargeRecyclerview;
    this.topLay = topLay;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PayHandlerViewBinding inflate(LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  public static PayHandlerViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent supplies layout params and
    // addView below does the attaching. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.yantik_layout_activity_pay_handler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PayHandlerViewBinding bind(View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.extra_lay;
      // The assignment casts the generic result, so a view of another class under extra_lay throws
      // ClassCastException rather than being reported as missing.
      LinearLayout extraLay = ViewBindings.findChildViewById(rootView, id);
      if (extraLay == null) {
        break missingId;
      }

      id = R.id.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_lay;
      // item_lay is required here even though no field keeps it, so removing it from the layout
      // makes every bind fail.
      LinearLayout itemLay = ViewBindings.findChildViewById(rootView, id);
      if (itemLay == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_price;
      // item_price is in the same position as item_lay: bind requires it, but callers cannot reach
      // it through the binding.
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.pay_back;
      ImageView payBack = ViewBindings.findChildViewById(rootView, id);
      if (payBack == null) {
        break missingId;
      }

      id = R.id.pay_lay;
      ConstraintLayout payLay = ViewBindings.findChildViewById(rootView, id);
      if (payLay == null) {
        break missingId;
      }

      id = R.id.recharge_lay;
      ConstraintLayout rechargeLay = ViewBindings.findChildViewById(rootView, id);
      if (rechargeLay == null) {
        break missingId;
      }

      id = R.id.recharge_recyclerview;
      RecyclerView rechargeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (rechargeRecyclerview == null) {
        break missingId;
      }

      id = R.id.recharge_title;
      TextView rechargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTitle == null) {
        break missingId;
      }

      // This ID comes from net.aihelp.R rather than com.dormeria.yantik.R. The layout's title view
      // must therefore carry the ID that class defines.
      id = net.aihelp.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_lay;
      // topLay is typed as plain View, so any view class under top_lay passes this lookup.
      View topLay = ViewBindings.findChildViewById(rootView, id);
      if (topLay == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast requires the layout root to be a
      // ConstraintLayout.
      return new PayHandlerViewBinding((ConstraintLayout) rootView, extraLay, extraText, itemIcon,
          itemLay, itemName, itemPrice, payBack, payLay, rechargeLay, rechargeRecyclerview,
          rechargeTitle, title, toolbar, topLay);
    }
    // For example, if every view before pay_lay exists but pay_lay is missing, id equals
    // R.id.pay_lay and the message ends in id/pay_lay. The IDs after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
