/*
 * Binds the rating dialog layout, giving typed access to its close button, description, rating
 * bar, title and buy text. inflate reads the layout resource and passes the root to bind. bind
 * checks eight child ids in a fixed order and stops at the first one it cannot find, throwing with
 * that id's resource name. The root must be a FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.dormeria.yantik.R;
import com.willy.ratingbar.BaseRatingBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RateDialogBinding implements ViewBinding {
  /**
   * The dialog's root view, exposed through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView descText;

  @NonNull
  public final BaseRatingBar ratingBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView toBuyText;

  private RateDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView descText, @NonNull Guideline guideline, @NonNull TextView headText,
      @NonNull ImageView imageView, @NonNull BaseRatingBar ratingBar, @NonNull TextView titleText,
      @NonNull TextView toBuyText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.descText = descText;
    this.ratingBar = ratingBar;
    this.titleText = titleText;
    this.toBuyText = toBuyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller places the returned root itself,
    // for example in a dialog window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false ensures the returned view is the layout's own root for bind to cast; attaching with a
    // null parent would fail on addView.
    View root = inflater.inflate(R.layout.yantik_layout_dialog_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateDialogBinding bind(@NonNull View rootView) {
    // CHECKSTYLE:OFF
    int id;
    // Every lookup sets id first, so leaving the block via break reports the first absent view; if
    // guideline were missing, closed and desc would already be found, and the message would name
    // guideline without checking the rest.
    missingId: {
      id = R.id.closed;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Guidelines and other children are still looked up and must exist, so removing one from the
      // layout makes bind throw.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      BaseRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = net.aihelp.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.to_buy;
      TextView toBuyText = ViewBindings.findChildViewById(rootView, id);
      if (toBuyText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new RateDialogBinding((FrameLayout) rootView, closeButton, descText, guideline,
          headText, imageView, ratingBar, titleText, toBuyText);
    }
    // CHECKSTYLE:ON
    String missingId = rootView.getResources().getResourceName(id);
    // Only a failed lookup reaches here; getResourceName renders the id as package:type/entry for
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
