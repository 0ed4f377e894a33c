/*
 * Binds the recharge prompt dialog layout. inflate creates it, and bind checks that the close
 * icon, description, recycler view and title children exist, throwing a NullPointerException that
 * names the first missing id. Only the close button and recycler view are exposed as fields, and
 * getRoot returns the root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

public final class RechargePromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Keeps recharge_closed as closeButton and recharge_recyclerview as recyclerView; the
   * description and title views are received but not stored.
   */
  private RechargePromptBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView rechargeClosed,
      @NonNull TextView rechargeDesc, @NonNull RecyclerView rechargeRecyclerview,
      @NonNull TextView rechargeTitle) {
    this.rootView = rootView;
    this.closeButton = rechargeClosed;
    this.recyclerView = rechargeRecyclerview;
  }

  @NonNull
  public static RechargePromptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.recharge_closed;
      ImageView rechargeClosed = ViewBindings.findChildViewById(rootView, id);
      if (rechargeClosed == null) {
        break missingId;
      }

      id = R.id.recharge_desc;
      TextView rechargeDesc = ViewBindings.findChildViewById(rootView, id);
      if (rechargeDesc == null) {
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

      // The ConstraintLayout cast happens only after all four lookups succeed, so a missing child
      // is reported before a wrong root type.
      return new RechargePromptBinding((ConstraintLayout) rootView, rechargeClosed, rechargeDesc,
          rechargeRecyclerview, rechargeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RechargePromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the one combination in which no
    // parent is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yantik_layout_dialog_prompt_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
