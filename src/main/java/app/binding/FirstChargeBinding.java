/*
 * Binds the first-charge offer view. inflate creates its layout and passes the root to bind, which
 * finds each required child by id. bind stops at the first missing child with a
 * NullPointerException naming it, and otherwise builds the binding through the private
 * constructor. Callers then reach the close button, countdown text, video player and its mask, pay
 * option views and text image through the public fields, and the root through getRoot. The root
 * layout must be a ConstraintLayout, since bind casts it.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class FirstChargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final View playerMask;

  @NonNull
  public final TextView payOptionCoins;

  @NonNull
  public final TextView payOptionDiscount;

  @NonNull
  public final ConstraintLayout payOptionLayout;

  @NonNull
  public final TextView payOptionPrice;

  @NonNull
  public final FCImageView textImage;

  /**
   * Refers to the root ConstraintLayout itself, the same object getRoot returns, not to a child
   * found by id.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Maps ids onto field names, such as close to closeButton, media_player_view to playerView and
   * media_player_view_mask to playerMask; the Guideline v1 is received but kept in no field.
   */
  private FirstChargeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView countDownText, @NonNull PlayerView mediaPlayerView,
      @NonNull View mediaPlayerViewMask, @NonNull TextView payOptionCoins,
      @NonNull TextView payOptionDiscount, @NonNull ConstraintLayout payOptionLay,
      @NonNull TextView payOptionPrice, @NonNull FCImageView textImg, @NonNull Guideline v1,
      @NonNull ConstraintLayout topLay) {
    this.rootView = rootView;
    this.closeButton = close;
    this.countDownText = countDownText;
    this.playerView = mediaPlayerView;
    this.playerMask = mediaPlayerViewMask;
    this.payOptionCoins = payOptionCoins;
    this.payOptionDiscount = payOptionDiscount;
    this.payOptionLayout = payOptionLay;
    this.payOptionPrice = payOptionPrice;
    this.textImage = textImg;
    this.topLayout = topLay;
  }

  @NonNull
  public static FirstChargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is reassigned before every lookup so the code after the block can report the one that
      // came back null. For example, when media_player_view is absent, the checks for close and
      // count_down_text pass and the message names media_player_view.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.count_down_text;
      TextView countDownText = ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      id = R.id.media_player_view;
      PlayerView mediaPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerView == null) {
        break missingId;
      }

      id = R.id.media_player_view_mask;
      View mediaPlayerViewMask = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerViewMask == null) {
        break missingId;
      }

      id = R.id.pay_option_coins;
      TextView payOptionCoins = ViewBindings.findChildViewById(rootView, id);
      if (payOptionCoins == null) {
        break missingId;
      }

      id = R.id.pay_option_discount;
      TextView payOptionDiscount = ViewBindings.findChildViewById(rootView, id);
      if (payOptionDiscount == null) {
        break missingId;
      }

      id = R.id.pay_option_lay;
      ConstraintLayout payOptionLay = ViewBindings.findChildViewById(rootView, id);
      if (payOptionLay == null) {
        break missingId;
      }

      id = R.id.pay_option_price;
      TextView payOptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (payOptionPrice == null) {
        break missingId;
      }

      id = R.id.text_img;
      FCImageView textImg = ViewBindings.findChildViewById(rootView, id);
      if (textImg == null) {
        break missingId;
      }

      // v1 is required like the other children, so a layout without this guideline also fails bind
      // even though no field exposes it.
      id = R.id.v1;
      Guideline v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // The root is cast here and again in the constructor call; both casts refer to the same
      // view, so topLayout and getRoot return one object.
      ConstraintLayout topLay = (ConstraintLayout) rootView;

      return new FirstChargeBinding((ConstraintLayout) rootView, close, countDownText,
          mediaPlayerView, mediaPlayerViewMask, payOptionCoins, payOptionDiscount, payOptionLay,
          payOptionPrice, textImg, v1, topLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FirstChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument false makes inflate return the new layout root, sized with the parent's
    // layout params, instead of the parent. addView then attaches it, so attachToParent true with
    // a null parent throws.
    View root = inflater.inflate(R.layout.yantik_layout_view_operational_ac_first_charge, parent,
        false);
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
