/*
 * Wraps one inflated coin-charge panel layout and exposes its charge button, charge list and
 * balance text as typed fields. Callers get an instance from inflate, which inflates the layout
 * and hands its root to bind, or they call bind directly on a root that is already inflated. bind
 * looks up each required child by ID in a fixed order and stops at the first one missing, so the
 * object is built only when all four lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

public final class ChargeCoinPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chargeButton;

  @NonNull
  public final RecyclerView chargeList;

  @NonNull
  public final TextView balanceText;

  // The title view is looked up and passed in but not kept.
  private ChargeCoinPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView chargeButton,
      @NonNull RecyclerView chargeList, @NonNull TextView balanceText,
      @NonNull TextView chargeTitle) {
    this.rootView = rootView;
    this.chargeButton = chargeButton;
    this.chargeList = chargeList;
    this.balanceText = balanceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeCoinPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeCoinPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from the parent without
    // adding the view. Attaching is done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.yantik_layout_panel_chage_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeCoinPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.charge_btn;
      TextView chargeButton = ViewBindings.findChildViewById(rootView, id);
      if (chargeButton == null) {
        break missingId;
      }

      id = R.id.charge_list;
      RecyclerView chargeList = ViewBindings.findChildViewById(rootView, id);
      if (chargeList == null) {
        break missingId;
      }

      id = R.id.charge_panel_yue;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.charge_title;
      TextView chargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (chargeTitle == null) {
        break missingId;
      }

      return new ChargeCoinPanelBinding((ConstraintLayout) rootView, chargeButton, chargeList,
          balanceText, chargeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
