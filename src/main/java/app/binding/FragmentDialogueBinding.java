/*
 * Binds the dialogue list fragment layout. bind looks up twenty child ids under the root, and
 * every lookup must succeed. The binding stores six of those views as public fields, plus
 * rootLayout, which is the root itself. inflate creates the view tree and hands it to bind. A
 * layout lacking any of the twenty ids, including ids with no field here, makes bind throw an
 * exception naming the first absent one. rootLayout and getRoot refer to the same ConstraintLayout
 * instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentDialogueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final RecyclerView dialogueListRecycler;

  @NonNull
  public final FCHeadImageView dialogueToolbarImage;

  @NonNull
  public final ConstraintLayout enableNotifyLayout;

  @NonNull
  public final View newLikeMe;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * This is the same object as the private rootView returned by getRoot. It is assigned from the
   * rootView2 argument, which bind fills with the cast root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The parameters follow bind's lookup order, with the root twice: first as rootView and second
   * as rootView2. Only the views declared as fields above are assigned.
   */
  private FragmentDialogueBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull View bottomView, @NonNull TextView connectionStatus,
      @NonNull RelativeLayout dialogSearchView, @NonNull FrameLayout dialogueEmptyView,
      @NonNull RecyclerView dialogueListRecycler, @NonNull ImageView dialogueNoticeClock,
      @NonNull ImageView dialogueNoticeClosed, @NonNull RelativeLayout dialogueNoticeLayout,
      @NonNull TextView dialogueNoticeTitle, @NonNull Toolbar dialogueToolbar,
      @NonNull FCHeadImageView dialogueToolbarImage, @NonNull FrameLayout dialogueToolbarLeft,
      @NonNull TextView dialogueToolbarTitle, @NonNull LinearLayout dialogueTopLayout,
      @NonNull ImageView enableNotifyIcon, @NonNull ConstraintLayout enableNotifyLayout,
      @NonNull View newLikeMe, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ConstraintLayout rootView2, @NonNull ImageView searchLeftView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.dialogueListRecycler = dialogueListRecycler;
    this.dialogueToolbarImage = dialogueToolbarImage;
    this.enableNotifyLayout = enableNotifyLayout;
    this.newLikeMe = newLikeMe;
    this.refreshLayout = refreshLayout;
    this.rootLayout = rootView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent only supplies layout params, and attaching happens
    // afterwards if requested. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.yantik_layout_fragment_dialogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogueBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so whichever check breaks out of this block leaves that
    // view's id for the message built after the block.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.connection_status;
      TextView connectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatus == null) {
        break missingId;
      }

      id = R.id.dialog_search_view;
      RelativeLayout dialogSearchView = ViewBindings.findChildViewById(rootView, id);
      if (dialogSearchView == null) {
        break missingId;
      }

      id = R.id.dialogue_empty_view;
      FrameLayout dialogueEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (dialogueEmptyView == null) {
        break missingId;
      }

      id = R.id.dialogue_list_recycler;
      RecyclerView dialogueListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dialogueListRecycler == null) {
        break missingId;
      }

      id = R.id.dialogue_notice_clock;
      ImageView dialogueNoticeClock = ViewBindings.findChildViewById(rootView, id);
      if (dialogueNoticeClock == null) {
        break missingId;
      }

      id = R.id.dialogue_notice_closed;
      ImageView dialogueNoticeClosed = ViewBindings.findChildViewById(rootView, id);
      if (dialogueNoticeClosed == null) {
        break missingId;
      }

      id = R.id.dialogue_notice_layout;
      RelativeLayout dialogueNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogueNoticeLayout == null) {
        break missingId;
      }

      id = R.id.dialogue_notice_title;
      TextView dialogueNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogueNoticeTitle == null) {
        break missingId;
      }

      id = R.id.dialogue_toolbar;
      Toolbar dialogueToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dialogueToolbar == null) {
        break missingId;
      }

      id = R.id.dialogue_toolbar_image;
      FCHeadImageView dialogueToolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogueToolbarImage == null) {
        break missingId;
      }

      id = R.id.dialogue_toolbar_left;
      FrameLayout dialogueToolbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (dialogueToolbarLeft == null) {
        break missingId;
      }

      id = R.id.dialogue_toolbar_title;
      TextView dialogueToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogueToolbarTitle == null) {
        break missingId;
      }

      id = R.id.dialogue_top_layout;
      LinearLayout dialogueTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogueTopLayout == null) {
        break missingId;
      }

      id = R.id.enable_notify_icon;
      ImageView enableNotifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (enableNotifyIcon == null) {
        break missingId;
      }

      id = R.id.enable_notify_layout;
      ConstraintLayout enableNotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (enableNotifyLayout == null) {
        break missingId;
      }

      id = R.id.new_like_me;
      View newLikeMe = ViewBindings.findChildViewById(rootView, id);
      if (newLikeMe == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is not looked up by id; it is cast directly and later fills both rootView and
      // rootLayout. A non-ConstraintLayout root therefore throws ClassCastException here, before
      // the search_left_view lookup runs.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.search_left_view;
      ImageView searchLeftView = ViewBindings.findChildViewById(rootView, id);
      if (searchLeftView == null) {
        break missingId;
      }

      // The argument order must mirror the constructor's parameter list. Several adjacent
      // arguments share a type (ImageView, TextView, ConstraintLayout), so swapping two of them
      // would still compile and bind the wrong view to a field.
      return new FragmentDialogueBinding((ConstraintLayout) rootView, arrow, bottomView,
          connectionStatus, dialogSearchView, dialogueEmptyView, dialogueListRecycler,
          dialogueNoticeClock, dialogueNoticeClosed, dialogueNoticeLayout, dialogueNoticeTitle,
          dialogueToolbar, dialogueToolbarImage, dialogueToolbarLeft, dialogueToolbarTitle,
          dialogueTopLayout, enableNotifyIcon, enableNotifyLayout, newLikeMe, refreshLayout,
          rootView2, searchLeftView);
    }
    // The message names the first missing view in lookup order. For example, a layout lacking both
    // arrow and new_like_me reports arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
