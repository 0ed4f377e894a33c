/*
 * Gives typed access to the views of a chat card layout. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, and passes it to bind. bind looks up each
 * required child by id and stops at the first one it cannot find, throwing an error that carries
 * that id's resource name. It can also wrap a view that already exists, such as a recycled list
 * item. The resulting object only holds view references and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;
import com.dormeria.yantik.base.view.IconTextBtn;

public final class ChatOppozeCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object that getRoot() returns, because bind fills it by casting the root
   * rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final FCImageView head;

  @NonNull
  public final TextView name;

  @NonNull
  public final IconTextBtn sexAge;

  @NonNull
  public final TextView signature;

  @NonNull
  public final ConstraintLayout likeLayout;

  @NonNull
  public final TextView likeText;

  private ChatOppozeCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardLayout, @NonNull FCImageView head,
      @NonNull LinearLayout cardInfo, @NonNull TextView name, @NonNull IconTextBtn sexAge,
      @NonNull TextView signature, @NonNull ImageView vip, @NonNull ImageView likeIcon,
      @NonNull ConstraintLayout likeLayout, @NonNull TextView likeText) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.head = head;
    this.name = name;
    this.sexAge = sexAge;
    this.signature = signature;
    this.likeLayout = likeLayout;
    this.likeText = likeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater gets the parent but is told not to attach, so it can build layout params of the
   * parent's type. addView then attaches the view only when asked. With attachToParent true,
   * parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ChatOppozeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yantik_layout_list_item_chat_oppize_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOppozeCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The checks run in the order written and stop at the first absent view, so id names that
    // view. For example, if head is found but chat_oppoze_card_info is absent, the error names
    // chat_oppoze_card_info.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws a
      // ClassCastException at once.
      ConstraintLayout cardLayout = (ConstraintLayout) rootView;

      id = R.id.chat_oppoze_card_head;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id. The declared type is only checked on assignment, so a view of another class with this
      // id throws a ClassCastException.
      FCImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.chat_oppoze_card_info;
      // The info, vip and like-icon views are as required as the exposed ones, and bind fails if
      // the layout lacks any of them.
      LinearLayout cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.chat_oppoze_card_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.chat_oppoze_card_sex_age;
      IconTextBtn sexAge = ViewBindings.findChildViewById(rootView, id);
      if (sexAge == null) {
        break missingId;
      }

      id = R.id.chat_oppoze_card_signature;
      TextView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.chat_oppoze_card_vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_layout;
      ConstraintLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.like_text;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      return new ChatOppozeCardBinding((ConstraintLayout) rootView, cardLayout, head, cardInfo,
          name, sexAge, signature, vip, likeIcon, likeLayout, likeText);
    }
    // This is reached only through break. getResourceName turns the numeric id into a name of the
    // form package:type/entry, for example ending in id/like_text, so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
