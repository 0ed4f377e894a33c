/*
 * Binds the first-charge panel layout and exposes its first-charge view and the root layout. bind
 * finds the one child by ID. If it exists, bind builds the object with the root supplied twice, as
 * both root and content layout; otherwise it throws with the missing ID's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;
import com.dormeria.yantik.ui.lottery.FirstChargeView;

public final class FirstChargePanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FirstChargeView firstChargeView;

  @NonNull
  public final ConstraintLayout contentLayout;

  private FirstChargePanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FirstChargeView firstChargeView, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.firstChargeView = firstChargeView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstChargePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation, and the addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.yantik_layout_panel_first_charge_ac_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstChargePanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_charge_view;
      FirstChargeView firstChargeView = ViewBindings.findChildViewById(rootView, id);
      if (firstChargeView == null) {
        break missingId;
      }

      // The root layout is also exposed as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The same ConstraintLayout instance backs getRoot and contentLayout, so a change made
      // through either one is seen through both.
      return new FirstChargePanelBinding((ConstraintLayout) rootView, firstChargeView,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
