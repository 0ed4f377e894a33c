/*
 * Gives the balance screen's views as typed fields, so callers do not have to look each one up by
 * id. The two inflate methods build the view tree from the layout resource and pass its root to
 * bind. bind finds thirteen child views in a fixed order. It then either passes all of them to the
 * private constructor or throws, naming the first id it could not find. The constructor keeps nine
 * of those views as public final fields beside the root, each set once.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BalanceActivityBinding implements ViewBinding {
  /**
   * The root is the inflated layout view itself, held privately and returned by getRoot. bind
   * casts it to ConstraintLayout, so a layout whose top element has another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView chargeRecyclerview;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final TextView firstPrice;

  @NonNull
  public final ConstraintLayout moneyLayout;

  @NonNull
  public final TextView moreTrans;

  @NonNull
  public final ConstraintLayout rechargeLay;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Every view bind found arrives here already checked for null, and the constructor stores the
   * root plus the views that have public fields. Being private, it can only be reached through
   * bind.
   */
  private BalanceActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView account,
      @NonNull ImageView back, @NonNull RecyclerView chargeRecyclerview,
      @NonNull ImageView diamondImg, @NonNull ImageView firstIcon, @NonNull TextView firstName,
      @NonNull TextView firstPrice, @NonNull ConstraintLayout mainLay,
      @NonNull ConstraintLayout moneyLayout, @NonNull TextView moreTrans,
      @NonNull ConstraintLayout rechargeLay, @NonNull Toolbar toolbar,
      @NonNull LinearLayout topLay) {
    this.rootView = rootView;
    this.account = account;
    this.back = back;
    this.chargeRecyclerview = chargeRecyclerview;
    this.firstName = firstName;
    this.firstPrice = firstPrice;
    this.moneyLayout = moneyLayout;
    this.moreTrans = moreTrans;
    this.rechargeLay = rechargeLay;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static BalanceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while inflating with attachToRoot false lets the inflater build layout params
   * that fit that parent without adding the view. Attaching is then done by hand. When
   * attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static BalanceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yantik_layout_activity_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups from top to bottom and stops at the first absent view, so later ids are not
   * searched once one fails. This order decides which id the error names.
   */
  @NonNull
  public static BalanceActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // For example, if account and back are found but charge_recyclerview is not, id still holds
    // R.id.charge_recyclerview when the break leaves the block, and the exception names that
    // resource.
    missingId: {
      id = R.id.account;
      // findChildViewById searches the descendants of rootView, and a null result means no view
      // with this id exists there.
      TextView account = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.charge_recyclerview;
      RecyclerView chargeRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (chargeRecyclerview == null) {
        break missingId;
      }

      id = R.id.diamond_img;
      ImageView diamondImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (diamondImg == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextView firstName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_price;
      TextView firstPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstPrice == null) {
        break missingId;
      }

      id = R.id.main_lay;
      ConstraintLayout mainLay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLay == null) {
        break missingId;
      }

      id = R.id.money_layout;
      ConstraintLayout moneyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (moneyLayout == null) {
        break missingId;
      }

      id = R.id.more_trans;
      TextView moreTrans = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moreTrans == null) {
        break missingId;
      }

      id = R.id.recharge_lay;
      ConstraintLayout rechargeLay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rechargeLay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_lay;
      LinearLayout topLay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLay == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, so no argument here is null.
      return new BalanceActivityBinding((ConstraintLayout) rootView, account, back,
          chargeRecyclerview, diamondImg, firstIcon, firstName, firstPrice, mainLay, moneyLayout,
          moreTrans, rechargeLay, toolbar, topLay);
    }
    // Turns the numeric id into its resource name, so the message shows a readable name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
