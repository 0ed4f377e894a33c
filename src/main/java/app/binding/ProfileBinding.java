/*
 * Binds the profile fragment layout to typed references for its balance, do-not-disturb, edit,
 * head image, name, code, VIP, visitor, settings and WhatsApp views. inflate inflates the layout
 * unattached, optionally adds it to a parent, and delegates to bind. bind checks 31 child ids in a
 * fixed order, treats the root itself as rootLayout, and throws a NullPointerException naming the
 * first absent id. The constructor then keeps a subset of the found views as public fields,
 * renaming a few of them on the way.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.base.ui.view.IosSwitchView;
import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balanceCount;

  @NonNull
  public final ConstraintLayout balanceLayout;

  @NonNull
  public final IosSwitchView disturbSwitch;

  @NonNull
  public final ImageView editView;

  @NonNull
  public final ConstraintLayout footLayout;

  @NonNull
  public final FCHeadImageView headView;

  /**
   * Holds the view found under the id name; the constructor's name parameter is stored here.
   */
  @NonNull
  public final TextView nameView;

  /**
   * Same object as the one getRoot returns, exposed under this name as well.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout settingLayout;

  /**
   * Holds the view found under top_lay, typed as a plain View so any view class with that id
   * binds.
   */
  @NonNull
  public final View topLayout;

  @NonNull
  public final TextView ucodeView;

  @NonNull
  public final TextView vipExpiredText;

  @NonNull
  public final ImageView vipView;

  @NonNull
  public final LinearLayout visitorGroup;

  @NonNull
  public final ConstraintLayout visitorLayout;

  @NonNull
  public final TextView vistorTips;

  @NonNull
  public final ConstraintLayout whatsappLayout;

  /**
   * Takes every looked-up view in bind's order, plus the root twice: once as rootView and once as
   * rootLayout.
   */
  private ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView balanceCount,
      @NonNull ImageView balanceIcon, @NonNull ConstraintLayout balanceLayout,
      @NonNull TextView balanceText, @NonNull ConstraintLayout disturbLayout,
      @NonNull IosSwitchView disturbSwitch, @NonNull ImageView disturbView,
      @NonNull ImageView editView, @NonNull ImageView feedbackArrow,
      @NonNull ConstraintLayout footLayout, @NonNull FCHeadImageView headView,
      @NonNull NestedScrollView menuLayout, @NonNull ConstraintLayout menuTopLayout,
      @NonNull TextView name, @NonNull ImageView openVipLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout settingLayout,
      @NonNull ImageView settingView, @NonNull ImageView settingArrow,
      @NonNull LinearLayout tipLay, @NonNull View topLay, @NonNull TextView ucodeView,
      @NonNull TextView vipExpiredText, @NonNull ImageView vipHead, @NonNull TextView vipLogo,
      @NonNull ImageView vipView, @NonNull LinearLayout visitorGroup,
      @NonNull ConstraintLayout visitorLayout, @NonNull TextView vistorTips,
      @NonNull ConstraintLayout whatsappLayout, @NonNull ImageView whatsappView,
      @NonNull ImageView wlmIcon) {
    this.rootView = rootView;
    this.balanceCount = balanceCount;
    this.balanceLayout = balanceLayout;
    this.disturbSwitch = disturbSwitch;
    this.editView = editView;
    this.footLayout = footLayout;
    this.headView = headView;
    // name becomes nameView, and below topLay becomes topLayout; the other kept fields keep their
    // parameter names.
    this.nameView = name;
    this.rootLayout = rootLayout;
    this.settingLayout = settingLayout;
    this.topLayout = topLay;
    this.ucodeView = ucodeView;
    this.vipExpiredText = vipExpiredText;
    this.vipView = vipView;
    this.visitorGroup = visitorGroup;
    this.visitorLayout = visitorLayout;
    this.vistorTips = vistorTips;
    this.whatsappLayout = whatsappLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root, which bind needs, while a non-null parent
    // still supplies layout params. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.yantik_layout_fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup jumps past the return to the error code below with id naming that view; the
    // order here decides which id is reported when several are absent.
    missingId: {
      id = R.id.balance_count;
      TextView balanceCount = ViewBindings.findChildViewById(rootView, id);
      if (balanceCount == null) {
        break missingId;
      }

      id = R.id.balance_icon;
      ImageView balanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (balanceIcon == null) {
        break missingId;
      }

      id = R.id.balance_layout;
      ConstraintLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.disturb_layout;
      ConstraintLayout disturbLayout = ViewBindings.findChildViewById(rootView, id);
      if (disturbLayout == null) {
        break missingId;
      }

      id = R.id.disturb_switch;
      // disturbSwitch must resolve to an IosSwitchView; findChildViewById's generic return is cast
      // to that type, so a view of another class under this id throws ClassCastException.
      IosSwitchView disturbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (disturbSwitch == null) {
        break missingId;
      }

      id = R.id.disturb_view;
      ImageView disturbView = ViewBindings.findChildViewById(rootView, id);
      if (disturbView == null) {
        break missingId;
      }

      id = R.id.edit_view;
      ImageView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.feedback_arrow;
      ImageView feedbackArrow = ViewBindings.findChildViewById(rootView, id);
      if (feedbackArrow == null) {
        break missingId;
      }

      id = R.id.foot_layout;
      ConstraintLayout footLayout = ViewBindings.findChildViewById(rootView, id);
      if (footLayout == null) {
        break missingId;
      }

      id = R.id.head_view;
      // headView is typed as FCHeadImageView, so the view under head_view must be of that class or
      // a subclass.
      FCHeadImageView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      // menuLayout and the lookups that follow are required even when their view is not kept as a
      // field; removing any of them from the layout makes bind throw.
      NestedScrollView menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.menu_top_layout;
      ConstraintLayout menuTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuTopLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.open_vip_layout;
      ImageView openVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (openVipLayout == null) {
        break missingId;
      }

      // The root cannot be found through findChildViewById, which searches only descendants, so it
      // is cast directly; a root of another type throws ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.setting_layout;
      ConstraintLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.setting_view;
      ImageView settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      // The id settting_arrow supplies the settingArrow parameter; renaming the id in the layout
      // requires changing it here too.
      id = R.id.settting_arrow;
      ImageView settingArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingArrow == null) {
        break missingId;
      }

      id = R.id.tip_lay;
      LinearLayout tipLay = ViewBindings.findChildViewById(rootView, id);
      if (tipLay == null) {
        break missingId;
      }

      id = R.id.top_lay;
      // Typed as a plain View, so this check only confirms that some view carries top_lay, not its
      // class.
      View topLay = ViewBindings.findChildViewById(rootView, id);
      if (topLay == null) {
        break missingId;
      }

      id = R.id.ucode_view;
      TextView ucodeView = ViewBindings.findChildViewById(rootView, id);
      if (ucodeView == null) {
        break missingId;
      }

      id = R.id.vip_expired_text;
      TextView vipExpiredText = ViewBindings.findChildViewById(rootView, id);
      if (vipExpiredText == null) {
        break missingId;
      }

      id = R.id.vip_head;
      ImageView vipHead = ViewBindings.findChildViewById(rootView, id);
      if (vipHead == null) {
        break missingId;
      }

      id = R.id.vip_logo;
      TextView vipLogo = ViewBindings.findChildViewById(rootView, id);
      if (vipLogo == null) {
        break missingId;
      }

      id = R.id.vip_view;
      ImageView vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      id = R.id.visitor_group;
      LinearLayout visitorGroup = ViewBindings.findChildViewById(rootView, id);
      if (visitorGroup == null) {
        break missingId;
      }

      id = R.id.visitor_layout;
      ConstraintLayout visitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitorLayout == null) {
        break missingId;
      }

      id = R.id.vistor_tips;
      TextView vistorTips = ViewBindings.findChildViewById(rootView, id);
      if (vistorTips == null) {
        break missingId;
      }

      id = R.id.whatsapp_layout;
      ConstraintLayout whatsappLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatsappLayout == null) {
        break missingId;
      }

      id = R.id.whatsapp_view;
      ImageView whatsappView = ViewBindings.findChildViewById(rootView, id);
      if (whatsappView == null) {
        break missingId;
      }

      id = R.id.wlm_icon;
      ImageView wlmIcon = ViewBindings.findChildViewById(rootView, id);
      if (wlmIcon == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly, since many
      // neighbouring parameters share a type and a swap would still compile.
      return new ProfileBinding((ConstraintLayout) rootView, balanceCount, balanceIcon,
          balanceLayout, balanceText, disturbLayout, disturbSwitch, disturbView, editView,
          feedbackArrow, footLayout, headView, menuLayout, menuTopLayout, name, openVipLayout,
          rootLayout, settingLayout, settingView, settingArrow, tipLay, topLay, ucodeView,
          vipExpiredText, vipHead, vipLogo, vipView, visitorGroup, visitorLayout, vistorTips,
          whatsappLayout, whatsappView, wlmIcon);
    }
    // id holds the first failing lookup, e.g. a name ending in id/vip_logo when every earlier view
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
