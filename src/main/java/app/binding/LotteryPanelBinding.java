/*
 * Wraps a panel layout whose root holds a LotteryView. inflate builds the panel, optionally under
 * a parent, and bind checks for the lottery_view child. It throws with that id's name if the child
 * is absent, and otherwise returns references to the child and to the root.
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
import com.dormeria.yantik.ui.lottery.LotteryView;

public final class LotteryPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LotteryView lottery;

  @NonNull
  public final ConstraintLayout container;

  private LotteryPanelBinding(@NonNull ConstraintLayout rootView, @NonNull LotteryView lottery,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.lottery = lottery;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LotteryPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but no attach gives the root the parent's layout params. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.yantik_layout_panel_lottery_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LotteryPanelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // This is the only lookup, so the error path can only ever name lottery_view.
      id = R.id.lottery_view;
      LotteryView lottery = ViewBindings.findChildViewById(rootView, id);
      if (lottery == null) {
        break missingId;
      }

      // container is the root itself, the same object that getRoot() returns. A root of another
      // class throws a ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new LotteryPanelBinding((ConstraintLayout) rootView, lottery, container);
    }
    // Reached only when lottery_view is absent, this converts its id to a readable resource name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
