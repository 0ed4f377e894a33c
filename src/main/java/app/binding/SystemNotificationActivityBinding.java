/*
 * Gives typed access to a RelativeLayout screen with two RecyclerViews, a SmartRefreshLayout, an
 * EditText, a ProgressBar, a Toolbar and several image and layout views. inflate builds it from
 * its resource. bind then looks up sixteen children in a fixed order, throwing on the first absent
 * one with its resource name. The private constructor keeps thirteen of them as public final
 * fields beside the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dormeria.yantik.R;
import com.dormeria.yantik.ui.chat.CheckPermissionLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SystemNotificationActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView chatEmojiLayout;

  @NonNull
  public final EditText editInput;

  /**
   * Typed as plain View because bind does no cast for this id, so a view of any class with that id
   * satisfies it.
   */
  @NonNull
  public final View editingCover;

  @NonNull
  public final ImageView funcLayoutEmoji;

  @NonNull
  public final ImageView funcLayoutMoreImage;

  @NonNull
  public final LinearLayout funcLayoutMoreLayout;

  @NonNull
  public final ImageView funcLayoutVoice;

  @NonNull
  public final FrameLayout noDataFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar voiceProgressbar;

  @NonNull
  public final TextView voiceTitle;

  /**
   * Parameters follow the same order as bind's lookups. A view added to the layout must take the
   * same position in both places, or arguments of equal type could be swapped silently.
   */
  private SystemNotificationActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView chatEmojiLayout, @NonNull TextView commonToolbarTitle,
      @NonNull EditText editInput, @NonNull View editingCover,
      @NonNull CheckPermissionLinearLayout funcLayout, @NonNull ImageView funcLayoutEmoji,
      @NonNull RelativeLayout funcLayoutInput, @NonNull ImageView funcLayoutMoreImage,
      @NonNull LinearLayout funcLayoutMoreLayout, @NonNull ImageView funcLayoutVoice,
      @NonNull FrameLayout noDataFrame, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull Toolbar toolbar,
      @NonNull ProgressBar voiceProgressbar, @NonNull TextView voiceTitle) {
    this.rootView = rootView;
    this.chatEmojiLayout = chatEmojiLayout;
    this.editInput = editInput;
    this.editingCover = editingCover;
    this.funcLayoutEmoji = funcLayoutEmoji;
    this.funcLayoutMoreImage = funcLayoutMoreImage;
    this.funcLayoutMoreLayout = funcLayoutMoreLayout;
    this.funcLayoutVoice = funcLayoutVoice;
    this.noDataFrame = noDataFrame;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.voiceProgressbar = voiceProgressbar;
    this.voiceTitle = voiceTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static SystemNotificationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemNotificationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params during inflation. When attachToParent is true, it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.yantik_layout_activity_system_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemNotificationActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // For example, if recycler_view is found but refresh_layout is not, the exception names
    // refresh_layout, and toolbar, voice_progressbar and voice_title are never searched.
    missingId: {
      id = R.id.chat_emoji_layout;
      RecyclerView chatEmojiLayout = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (chatEmojiLayout == null) {
        break missingId;
      }

      id = R.id.common_toolbar_title;
      TextView commonToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commonToolbarTitle == null) {
        break missingId;
      }

      id = R.id.edit_input;
      EditText editInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.editing_cover;
      // No cast is applied, so any view class under editing_cover passes this check.
      View editingCover = ViewBindings.findChildViewById(rootView, id);
      if (editingCover == null) {
        break missingId;
      }

      id = R.id.func_layout;
      // CheckPermissionLinearLayout is an app class. If the view under func_layout has another
      // type, the cast throws ClassCastException rather than breaking to the missing-id message.
      CheckPermissionLinearLayout funcLayout = (CheckPermissionLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (funcLayout == null) {
        break missingId;
      }

      id = R.id.func_layout_emoji;
      ImageView funcLayoutEmoji = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (funcLayoutEmoji == null) {
        break missingId;
      }

      id = R.id.func_layout_input;
      RelativeLayout funcLayoutInput = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (funcLayoutInput == null) {
        break missingId;
      }

      id = R.id.func_layout_more_image;
      ImageView funcLayoutMoreImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (funcLayoutMoreImage == null) {
        break missingId;
      }

      id = R.id.func_layout_more_layout;
      LinearLayout funcLayoutMoreLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (funcLayoutMoreLayout == null) {
        break missingId;
      }

      id = R.id.func_layout_voice;
      ImageView funcLayoutVoice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (funcLayoutVoice == null) {
        break missingId;
      }

      id = R.id.no_data_frame;
      FrameLayout noDataFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (noDataFrame == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This id is refresh_layout with an underscore, unlike the refreshLayout id the block list
      // binding searches for, so each binding must match its own layout's id.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.voice_progressbar;
      ProgressBar voiceProgressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (voiceProgressbar == null) {
        break missingId;
      }

      id = R.id.voice_title;
      TextView voiceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voiceTitle == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned views, and the cast requires the layout's
      // top view to be a RelativeLayout.
      return new SystemNotificationActivityBinding((RelativeLayout) rootView, chatEmojiLayout,
          commonToolbarTitle, editInput, editingCover, funcLayout, funcLayoutEmoji,
          funcLayoutInput, funcLayoutMoreImage, funcLayoutMoreLayout, funcLayoutVoice, noDataFrame,
          recyclerView, refreshLayout, toolbar, voiceProgressbar, voiceTitle);
    }
    // getResourceName turns the failed id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
