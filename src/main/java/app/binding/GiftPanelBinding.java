/*
 * Gives the gift panel's RecyclerView, two TextViews and PageIndicatorView as fields. inflate
 * builds the tree and passes it to bind, which looks up four children in order and throws naming
 * the first absent one. The root itself serves as the gift_panel_user_list_lay view rather than
 * being searched for.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormeria.yantik.R;
import com.rd.PageIndicatorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final TextView iconCharge;

  @NonNull
  public final TextView iconRemain;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  private GiftPanelBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView giftList,
      @NonNull ConstraintLayout giftPanelUserListLay, @NonNull TextView iconCharge,
      @NonNull TextView iconRemain, @NonNull PageIndicatorView pageIndicatorView) {
    this.rootView = rootView;
    this.giftList = giftList;
    this.iconCharge = iconCharge;
    this.iconRemain = iconRemain;
    this.pageIndicatorView = pageIndicatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yantik_layout_panel_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // For example, if gift_list is present and icon_charge is absent, the exception names
    // icon_charge and pageIndicatorView is never searched.
    missingId: {
      id = R.id.gift_list;
      RecyclerView giftList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot break out of the block. If the root is not a
      // ConstraintLayout, the cast throws ClassCastException before icon_charge is searched.
      ConstraintLayout giftPanelUserListLay = (ConstraintLayout) rootView;

      id = R.id.icon_charge;
      TextView iconCharge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iconCharge == null) {
        break missingId;
      }

      id = R.id.icon_remain;
      TextView iconRemain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iconRemain == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = (PageIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and as giftPanelUserListLay, so getRoot
      // returns that one view.
      return new GiftPanelBinding(giftPanelUserListLay, giftList, giftPanelUserListLay,
          iconCharge, iconRemain, pageIndicatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
