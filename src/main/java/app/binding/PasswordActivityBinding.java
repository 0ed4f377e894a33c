/*
 * Binds the password entry screen's layout, exposing its two password fields, their paired image
 * buttons, the back and next controls and the toolbar as typed fields. Either inflate overload
 * builds the tree from the layout resource and hands its root to bind. bind finds each child in a
 * fixed order and fails on the first missing one, so the returned object never holds a null view.
 * The root must be a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PasswordActivityBinding implements ViewBinding {
  /**
   * The bound root, returned by getRoot typed as ConstraintLayout so callers can install it as the
   * whole content view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnNewPassword;

  @NonNull
  public final ImageView btnNewPasswordAgain;

  @NonNull
  public final EditText editNewPassword;

  @NonNull
  public final EditText editNewPasswordAgain;

  @NonNull
  public final ImageView passwordBack;

  @NonNull
  public final TextView passwordBtnNext;

  @NonNull
  public final Toolbar verifyToolbar;

  private PasswordActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnNewPassword,
      @NonNull ImageView btnNewPasswordAgain, @NonNull LinearLayout contentLay,
      @NonNull EditText editNewPassword, @NonNull EditText editNewPasswordAgain,
      @NonNull ImageView passwordBack, @NonNull TextView passwordBtnNext,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView verifyTitle,
      @NonNull Toolbar verifyToolbar) {
    this.rootView = rootView;
    this.btnNewPassword = btnNewPassword;
    this.btnNewPasswordAgain = btnNewPasswordAgain;
    this.editNewPassword = editNewPassword;
    this.editNewPasswordAgain = editNewPasswordAgain;
    this.passwordBack = passwordBack;
    this.passwordBtnNext = passwordBtnNext;
    this.verifyToolbar = verifyToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no container supplies layout params, and nothing is attached, so the
    // caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning parent in place of the layout's root, which bind
    // casts; when attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.yantik_layout_activity_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordActivityBinding bind(@NonNull View rootView) {
    // CHECKSTYLE:OFF
    int id;
    // Each id is assigned before its lookup so that, after a break, id still names the view that
    // was not found; if content_lay is missing, for instance, the two button lookups succeed first
    // and the message then names content_lay.
    missingId: {
      id = R.id.btn_new_password;
      ImageView btnNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnNewPassword == null) {
        break missingId;
      }

      id = R.id.btn_new_password_again;
      ImageView btnNewPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnNewPasswordAgain == null) {
        break missingId;
      }

      id = R.id.content_lay;
      LinearLayout contentLay = ViewBindings.findChildViewById(rootView, id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.edit_new_password;
      EditText editNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editNewPassword == null) {
        break missingId;
      }

      id = R.id.edit_new_password_again;
      EditText editNewPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (editNewPasswordAgain == null) {
        break missingId;
      }

      id = R.id.password_back;
      ImageView passwordBack = ViewBindings.findChildViewById(rootView, id);
      if (passwordBack == null) {
        break missingId;
      }

      id = R.id.password_btn_next;
      TextView passwordBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (passwordBtnNext == null) {
        break missingId;
      }

      // No lookup happens here: the root itself serves as rootLayout, so id is left unchanged and
      // this step cannot break out, but a root that is not a ConstraintLayout throws
      // ClassCastException before verify_title is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.verify_title;
      TextView verifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (verifyTitle == null) {
        break missingId;
      }

      id = R.id.verify_toolbar;
      Toolbar verifyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (verifyToolbar == null) {
        break missingId;
      }

      // Every lookup above succeeded at this point, so the constructor receives only non-null
      // views.
      return new PasswordActivityBinding((ConstraintLayout) rootView, btnNewPassword,
          btnNewPasswordAgain, contentLay, editNewPassword, editNewPasswordAgain, passwordBack,
          passwordBtnNext, rootLayout, verifyTitle, verifyToolbar);
    }
    // CHECKSTYLE:ON
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the last assigned id into a package:type/entry string, so the
    // exception says which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
