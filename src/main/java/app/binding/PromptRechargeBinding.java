/*
 * Binds the prompt-recharge layout and exposes its two background image views. inflate, with or
 * without a parent, inflates the layout and passes its root to bind. bind looks up bg_image_1 and
 * then bg_image_2, and builds the object only if both exist.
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

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

public final class PromptRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FCImageView bgImage1;

  @NonNull
  public final FCImageView bgImage2;

  private PromptRechargeBinding(@NonNull ConstraintLayout rootView, @NonNull FCImageView bgImage1,
      @NonNull FCImageView bgImage2) {
    this.rootView = rootView;
    this.bgImage1 = bgImage1;
    this.bgImage2 = bgImage2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromptRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yantik_layout_activity_prompt_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromptRechargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If bg_image_1 is missing, id still holds its value at the break, so the exception names it
      // and bg_image_2 is never searched.
      id = R.id.bg_image_1;
      FCImageView bgImage1 = ViewBindings.findChildViewById(rootView, id);
      if (bgImage1 == null) {
        break missingId;
      }

      id = R.id.bg_image_2;
      FCImageView bgImage2 = ViewBindings.findChildViewById(rootView, id);
      if (bgImage2 == null) {
        break missingId;
      }

      // Both views were found here; the root cast throws ClassCastException if the inflated root
      // is not a ConstraintLayout.
      return new PromptRechargeBinding((ConstraintLayout) rootView, bgImage1, bgImage2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
