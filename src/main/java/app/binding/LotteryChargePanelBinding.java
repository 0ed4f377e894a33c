/*
 * Binds a charge panel layout to typed references for its texts and its root container. inflate
 * creates the view tree and hands it to bind. bind checks six required children by id in order,
 * then reuses the root itself as the container. A missing id makes bind throw with that id's
 * resource name, and no binding is built.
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

public final class LotteryChargePanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView chanceText;

  @NonNull
  public final TextView coinChargeText;

  @NonNull
  public final TextView lotteryChargeOk;

  /**
   * Parameter order differs from field order: container comes last, after the six looked-up views.
   */
  private LotteryChargePanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chance,
      @NonNull TextView chanceText, @NonNull ImageView chargePlus, @NonNull ImageView coinCharge,
      @NonNull TextView coinChargeText, @NonNull TextView lotteryChargeOk,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.chanceText = chanceText;
    this.coinChargeText = coinChargeText;
    this.lotteryChargeOk = lotteryChargeOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LotteryChargePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment to the flag check; the parent, if any, only provides layout params.
    View root = inflater.inflate(R.layout.yantik_layout_panel_lottery_charge, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LotteryChargePanelBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with this id was not found.
    int id;
    // Lookups stop at the first null. Example: if chance and chance_text are found but charge_plus
    // is not, id holds charge_plus and coin_charge is never searched.
    missingId: {
      id = com.dormeria.yantik.R.id.chance;
      ImageView chance = ViewBindings.findChildViewById(rootView, id);
      if (chance == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.chance_text;
      TextView chanceText = ViewBindings.findChildViewById(rootView, id);
      if (chanceText == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.charge_plus;
      ImageView chargePlus = ViewBindings.findChildViewById(rootView, id);
      if (chargePlus == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.coin_charge;
      ImageView coinCharge = ViewBindings.findChildViewById(rootView, id);
      if (coinCharge == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.coin_charge_text;
      TextView coinChargeText = ViewBindings.findChildViewById(rootView, id);
      if (coinChargeText == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.lottery_charge_ok;
      TextView lotteryChargeOk = ViewBindings.findChildViewById(rootView, id);
      if (lotteryChargeOk == null) {
        break missingId;
      }

      // Runs only after all six lookups succeeded. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the binding is created.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Since container is the cast root, getRoot() and container return the same view.
      return new LotteryChargePanelBinding((ConstraintLayout) rootView, chance, chanceText,
          chargePlus, coinCharge, coinChargeText, lotteryChargeOk, container);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
