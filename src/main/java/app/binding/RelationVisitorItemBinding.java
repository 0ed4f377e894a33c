/*
 * Binds one relation visitor list item. inflate creates the layout and passes its root to bind,
 * which looks up each required child by id, stops at the first null and throws a
 * NullPointerException naming it. On success the private constructor stores the avatar, country,
 * nickname, price, unit, online and on-call views in public fields, and getRoot returns the
 * ConstraintLayout root. bind casts the root partway through its lookups, so the root type is
 * checked before the last two children.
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

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

public final class RelationVisitorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final FCHeadImageView countryView;

  @NonNull
  public final FCImageView headView;

  @NonNull
  public final ConstraintLayout infoLayout;

  /**
   * Holds the view with id min_unint.
   */
  @NonNull
  public final TextView minUnit;

  @NonNull
  public final TextView nickname;

  /**
   * Set from oncall_lay; the separate oncall_view image is also required by bind but has no field.
   */
  @NonNull
  public final ConstraintLayout oncallLayout;

  @NonNull
  public final ImageView onlineView;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView unitView;

  /**
   * Stores rootView and the eleven exposed views; oncallView, rootLay and shapeBg are received
   * without being kept, and rootLay is the root itself.
   */
  private RelationVisitorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout countryLayout, @NonNull TextView countryText,
      @NonNull FCHeadImageView countryView, @NonNull FCImageView headView,
      @NonNull ConstraintLayout infoLay, @NonNull TextView minUnit, @NonNull TextView nickname,
      @NonNull ConstraintLayout oncallLay, @NonNull ImageView oncallView,
      @NonNull ImageView onlineView, @NonNull TextView price, @NonNull ConstraintLayout rootLay,
      @NonNull FCHeadImageView shapeBg, @NonNull ImageView unitView) {
    this.rootView = rootView;
    this.countryLayout = countryLayout;
    this.countryText = countryText;
    this.countryView = countryView;
    this.headView = headView;
    this.infoLayout = infoLay;
    this.minUnit = minUnit;
    this.nickname = nickname;
    this.oncallLayout = oncallLay;
    this.onlineView = onlineView;
    this.price = price;
    this.unitView = unitView;
  }

  @NonNull
  public static RelationVisitorItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it on the failing child. With country_text
      // absent, country_layout passes and the message names country_text.
      id = R.id.country_layout;
      LinearLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.country_text;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.country_view;
      FCHeadImageView countryView = ViewBindings.findChildViewById(rootView, id);
      if (countryView == null) {
        break missingId;
      }

      id = R.id.head_view;
      FCImageView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.info_lay;
      ConstraintLayout infoLay = ViewBindings.findChildViewById(rootView, id);
      if (infoLay == null) {
        break missingId;
      }

      id = R.id.min_unint;
      TextView minUnit = ViewBindings.findChildViewById(rootView, id);
      if (minUnit == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.oncall_lay;
      ConstraintLayout oncallLay = ViewBindings.findChildViewById(rootView, id);
      if (oncallLay == null) {
        break missingId;
      }

      id = R.id.oncall_view;
      ImageView oncallView = ViewBindings.findChildViewById(rootView, id);
      if (oncallView == null) {
        break missingId;
      }

      id = R.id.online_view;
      ImageView onlineView = ViewBindings.findChildViewById(rootView, id);
      if (onlineView == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // This cast runs before the shape_bg and unit_view lookups. A root that is not a
      // ConstraintLayout throws ClassCastException even if those children are also missing, while
      // a missing earlier child is still reported first.
      ConstraintLayout rootLay = (ConstraintLayout) rootView;

      // shape_bg is typed FCHeadImageView, the same class as country_view, and a null here ends
      // bind with its id in the message like the others.
      id = R.id.shape_bg;
      FCHeadImageView shapeBg = ViewBindings.findChildViewById(rootView, id);
      if (shapeBg == null) {
        break missingId;
      }

      id = R.id.unit_view;
      ImageView unitView = ViewBindings.findChildViewById(rootView, id);
      if (unitView == null) {
        break missingId;
      }

      return new RelationVisitorItemBinding((ConstraintLayout) rootView, countryLayout, countryText,
          countryView, headView, infoLay, minUnit, nickname, oncallLay, oncallView, onlineView,
          price, rootLay, shapeBg, unitView);
    }
    // Runs only after a break from the block above, since the success path returns from inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RelationVisitorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with false returns the item root itself, laid out with the parent's params when a
    // parent is given. attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_relation_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
