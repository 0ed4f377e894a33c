/*
 * Binds the root of a panel with cancel and confirm buttons and two gender groups, and exposes
 * those four as fields. inflate and inflateDetached build the view and then call bind, which looks
 * up seven children in order. The root is also used as the panel layout itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GenderSelectionPanelBinding implements ViewBinding {
  /**
   * The same view object is passed as both rootView and panelLayout, so getRoot returns the panel.
   */
  private final ConstraintLayout rootView;

  public final TextView cancelBtn;

  public final TextView confirmBtn;

  public final RelativeLayout femaleGroup;

  public final RelativeLayout maleGroup;

  /**
   * femaleText, head, maleText and panelLayout must be supplied, but they are not stored in any
   * field.
   */
  private GenderSelectionPanelBinding(ConstraintLayout rootView, TextView cancelBtn, TextView confirmBtn,
      RelativeLayout femaleGroup, TextView femaleText, RelativeLayout head, RelativeLayout maleGroup,
      TextView maleText, ConstraintLayout panelLayout) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.femaleGroup = femaleGroup;
    this.maleGroup = maleGroup;
  }

  public static GenderSelectionPanelBinding bind(View rootView) {
    // id is set to each view's id before that view is looked up; if male_text is missing, the six
    // earlier views have been found and the message names male_text.
    int id = R.id.cancel_btn;
    TextView cancelBtn = ViewBindings.findChildViewById(rootView, R.id.cancel_btn);
    if (cancelBtn != null) {
      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, R.id.confirm_btn);
      if (confirmBtn != null) {
        id = R.id.female_group;
        RelativeLayout femaleGroup = ViewBindings.findChildViewById(rootView, R.id.female_group);
        if (femaleGroup != null) {
          id = R.id.female_text;
          TextView femaleText = ViewBindings.findChildViewById(rootView, R.id.female_text);
          if (femaleText != null) {
            id = R.id.head;
            RelativeLayout head = ViewBindings.findChildViewById(rootView, R.id.head);
            if (head != null) {
              id = R.id.male_group;
              RelativeLayout maleGroup = ViewBindings.findChildViewById(rootView, R.id.male_group);
              if (maleGroup != null) {
                id = R.id.male_text;
                TextView maleText = ViewBindings.findChildViewById(rootView, R.id.male_text);
                if (maleText != null) {
                  // The panel is the root, so there is no lookup and id is not updated; a root
                  // that is not a ConstraintLayout fails right here with ClassCastException, not
                  // through the missing-view path.
                  ConstraintLayout panelLayout = (ConstraintLayout) rootView;
                  return new GenderSelectionPanelBinding((ConstraintLayout) rootView, cancelBtn, confirmBtn,
                      femaleGroup, femaleText, head, maleGroup, maleText, panelLayout);
                }
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static GenderSelectionPanelBinding inflateDetached(LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  public static GenderSelectionPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Built unattached; the addView call below handles attaching, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.yantik_layout_panel_gender_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
