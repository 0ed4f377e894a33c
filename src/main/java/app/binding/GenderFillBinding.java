/*
 * Binds the root of a fill-in form with a back button, a birthday row, two gender groups and a
 * next button. inflate builds the view, adds it to the parent only when asked, and then calls
 * bind. bind requires eleven children, checked one by one in a fixed order, and throws a
 * NullPointerException naming the first id that returns no view. Six of those children and the
 * root are exposed as fields; the rest are only checked for presence.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GenderFillBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout to fill this field, so any other root type fails
   * with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final ImageView back;

  public final ConstraintLayout birthdayLayout;

  public final TextView birthdayText;

  public final LinearLayout femaleGroup;

  public final LinearLayout maleGroup;

  public final LinearLayout next;

  /**
   * The constructor takes twelve views but keeps six of them and the root; birthdayTips,
   * genderLayout, genderTips, title and toolbar must exist but are dropped after construction.
   */
  private GenderFillBinding(ConstraintLayout rootView, ImageView back, ConstraintLayout birthdayLayout,
      TextView birthdayText, LinearLayout birthdayTips, LinearLayout femaleGroup,
      ConstraintLayout genderLayout, LinearLayout genderTips, LinearLayout maleGroup,
      LinearLayout next, TextView title, Toolbar toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.birthdayLayout = birthdayLayout;
    this.birthdayText = birthdayText;
    this.femaleGroup = femaleGroup;
    this.maleGroup = maleGroup;
    this.next = next;
  }

  public static GenderFillBinding bind(View rootView) {
    // id follows each lookup as it happens; if female_group is missing after back,
    // birthday_layout, birthday_text and birthday_tips are found, the message names female_group
    // and the later six are never searched.
    int id = R.id.back;
    ImageView back = ViewBindings.findChildViewById(rootView, R.id.back);
    if (back != null) {
      id = R.id.birthday_layout;
      ConstraintLayout birthdayLayout = ViewBindings.findChildViewById(rootView, R.id.birthday_layout);
      if (birthdayLayout != null) {
        id = R.id.birthday_text;
        TextView birthdayText = ViewBindings.findChildViewById(rootView, R.id.birthday_text);
        if (birthdayText != null) {
          id = R.id.birthday_tips;
          LinearLayout birthdayTips = ViewBindings.findChildViewById(rootView, R.id.birthday_tips);
          if (birthdayTips != null) {
            id = R.id.female_group;
            LinearLayout femaleGroup = ViewBindings.findChildViewById(rootView, R.id.female_group);
            if (femaleGroup != null) {
              id = R.id.gender_layout;
              ConstraintLayout genderLayout = ViewBindings.findChildViewById(rootView, R.id.gender_layout);
              if (genderLayout != null) {
                id = R.id.gender_tips;
                LinearLayout genderTips = ViewBindings.findChildViewById(rootView, R.id.gender_tips);
                if (genderTips != null) {
                  id = R.id.male_group;
                  LinearLayout maleGroup = ViewBindings.findChildViewById(rootView, R.id.male_group);
                  if (maleGroup != null) {
                    id = R.id.next;
                    LinearLayout next = ViewBindings.findChildViewById(rootView, R.id.next);
                    if (next != null) {
                      // title is looked up by an id from a different R class than the others, but
                      // it is still searched for under this root.
                      id = net.aihelp.R.id.title;
                      TextView title = ViewBindings.findChildViewById(rootView, net.aihelp.R.id.title);
                      if (title != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                        if (toolbar != null) {
                          return new GenderFillBinding((ConstraintLayout) rootView, back, birthdayLayout,
                              birthdayText, birthdayTips, femaleGroup, genderLayout, genderTips, maleGroup,
                              next, title, toolbar);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName turns the last id tried into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static GenderFillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Built unattached so the addView call below decides whether to attach; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.yantik_layout_fragment_fill_gender, parent, false);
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
