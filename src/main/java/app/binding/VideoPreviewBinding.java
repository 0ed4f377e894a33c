/*
 * Binds the video preview screen layout to its close button, its ExoPlayer PlayerView and its
 * loading progress bar. Either inflate overload inflates the layout unattached and passes the root
 * to bind. bind requires all three ids beneath a ConstraintLayout root and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class VideoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under the id closed.
   */
  @NonNull
  public final ImageView closedView;

  /**
   * The PlayerView from the ExoPlayer UI library that is found in this layout.
   */
  @NonNull
  public final PlayerView mediaPlayerView;

  @NonNull
  public final ContentLoadingProgressBar mediaVideoProgress;

  private VideoPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closedView,
      @NonNull PlayerView mediaPlayerView,
      @NonNull ContentLoadingProgressBar mediaVideoProgress) {
    this.rootView = rootView;
    this.closedView = closedView;
    this.mediaPlayerView = mediaPlayerView;
    this.mediaVideoProgress = mediaVideoProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: no container layout params are applied and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root; attaching with attachToParent set requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.yantik_layout_activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The id closed supplies closedView; the layout must declare it under exactly that name.
      id = R.id.closed;
      ImageView closedView = ViewBindings.findChildViewById(rootView, id);
      if (closedView == null) {
        break missingId;
      }

      id = R.id.media_player_view;
      PlayerView mediaPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerView == null) {
        break missingId;
      }

      id = R.id.media_video_progress;
      // Must be a ContentLoadingProgressBar or a subclass, since the lookup result is cast to that
      // type.
      ContentLoadingProgressBar mediaVideoProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediaVideoProgress == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new VideoPreviewBinding((ConstraintLayout) rootView, closedView, mediaPlayerView,
          mediaVideoProgress);
    }
    // id names the first of the three lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
