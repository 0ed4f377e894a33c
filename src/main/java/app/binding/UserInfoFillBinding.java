/*
 * Binds the root of a profile fill-in form with a head image, a camera icon, a text input and its
 * divider, a next button and a skip text, and exposes these with the back button as fields.
 * inflate builds the view, adds it to the parent only when asked, and then calls bind. bind
 * requires ten children, checked one after another, and throws a NullPointerException naming the
 * first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserInfoFillBinding implements ViewBinding {
  /**
   * This is filled by casting bind's argument, so a root that is not a ConstraintLayout fails with
   * ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final ImageView back;

  public final FCHeadImageView head;

  public final ImageView headCarmera;

  /**
   * The type here is a plain View, so a view of any class with the input_div_line id will pass.
   */
  public final View inputDivLine;

  public final EditText inputView;

  public final LinearLayout next;

  public final TextView skip;

  /**
   * headLayout, title and toolbar must be present for construction but are not kept in fields.
   */
  private UserInfoFillBinding(ConstraintLayout rootView, ImageView back, FCHeadImageView head,
      ImageView headCarmera, ConstraintLayout headLayout, View inputDivLine, EditText inputView,
      LinearLayout next, TextView skip, TextView title, Toolbar toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.head = head;
    this.headCarmera = headCarmera;
    this.inputDivLine = inputDivLine;
    this.inputView = inputView;
    this.next = next;
    this.skip = skip;
  }

  public static UserInfoFillBinding bind(View rootView) {
    // id always holds the id being looked up; if input_view is missing after the first five are
    // found, the message names input_view and next, skip, title and toolbar are never searched.
    int id = R.id.back;
    ImageView back = ViewBindings.findChildViewById(rootView, R.id.back);
    if (back != null) {
      id = R.id.head;
      FCHeadImageView head = ViewBindings.findChildViewById(rootView, R.id.head);
      if (head != null) {
        // The id name head_carmera is used as it is spelled in the resources.
        id = R.id.head_carmera;
        ImageView headCarmera = ViewBindings.findChildViewById(rootView, R.id.head_carmera);
        if (headCarmera != null) {
          id = R.id.head_layout;
          ConstraintLayout headLayout = ViewBindings.findChildViewById(rootView, R.id.head_layout);
          if (headLayout != null) {
            id = R.id.input_div_line;
            View inputDivLine = ViewBindings.findChildViewById(rootView, R.id.input_div_line);
            if (inputDivLine != null) {
              id = R.id.input_view;
              EditText inputView = ViewBindings.findChildViewById(rootView, R.id.input_view);
              if (inputView != null) {
                id = R.id.next;
                LinearLayout next = ViewBindings.findChildViewById(rootView, R.id.next);
                if (next != null) {
                  id = R.id.skip;
                  TextView skip = ViewBindings.findChildViewById(rootView, R.id.skip);
                  if (skip != null) {
                    // This id comes from a different R class than the others, but it is still
                    // looked up under this root.
                    id = net.aihelp.R.id.title;
                    TextView title = ViewBindings.findChildViewById(rootView, net.aihelp.R.id.title);
                    if (title != null) {
                      id = R.id.toolbar;
                      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                      if (toolbar != null) {
                        return new UserInfoFillBinding((ConstraintLayout) rootView, back, head, headCarmera,
                            headLayout, inputDivLine, inputView, next, skip, title, toolbar);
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

  public static UserInfoFillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Built unattached; the addView call below attaches it only on request, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.yantik_layout_fragment_fill_userinfo, parent, false);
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
