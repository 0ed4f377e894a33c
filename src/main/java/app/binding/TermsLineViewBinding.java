/*
 * Inflates or wraps the yantik_layout_view_termsline layout, which has a LinearLayout root holding
 * a TextView and an ImageView. inflate builds it, attaches it to the parent only when asked, and
 * passes the root to bind. bind throws a NullPointerException naming the first of the two IDs it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TermsLineViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView termslineText;

  public final ImageView termslineView;

  private TermsLineViewBinding(LinearLayout rootView, TextView termslineText,
      ImageView termslineView) {
    this.rootView = rootView;
    this.termslineText = termslineText;
    this.termslineView = termslineView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TermsLineViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params. addView below attaches
    // the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.yantik_layout_view_termsline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TermsLineViewBinding bind(View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.termsline_text;
      // The lookup covers descendants only. If a view with this ID has another class, the implicit
      // cast throws ClassCastException.
      TextView termslineText = ViewBindings.findChildViewById(rootView, id);
      if (termslineText == null) {
        break missingId;
      }

      id = R.id.termsline_view;
      ImageView termslineView = ViewBindings.findChildViewById(rootView, id);
      if (termslineView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new TermsLineViewBinding((LinearLayout) rootView, termslineText, termslineView);
    }
    // For example, if termsline_text is present but termsline_view is missing, id is
    // R.id.termsline_view and the message ends in id/termsline_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
