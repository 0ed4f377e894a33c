/*
 * Binds the phone call notification layout, rooted at a ConstraintLayout, to typed fields for its
 * background, icon, title and description, its accept and cancel buttons, their animation views
 * and an experience card. The one-argument inflate delegates to the three-argument one, which
 * inflates the resource and then calls bind. bind finds each required child in turn and, only
 * after all of them are found, casts the root and builds the binding. A failed lookup ends bind
 * with a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

public final class PhoneCallNotifyBinding implements ViewBinding {
  /**
   * Private root exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FCImageView bgImage;

  @NonNull
  public final ImageView cancelButton;

  /**
   * okButton and okAnimView are separate views with separate ids, and both are required.
   */
  @NonNull
  public final ImageView okButton;

  @NonNull
  public final ImageView okAnimView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final FCImageView iconImage;

  @NonNull
  public final TextView titleText;

  /**
   * Two distinct animation views, each bound to its own id.
   */
  @NonNull
  public final ImageView userHeadAnimView1;

  @NonNull
  public final ImageView userHeadAnimView2;

  @NonNull
  public final ConstraintLayout experienceCard;

  private PhoneCallNotifyBinding(@NonNull ConstraintLayout rootView, @NonNull FCImageView bgImage,
      @NonNull ImageView cancelButton, @NonNull ImageView okButton, @NonNull ImageView okAnimView,
      @NonNull TextView descText, @NonNull FCImageView iconImage, @NonNull TextView titleText,
      @NonNull ImageView userHeadAnimView1, @NonNull ImageView userHeadAnimView2,
      @NonNull ConstraintLayout experienceCard) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.okAnimView = okAnimView;
    this.descText = descText;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.userHeadAnimView1 = userHeadAnimView1;
    this.userHeadAnimView2 = userHeadAnimView2;
    this.experienceCard = experienceCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneCallNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater creates no layout params for the root, so layout_ attributes on
    // the root element are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneCallNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root; attaching, when asked,
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.yantik_layout_activity_phone_call_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneCallNotifyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Unlike bindings that cast the root first, this one casts only at construction, so a root of
    // the wrong type passes every lookup and then fails with ClassCastException.
    missingId: {
      // id is updated before each lookup so a break leaves it naming the missing view.
      id = R.id.bg_image;
      // A view with this id that is not an FCImageView fails with ClassCastException at this
      // assignment, because findChildViewById is generic.
      FCImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      ImageView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.btn_ok_anim_view;
      ImageView okAnimView = ViewBindings.findChildViewById(rootView, id);
      if (okAnimView == null) {
        break missingId;
      }

      id = R.id.notify_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.notify_icon;
      FCImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.notify_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.user_head_anim_view_1;
      ImageView userHeadAnimView1 = ViewBindings.findChildViewById(rootView, id);
      if (userHeadAnimView1 == null) {
        break missingId;
      }

      id = R.id.user_head_anim_view_2;
      ImageView userHeadAnimView2 = ViewBindings.findChildViewById(rootView, id);
      if (userHeadAnimView2 == null) {
        break missingId;
      }

      id = R.id.view_experience_card;
      ConstraintLayout experienceCard = ViewBindings.findChildViewById(rootView, id);
      if (experienceCard == null) {
        break missingId;
      }

      // Reached only when all ten lookups have found a view.
      return new PhoneCallNotifyBinding((ConstraintLayout) rootView, bgImage, cancelButton,
          okButton, okAnimView, descText, iconImage, titleText, userHeadAnimView1, userHeadAnimView2,
          experienceCard);
    }
    // Reached only through a break. For example, if btn_ok_anim_view is absent, id holds that id
    // and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
