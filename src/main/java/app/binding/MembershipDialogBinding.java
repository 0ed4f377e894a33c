/*
 * Gives the membership dialog's cancel image and two RecyclerViews as public fields. inflate
 * builds the layout from its resource, and bind looks up seven children in order. If any is
 * absent, bind throws with that view's resource name. The root itself is cast rather than searched
 * for and is handed to the private constructor in two positions.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MembershipDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final RecyclerView topRecyclerView;

  @NonNull
  public final RecyclerView vipLayout;

  /**
   * Takes the root twice, as rootView and as root, and bind passes the same ConstraintLayout for
   * both.
   */
  private MembershipDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancel,
      @NonNull ConstraintLayout giftPanelUserListLay, @NonNull CardView peerVideoContainer,
      @NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull RelativeLayout topLayout, @NonNull RecyclerView topRecyclerView,
      @NonNull RecyclerView vipLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.topRecyclerView = topRecyclerView;
    this.vipLayout = vipLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembershipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembershipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yantik_layout_panel_get_membership_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembershipDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // For example, if cancel is found but gift_panel_user_list_lay is not, the exception names
    // gift_panel_user_list_lay.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // Here gift_panel_user_list_lay is a child searched for under the root, so the dialog layout
      // must contain a descendant with that id.
      id = R.id.gift_panel_user_list_lay;
      ConstraintLayout giftPanelUserListLay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftPanelUserListLay == null) {
        break missingId;
      }

      id = R.id.peer_video_container;
      CardView peerVideoContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (peerVideoContainer == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so this step cannot break out of the block. A
      // ClassCastException here stops bind before title is searched.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // This title id comes from the net.aihelp R class, not the app's own R.
      id = net.aihelp.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_recycler_view;
      RecyclerView topRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (topRecyclerView == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      RecyclerView vipLayout = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      // Every argument is non-null by now, and root fills both the first and the sixth position.
      return new MembershipDialogBinding(root, cancel, giftPanelUserListLay,
          peerVideoContainer, root, title, topLayout, topRecyclerView, vipLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
