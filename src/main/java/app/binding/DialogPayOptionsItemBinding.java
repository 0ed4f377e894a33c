/*
 * Binds one pay option row. inflate builds the row and hands it to bind, which finds the checkbox,
 * logo, name and price views under it and wraps them together with the root. Lookups run in a
 * fixed order and stop at the first missing id, which is reported by resource name.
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

import com.dormeria.pictureservice.view.FCHeadImageView;

import net.aihelp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds one pay option row. The checkbox id is taken from the imported R, while the layout and the
 * other ids are taken from com.dormeria.yantik.R.
 */
public final class DialogPayOptionsItemBinding implements ViewBinding {
  /**
   * This is the same object that bind passes as the rootLayout argument, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final FCHeadImageView optionLogoView;

  @NonNull
  public final TextView optionName;

  @NonNull
  public final TextView optionPriceView;

  private DialogPayOptionsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkbox, @NonNull ConstraintLayout rootLayout,
      @NonNull FCHeadImageView optionLogoView,
      @NonNull TextView optionName, @NonNull TextView optionPriceView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.optionLogoView = optionLogoView;
    this.optionName = optionName;
    this.optionPriceView = optionPriceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams here. Attaching is done below so that the
    // returned root is the new row rather than parent.
    View root = inflater.inflate(com.dormeria.yantik.R.layout.yantik_layout_dialog_pay_options_item,
        parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayOptionsItemBinding bind(@NonNull View rootView) {
    // Resolve each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The checkbox is resolved first, so a row without it fails before the root cast and before
      // the other lookups.
      id = R.id.checkbox;
      ImageView checkbox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The cast sits after the checkbox lookup and before the rest, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point. The same reference fills both
      // the rootView and rootLayout parameters.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = com.dormeria.yantik.R.id.option_logo_view;
      FCHeadImageView optionLogoView = (FCHeadImageView) ViewBindings.findChildViewById(rootView, id);
      if (optionLogoView == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.option_name;
      TextView optionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.option_price_view;
      TextView optionPriceView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionPriceView == null) {
        break missingId;
      }

      return new DialogPayOptionsItemBinding(rootLayout, checkbox, rootLayout, optionLogoView,
          optionName, optionPriceView);
    }
    // id holds whichever of the four ids was tried last, so the message names the one that was
    // missing. getResourceName resolves it through rootView's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
