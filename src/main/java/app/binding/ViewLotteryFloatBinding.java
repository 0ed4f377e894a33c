/*
 * Binds a floating overlay layout made of two ConstraintLayout groups, two countdown TextViews,
 * two ImageViews and a FrameAnimationDrawableImageView. inflate creates the layout and calls bind,
 * which looks up the seven child views by id and builds the binding. The root is exposed twice,
 * through getRoot and as the public rootLayout field. A missing id stops bind with an exception
 * that names it.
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

import com.dormeria.base.ui.view.FrameAnimationDrawableImageView;
import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewLotteryFloatBinding implements ViewBinding {
  /**
   * Same object as rootLayout, because bind casts the root twice and passes both results.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout firstChargeFloat;

  @NonNull
  public final TextView firstChargeFloatCountDown;

  @NonNull
  public final ImageView firstChargeImg;

  @NonNull
  public final ConstraintLayout lotteryFloat;

  /**
   * bind casts the lottery_float_bg view to FrameAnimationDrawableImageView, so the layout must
   * declare that class or a subclass under that id.
   */
  @NonNull
  public final FrameAnimationDrawableImageView lotteryFloatBg;

  @NonNull
  public final TextView lotteryFloatCountDown;

  @NonNull
  public final ImageView lotteryFloatSlogonText;

  /**
   * Public reference to the root, letting callers reach it without calling getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private ViewLotteryFloatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout firstChargeFloat,
      @NonNull TextView firstChargeFloatCountDown, @NonNull ImageView firstChargeImg,
      @NonNull ConstraintLayout lotteryFloat,
      @NonNull FrameAnimationDrawableImageView lotteryFloatBg,
      @NonNull TextView lotteryFloatCountDown, @NonNull ImageView lotteryFloatSlogonText,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.firstChargeFloat = firstChargeFloat;
    this.firstChargeFloatCountDown = firstChargeFloatCountDown;
    this.firstChargeImg = firstChargeImg;
    this.lotteryFloat = lotteryFloat;
    this.lotteryFloatBg = lotteryFloatBg;
    this.lotteryFloatCountDown = lotteryFloatCountDown;
    this.lotteryFloatSlogonText = lotteryFloatSlogonText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLotteryFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here so that bind gets the float root itself. A non-null parent only lends
    // LayoutParams.
    View root = inflater.inflate(R.layout.yantik_layout_view_lottery_float, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException. The view is
    // attached before bind, so it stays attached if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLotteryFloatBinding bind(@NonNull View rootView) {
    // Resolve each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups follow the constructor order, the first_charge views first and then the lottery
      // views. When several ids are missing, the earliest one in this order is reported.
      id = R.id.first_charge_float;
      ConstraintLayout firstChargeFloat = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstChargeFloat == null) {
        break missingId;
      }

      id = R.id.first_charge_float_count_down;
      TextView firstChargeFloatCountDown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstChargeFloatCountDown == null) {
        break missingId;
      }

      id = R.id.first_charge_img;
      ImageView firstChargeImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstChargeImg == null) {
        break missingId;
      }

      id = R.id.lottery_float;
      ConstraintLayout lotteryFloat = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lotteryFloat == null) {
        break missingId;
      }

      id = R.id.lottery_float_bg;
      FrameAnimationDrawableImageView lotteryFloatBg =
          (FrameAnimationDrawableImageView) ViewBindings.findChildViewById(rootView, id);
      if (lotteryFloatBg == null) {
        break missingId;
      }

      id = R.id.lottery_float_count_down;
      TextView lotteryFloatCountDown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lotteryFloatCountDown == null) {
        break missingId;
      }

      id = R.id.lottery_float_slogon_text;
      ImageView lotteryFloatSlogonText = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lotteryFloatSlogonText == null) {
        break missingId;
      }

      // Cast after all seven lookups, so a root of another type fails with ClassCastException only
      // once every child was found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ViewLotteryFloatBinding((ConstraintLayout) rootView, firstChargeFloat,
          firstChargeFloatCountDown, firstChargeImg, lotteryFloat, lotteryFloatBg,
          lotteryFloatCountDown, lotteryFloatSlogonText, rootLayout);
    }
    // id still holds the id whose lookup returned null. getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
