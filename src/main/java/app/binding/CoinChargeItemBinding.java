/*
 * Binds a coin-charge list item: inflate creates the item from its layout and optionally attaches
 * it to a parent. bind then resolves the coin, coin_lay, extra and price children by id, in that
 * order, failing on the first absent one. The result keeps those views and the root for callers to
 * fill in.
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

public final class CoinChargeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coin;

  @NonNull
  public final LinearLayout coinLay;

  @NonNull
  public final TextView extra;

  @NonNull
  public final TextView price;

  private CoinChargeItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView coin,
      @NonNull LinearLayout coinLay, @NonNull TextView extra, @NonNull ConstraintLayout rootView_,
      @NonNull TextView price) {
    this.rootView = rootView;
    this.coin = coin;
    this.coinLay = coinLay;
    this.extra = extra;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinChargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the view gets the parent's layout params.
    // If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_coin_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinChargeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // With coin and coin_lay found but extra absent, break leaves id at extra, so the error names
    // it.
    missingId: {
      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coin_lay;
      LinearLayout coinLay = ViewBindings.findChildViewById(rootView, id);
      if (coinLay == null) {
        break missingId;
      }

      id = R.id.extra;
      TextView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root of the wrong class therefore throws a
      // ClassCastException only after coin, coinLay and extra were found, and before price is
      // checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      return new CoinChargeItemBinding((ConstraintLayout) rootView, coin, coinLay, extra, rootView_,
          price);
    }
    // getResourceName maps the remembered id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
