/*
 * Binds a list item that shows one profile card, with head image, country, gender, name, price and
 * status and call indicators, exposing those views as typed fields. inflate reads the layout
 * resource and passes its root to bind, which resolves fifteen child ids in order and then treats
 * the root itself as a ConstraintLayout. A missing child stops binding at the first gap and throws
 * an exception naming its resource id, so a returned binding never holds a null view. Only the
 * three-argument inflate exists, so callers always state a parent and whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;
import com.dormeria.yantik.base.view.IconTextBtn;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SpecialityCollectItemBinding implements ViewBinding {
  /**
   * The item's root ConstraintLayout, separate from coverBg, which is a nested ConstraintLayout
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final TextView countryText;

  /**
   * Typed as the head image view class, even though it sits in the country row, so the flag is
   * loaded through the same image view type as the avatar.
   */
  @NonNull
  public final FCHeadImageView countryView;

  @NonNull
  public final ConstraintLayout coverBg;

  @NonNull
  public final IconTextBtn genderLayout;

  @NonNull
  public final FCHeadImageView headView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView onCallView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView statusView;

  private SpecialityCollectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout countryLayout, @NonNull TextView countryText,
      @NonNull FCHeadImageView countryView, @NonNull ConstraintLayout coverBg,
      @NonNull IconTextBtn genderLayout, @NonNull FCHeadImageView headView,
      @NonNull TextView minUnint, @NonNull TextView nameText, @NonNull ImageView onCallView,
      @NonNull TextView priceText, @NonNull LinearLayout priceLay,
      @NonNull ConstraintLayout rootLayout, @NonNull Space spacer, @NonNull ImageView statusView,
      @NonNull TextView vipDesc, @NonNull ImageView vipIcon) {
    this.rootView = rootView;
    this.countryLayout = countryLayout;
    this.countryText = countryText;
    this.countryView = countryView;
    this.coverBg = coverBg;
    this.genderLayout = genderLayout;
    this.headView = headView;
    this.nameText = nameText;
    this.onCallView = onCallView;
    this.priceText = priceText;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Suited to list adapters that pass the row's container as parent; attachToParent true requires
   * that parent be non-null, because addView is called on it.
   */
  @NonNull
  public static SpecialityCollectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root, not parent, which bind
    // requires for its casts, while parent still shapes the layout params.
    View root = inflater.inflate(R.layout.yantik_layout_list_item_speciality_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialityCollectItemBinding bind(@NonNull View rootView) {
    // CHECKSTYLE:OFF
    int id;
    // id is updated before every lookup, so a break carries the failing id to the message below;
    // for example, if price_lay is absent, the eleven lookups before it succeed, and the error
    // names price_lay without checking spacer or anything after it.
    missingId: {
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

      id = R.id.cover_bg;
      ConstraintLayout coverBg = ViewBindings.findChildViewById(rootView, id);
      if (coverBg == null) {
        break missingId;
      }

      id = R.id.gender_layout;
      IconTextBtn genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.head_view;
      FCHeadImageView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.min_unint;
      TextView minUnint = ViewBindings.findChildViewById(rootView, id);
      if (minUnint == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.oncall_view;
      ImageView onCallView = ViewBindings.findChildViewById(rootView, id);
      if (onCallView == null) {
        break missingId;
      }

      id = R.id.price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.price_lay;
      LinearLayout priceLay = ViewBindings.findChildViewById(rootView, id);
      if (priceLay == null) {
        break missingId;
      }

      // Not a lookup: the root is cast directly, so id keeps the price_lay value and this step
      // never breaks, but a non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = net.aihelp.R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.status_view;
      ImageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.vip_desc;
      TextView vipDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found their views, so every constructor argument is
      // non-null.
      return new SpecialityCollectItemBinding((ConstraintLayout) rootView, countryLayout,
          countryText, countryView, coverBg, genderLayout, headView, minUnint, nameText, onCallView,
          priceText, priceLay, rootLayout, spacer, statusView, vipDesc, vipIcon);
    }
    // CHECKSTYLE:ON
    String missingId = rootView.getResources().getResourceName(id);
    // The id left by the failed lookup is turned into a package:type/entry name, so the message
    // identifies the child the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
