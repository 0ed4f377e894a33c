/*
 * Binds the edit-introduction screen layout: an input field under a toolbar with back, save and
 * title views. inflate either builds the tree standalone or under a given parent, then bind
 * resolves the five required ids in order and throws naming the first absent one. Only the input,
 * back and save views are exposed as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

public final class EditIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView save;

  private EditIntroBinding(@NonNull ConstraintLayout rootView, @NonNull EditText input,
      @NonNull Toolbar toolbar, @NonNull ImageView back, @NonNull TextView save,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.input = input;
    this.back = back;
    this.save = save;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the three-argument path never calls addView here and
    // the root has no parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for its layout params only. Attaching is left to addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.yantik_layout_activity_edit_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditIntroBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The lookups run in this order: input_view, toolbar, toolbar_back, toolbar_save,
    // toolbar_title. id holds whichever one was tried last when a break happens.
    missingId: {
      id = R.id.input_view;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // The toolbar and its title are required too, so bind fails if the layout lacks either, even
      // though neither is kept as a field.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.toolbar_save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeded, so a root that is not a
      // ConstraintLayout fails last, with a ClassCastException.
      return new EditIntroBinding((ConstraintLayout) rootView, input, toolbar, back, save,
          toolbarTitle);
    }
    // This is reached only by break. The message names the failed id as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
