/*
 * Binds the root of a settings screen and exposes the back button, five RelativeLayout rows and
 * the version text as fields. inflate and inflateDetached build the view and then call bind. bind
 * looks up eleven children in order and also uses the root itself as the settings layout. It
 * throws a NullPointerException naming the first missing id, or a ClassCastException if the root
 * is not a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingBinding implements ViewBinding {
  /**
   * This field and settingLayout are given the same cast view, so getRoot returns the settings
   * layout itself.
   */
  private final ConstraintLayout rootView;

  public final RelativeLayout blackListLayout;

  public final RelativeLayout disableAccountLayout;

  public final RelativeLayout logOutLayout;

  public final RelativeLayout privacyLayout;

  public final ImageView settingBack;

  public final RelativeLayout termsLayout;

  public final TextView versionValue;

  /**
   * Of the twelve views after rootView, seven are stored; cancle, settingLayout, settingToolbar,
   * title and versionLayout are only needed to construct the object and are then dropped.
   */
  private SettingBinding(ConstraintLayout rootView, RelativeLayout blackListLayout, TextView cancle,
      RelativeLayout disableAccountLayout, RelativeLayout logOutLayout, RelativeLayout privacyLayout,
      ConstraintLayout settingLayout, ImageView settingBack, Toolbar settingToolbar,
      RelativeLayout termsLayout, TextView title, RelativeLayout versionLayout, TextView versionValue) {
    this.rootView = rootView;
    this.blackListLayout = blackListLayout;
    this.disableAccountLayout = disableAccountLayout;
    this.logOutLayout = logOutLayout;
    this.privacyLayout = privacyLayout;
    this.settingBack = settingBack;
    this.termsLayout = termsLayout;
    this.versionValue = versionValue;
  }

  public static SettingBinding bind(View rootView) {
    // id is set to each view's id before that view is looked up; if log_out_layout is missing, the
    // message names it and none of the later views are searched.
    int id = R.id.black_list_layout;
    RelativeLayout blackListLayout = ViewBindings.findChildViewById(rootView, R.id.black_list_layout);
    if (blackListLayout != null) {
      // The id name cancle is used exactly as it is declared in the resources.
      id = R.id.cancle;
      TextView cancle = ViewBindings.findChildViewById(rootView, R.id.cancle);
      if (cancle != null) {
        id = R.id.disable_account_layout;
        RelativeLayout disableAccountLayout = ViewBindings.findChildViewById(rootView, R.id.disable_account_layout);
        if (disableAccountLayout != null) {
          id = R.id.log_out_layout;
          RelativeLayout logOutLayout = ViewBindings.findChildViewById(rootView, R.id.log_out_layout);
          if (logOutLayout != null) {
            id = R.id.privacy_layout;
            RelativeLayout privacyLayout = ViewBindings.findChildViewById(rootView, R.id.privacy_layout);
            if (privacyLayout != null) {
              // This cast happens after five lookups have succeeded but before setting_back is
              // looked up; if it fails, a ClassCastException is thrown and the missing-view
              // message is not used.
              ConstraintLayout settingLayout = (ConstraintLayout) rootView;
              id = R.id.setting_back;
              ImageView settingBack = ViewBindings.findChildViewById(rootView, R.id.setting_back);
              if (settingBack != null) {
                id = R.id.setting_toolbar;
                Toolbar settingToolbar = ViewBindings.findChildViewById(rootView, R.id.setting_toolbar);
                if (settingToolbar != null) {
                  id = R.id.terms_layout;
                  RelativeLayout termsLayout = ViewBindings.findChildViewById(rootView, R.id.terms_layout);
                  if (termsLayout != null) {
                    // title and version_layout use ids from two other R classes, while every other
                    // id comes from this module's R; the search runs under this root in every
                    // case.
                    id = net.aihelp.R.id.title;
                    TextView title = ViewBindings.findChildViewById(rootView, net.aihelp.R.id.title);
                    if (title != null) {
                      id = com.onesignal.R.id.version_layout;
                      RelativeLayout versionLayout = ViewBindings.findChildViewById(rootView,
                          com.onesignal.R.id.version_layout);
                      if (versionLayout != null) {
                        id = R.id.version_value;
                        TextView versionValue = ViewBindings.findChildViewById(rootView, R.id.version_value);
                        if (versionValue != null) {
                          return new SettingBinding((ConstraintLayout) rootView, blackListLayout, cancle,
                              disableAccountLayout, logOutLayout, privacyLayout, settingLayout, settingBack,
                              settingToolbar, termsLayout, title, versionLayout, versionValue);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; the last id tried becomes the full resource name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SettingBinding inflateDetached(LayoutInflater inflater) {
    // A null parent means the root is built without parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  public static SettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Built unattached; with attachToParent true, the addView call below needs a non-null parent.
    View root = inflater.inflate(R.layout.yantik_layout_activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
