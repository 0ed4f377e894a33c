/*
 * Binds the rating panel layout, rooted in a LinearLayout, to typed references for its cancel and
 * commit buttons, its rating bar, its rating description and its tag chip group. Either inflate
 * overload inflates the layout unattached and delegates to bind. bind checks seven child ids in a
 * fixed order, treats the root as rootLayout, and throws on the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;
import com.google.android.material.chip.ChipGroup;

public final class RatingPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView commit;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingDesc;

  /**
   * A ChipGroup from the Material components library, found under the id tag_layout.
   */
  @NonNull
  public final ChipGroup tagLayout;

  private RatingPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomBtnLayout,
      @NonNull TextView cancel, @NonNull TextView commit, @NonNull RatingBar ratingBar,
      @NonNull TextView ratingDesc, @NonNull LinearLayout rootLayout,
      @NonNull ChipGroup tagLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.commit = commit;
    this.ratingBar = ratingBar;
    this.ratingDesc = ratingDesc;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the panel root itself; when attachToParent is true the root is
    // added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.yantik_layout_panel_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup exits the block with id still naming that view; later ids are not
    // searched.
    missingId: {
      id = R.id.bottom_btn_layout;
      LinearLayout bottomBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      // The ids ratingBar, ratingDesc and textView are camel-cased in the layout, unlike the
      // others, and must match exactly.
      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingDesc;
      TextView ratingDesc = ViewBindings.findChildViewById(rootView, id);
      if (ratingDesc == null) {
        break missingId;
      }

      // findChildViewById only searches descendants, so the root is taken directly as rootLayout;
      // a root that is not a LinearLayout throws ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tag_layout;
      ChipGroup tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // textView must be present for bind to succeed, just like the views kept as fields.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new RatingPanelBinding((LinearLayout) rootView, bottomBtnLayout, cancel, commit,
          ratingBar, ratingDesc, rootLayout, tagLayout, textView);
    }
    // The message names the single failing id, e.g. a name ending in id/tag_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
