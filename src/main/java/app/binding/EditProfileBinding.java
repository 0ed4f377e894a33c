/*
 * Binds the edit-profile screen: a toolbar with back and title, a head image with a camera icon,
 * an edit group, and a photo wall group. inflate creates the tree, optionally attached to a
 * parent, and bind resolves nine ids in order, throwing at the first absent one. The back view,
 * the edit group's line and the head image are kept as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;

public final class EditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View editGroupLine;

  @NonNull
  public final FCHeadImageView head;

  private EditProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout editGroup, @NonNull View editGroupLine,
      @NonNull TextView editGroupTitle, @NonNull FCHeadImageView head,
      @NonNull ImageView headCarmera, @NonNull ConstraintLayout photoWallGroup,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.editGroupLine = editGroupLine;
    this.head = head;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the standalone form: it has no parent, so addView is never reached and no parent
    // layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only to build fitting layout params. If attachToParent is
    // true, parent has to be non-null for addView.
    View root = inflater.inflate(R.layout.yantik_layout_activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Checks go back, edit_group, edit_group_line, edit_group_title, head, head_carmera,
    // photo_wall_group, title, toolbar. For example, with the first five present and head_carmera
    // absent, the error names head_carmera.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit_group;
      ConstraintLayout editGroup = ViewBindings.findChildViewById(rootView, id);
      if (editGroup == null) {
        break missingId;
      }

      id = R.id.edit_group_line;
      // This is declared as a plain View, so any view class with this id passes without a cast
      // failure.
      View editGroupLine = ViewBindings.findChildViewById(rootView, id);
      if (editGroupLine == null) {
        break missingId;
      }

      id = R.id.edit_group_title;
      TextView editGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (editGroupTitle == null) {
        break missingId;
      }

      id = R.id.head;
      // This one must be an FCHeadImageView. Another view class with this id throws a
      // ClassCastException on assignment instead of the missing-view error.
      FCHeadImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.head_carmera;
      ImageView headCarmera = ViewBindings.findChildViewById(rootView, id);
      if (headCarmera == null) {
        break missingId;
      }

      id = R.id.photo_wall_group;
      ConstraintLayout photoWallGroup = ViewBindings.findChildViewById(rootView, id);
      if (photoWallGroup == null) {
        break missingId;
      }

      // Unlike the other ids, this one comes from net.aihelp.R rather than the app's R class.
      // findChildViewById treats it as any other int id.
      id = net.aihelp.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a wrong root class surfaces only once every
      // child was found.
      return new EditProfileBinding((ConstraintLayout) rootView, back, editGroup, editGroupLine,
          editGroupTitle, head, headCarmera, photoWallGroup, title, toolbar);
    }
    // The stored id is turned into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
