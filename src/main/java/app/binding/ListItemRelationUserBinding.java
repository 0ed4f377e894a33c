/*
 * Binds the views of one user row in a list. inflate creates the row and calls bind, which
 * resolves ten child views by id in a fixed order, casts the root to RelativeLayout and passes
 * them to the private constructor. The row includes an IconTextBtn and two FCHeadImageView
 * instances, so those ids must carry exactly those view classes. bind fails with an exception
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;
import com.dormeria.yantik.base.view.IconTextBtn;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemRelationUserBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed RelativeLayout to match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView callBtn;

  /**
   * bind casts the follow_btn view to IconTextBtn, so a plain widget under that id fails with
   * ClassCastException.
   */
  @NonNull
  public final IconTextBtn followBtn;

  @NonNull
  public final ImageView imgGender;

  @NonNull
  public final LinearLayout layoutGender;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView textAge;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final FCHeadImageView userHead;

  /**
   * Called only from bind after all ten lookups succeeded. bind also resolves imgCountry and
   * textCountry, so a row lacking either of them never reaches this constructor.
   */
  private ListItemRelationUserBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView callBtn, @NonNull IconTextBtn followBtn,
      @NonNull FCHeadImageView imgCountry, @NonNull ImageView imgGender,
      @NonNull LinearLayout layoutGender, @NonNull TextView name, @NonNull TextView textAge,
      @NonNull TextView textCountry, @NonNull TextView textDate,
      @NonNull FCHeadImageView userHead) {
    this.rootView = rootView;
    this.callBtn = callBtn;
    this.followBtn = followBtn;
    this.imgGender = imgGender;
    this.layoutGender = layoutGender;
    this.name = name;
    this.textAge = textAge;
    this.textDate = textDate;
    this.userHead = userHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRelationUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so that bind receives the row root rather than parent. parent
    // still supplies LayoutParams when it is non-null.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_relation_user, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRelationUserBinding bind(@NonNull View rootView) {
    // Resolve each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.call_btn;
      ImageView callBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      IconTextBtn followBtn = (IconTextBtn) ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      // img_country is an FCHeadImageView like user_head, so both casts need that view class or a
      // subclass in the layout.
      id = R.id.img_country;
      FCHeadImageView imgCountry = (FCHeadImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCountry == null) {
        break missingId;
      }

      id = R.id.img_gender;
      ImageView imgGender = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgGender == null) {
        break missingId;
      }

      id = R.id.layout_gender;
      LinearLayout layoutGender = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutGender == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.text_age;
      TextView textAge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAge == null) {
        break missingId;
      }

      id = R.id.text_country;
      TextView textCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCountry == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.user_head;
      FCHeadImageView userHead = (FCHeadImageView) ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all ten lookups, so missing children are reported
      // before a wrong root type.
      return new ListItemRelationUserBinding((RelativeLayout) rootView, callBtn, followBtn,
          imgCountry, imgGender, layoutGender, name, textAge, textCountry, textDate, userHead);
    }
    // id holds the lookup that failed. For example, if text_age is absent, the message names
    // text_age, and text_country, text_date and user_head are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
