/*
 * Binds the feed media item layout and exposes sixteen child views: cover image and masks, a
 * large-image view, a video player with its progress indicators, and unlock and pay controls.
 * inflate builds the layout and passes its root to bind. bind resolves each child by ID in a fixed
 * order and builds the object only if every lookup finds a view. When one is missing, bind throws
 * with that ID's name and never looks up the later views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;
import com.dormeria.yantik.base.view.AppDrawableView;
import com.github.piasy.biv.view.BigImageView;
import com.google.android.exoplayer2.ui.PlayerView;

public final class FeedMediaItemBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; the cast in bind requires the inflated root to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final AppDrawableView coverBlurMask;

  @NonNull
  public final FCImageView coverImg;

  @NonNull
  public final ConstraintLayout coverLay;

  @NonNull
  public final AppDrawableView coverMask;

  @NonNull
  public final BigImageView imgView;

  @NonNull
  public final PlayerView mediaPlayerView;

  @NonNull
  public final ContentLoadingProgressBar mediaVideoProgress;

  @NonNull
  public final TextView payNow;

  @NonNull
  public final ImageView unlockBtnImg;

  @NonNull
  public final AppDrawableView unlockBtnLay;

  @NonNull
  public final AppDrawableView unlockConfirmBtnLay;

  @NonNull
  public final TextView unlockNow;

  @NonNull
  public final TextView unlockViewCount;

  @NonNull
  public final ImageView videoFlag;

  @NonNull
  public final ConstraintLayout videoLay;

  /**
   * Private, so instances come only from bind after every view has been found; each argument is
   * stored as is in a final field.
   */
  private FeedMediaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar bottomProgress, @NonNull AppDrawableView coverBlurMask,
      @NonNull FCImageView coverImg, @NonNull ConstraintLayout coverLay,
      @NonNull AppDrawableView coverMask, @NonNull BigImageView imgView,
      @NonNull PlayerView mediaPlayerView, @NonNull ContentLoadingProgressBar mediaVideoProgress,
      @NonNull TextView payNow, @NonNull ImageView unlockBtnImg,
      @NonNull AppDrawableView unlockBtnLay, @NonNull AppDrawableView unlockConfirmBtnLay,
      @NonNull TextView unlockNow, @NonNull TextView unlockViewCount,
      @NonNull ImageView videoFlag, @NonNull ConstraintLayout videoLay) {
    this.rootView = rootView;
    this.bottomProgress = bottomProgress;
    this.coverBlurMask = coverBlurMask;
    this.coverImg = coverImg;
    this.coverLay = coverLay;
    this.coverMask = coverMask;
    this.imgView = imgView;
    this.mediaPlayerView = mediaPlayerView;
    this.mediaVideoProgress = mediaVideoProgress;
    this.payNow = payNow;
    this.unlockBtnImg = unlockBtnImg;
    this.unlockBtnLay = unlockBtnLay;
    this.unlockConfirmBtnLay = unlockConfirmBtnLay;
    this.unlockNow = unlockNow;
    this.unlockViewCount = unlockViewCount;
    this.videoFlag = videoFlag;
    this.videoLay = videoLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params, and attaching happens below by
    // hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.yantik_layout_fragment_feed_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedMediaItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still holds the ID that failed,
    // which the error message then reports.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared error path below, and
    // reaching the return means all sixteen views were found. For example, if cover_img is absent,
    // bottom_progress and cover_blur_mask are found, id is set to R.id.cover_img, the break skips
    // the thirteen remaining lookups, and the exception names cover_img.
    missingId: {
      id = R.id.bottom_progress;
      // findChildViewById searches the root's descendants and returns null when no view has this
      // ID. A view of another type under this ID fails with ClassCastException at this assignment.
      ProgressBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.cover_blur_mask;
      AppDrawableView coverBlurMask = ViewBindings.findChildViewById(rootView, id);
      if (coverBlurMask == null) {
        break missingId;
      }

      id = R.id.cover_img;
      FCImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.cover_lay;
      ConstraintLayout coverLay = ViewBindings.findChildViewById(rootView, id);
      if (coverLay == null) {
        break missingId;
      }

      id = R.id.cover_mask;
      AppDrawableView coverMask = ViewBindings.findChildViewById(rootView, id);
      if (coverMask == null) {
        break missingId;
      }

      id = R.id.img_view;
      BigImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.media_player_view;
      PlayerView mediaPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerView == null) {
        break missingId;
      }

      id = R.id.media_video_progress;
      ContentLoadingProgressBar mediaVideoProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediaVideoProgress == null) {
        break missingId;
      }

      id = R.id.pay_now;
      TextView payNow = ViewBindings.findChildViewById(rootView, id);
      if (payNow == null) {
        break missingId;
      }

      id = R.id.unlock_btn_img;
      ImageView unlockBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (unlockBtnImg == null) {
        break missingId;
      }

      id = R.id.unlock_btn_lay;
      AppDrawableView unlockBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (unlockBtnLay == null) {
        break missingId;
      }

      id = R.id.unlock_confirm_btn_lay;
      AppDrawableView unlockConfirmBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (unlockConfirmBtnLay == null) {
        break missingId;
      }

      id = R.id.unlock_now;
      TextView unlockNow = ViewBindings.findChildViewById(rootView, id);
      if (unlockNow == null) {
        break missingId;
      }

      id = R.id.unlock_view_count;
      TextView unlockViewCount = ViewBindings.findChildViewById(rootView, id);
      if (unlockViewCount == null) {
        break missingId;
      }

      id = R.id.video_flag;
      ImageView videoFlag = ViewBindings.findChildViewById(rootView, id);
      if (videoFlag == null) {
        break missingId;
      }

      id = R.id.video_lay;
      ConstraintLayout videoLay = ViewBindings.findChildViewById(rootView, id);
      if (videoLay == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here even after all children are found.
      return new FeedMediaItemBinding((ConstraintLayout) rootView, bottomProgress, coverBlurMask,
          coverImg, coverLay, coverMask, imgView, mediaPlayerView, mediaVideoProgress, payNow,
          unlockBtnImg, unlockBtnLay, unlockConfirmBtnLay, unlockNow, unlockViewCount, videoFlag,
          videoLay);
    }
    // getResourceName turns the numeric ID into its qualified resource name, so the message names
    // the missing view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view, and nothing is returned in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
