/*
 * Binds a media preview panel: a ViewPager2 list of media with a MagicIndicator, a title bar with
 * a close button, and a bottom bar with three text actions. inflate builds the panel, standalone
 * or under a parent, and bind resolves eight child ids in order, throwing at the first absent one.
 * Every bound view, plus the root, is kept as a public field for the caller to wire up.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dormeria.yantik.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class PreviewFeedMediasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView feedCallMsg;

  @NonNull
  public final TextView feedSendGift;

  @NonNull
  public final TextView feedSendMsg;

  @NonNull
  public final ConstraintLayout mediasBottom;

  @NonNull
  public final ImageView mediasClose;

  @NonNull
  public final MagicIndicator mediasIndicator;

  @NonNull
  public final ViewPager2 mediasList;

  /**
   * Same object as getRoot(): bind assigns it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout mediasRootLayout;

  @NonNull
  public final ConstraintLayout mediasTitle;

  private PreviewFeedMediasBinding(@NonNull ConstraintLayout rootView, @NonNull TextView feedCallMsg,
      @NonNull TextView feedSendGift, @NonNull TextView feedSendMsg,
      @NonNull ConstraintLayout mediasBottom, @NonNull ImageView mediasClose,
      @NonNull MagicIndicator mediasIndicator, @NonNull ViewPager2 mediasList,
      @NonNull ConstraintLayout mediasRootLayout, @NonNull ConstraintLayout mediasTitle) {
    this.rootView = rootView;
    this.feedCallMsg = feedCallMsg;
    this.feedSendGift = feedSendGift;
    this.feedSendMsg = feedSendMsg;
    this.mediasBottom = mediasBottom;
    this.mediasClose = mediasClose;
    this.mediasIndicator = mediasIndicator;
    this.mediasList = mediasList;
    this.mediasRootLayout = mediasRootLayout;
    this.mediasTitle = mediasTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewFeedMediasBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the root is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewFeedMediasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to addView so the inflater can still use the parent for layout params. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.yantik_layout_panel_preview_feed_medias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewFeedMediasBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The order is feed_call_msg, feed_send_gift, feed_send_msg, preview_medias_btm,
    // preview_medias_close, preview_medias_indicator, preview_medias_list, then
    // preview_medias_title. For example, if the close view is absent, the error names
    // preview_medias_close.
    missingId: {
      id = R.id.feed_call_msg;
      TextView feedCallMsg = ViewBindings.findChildViewById(rootView, id);
      if (feedCallMsg == null) {
        break missingId;
      }

      id = R.id.feed_send_gift;
      TextView feedSendGift = ViewBindings.findChildViewById(rootView, id);
      if (feedSendGift == null) {
        break missingId;
      }

      id = R.id.feed_send_msg;
      TextView feedSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (feedSendMsg == null) {
        break missingId;
      }

      id = R.id.preview_medias_btm;
      ConstraintLayout mediasBottom = ViewBindings.findChildViewById(rootView, id);
      if (mediasBottom == null) {
        break missingId;
      }

      id = R.id.preview_medias_close;
      ImageView mediasClose = ViewBindings.findChildViewById(rootView, id);
      if (mediasClose == null) {
        break missingId;
      }

      id = R.id.preview_medias_indicator;
      // This must be a MagicIndicator. Another view class with this id throws a ClassCastException
      // when assigned.
      MagicIndicator mediasIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mediasIndicator == null) {
        break missingId;
      }

      id = R.id.preview_medias_list;
      // This must be a ViewPager2. Any other class with this id fails the same way, before the
      // title is checked.
      ViewPager2 mediasList = ViewBindings.findChildViewById(rootView, id);
      if (mediasList == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong class throws a ClassCastException
      // after seven children were found and before preview_medias_title is checked.
      ConstraintLayout mediasRootLayout = (ConstraintLayout) rootView;

      id = R.id.preview_medias_title;
      ConstraintLayout mediasTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediasTitle == null) {
        break missingId;
      }

      // The root is cast again here. It is the same object as mediasRootLayout, so both the field
      // and getRoot() refer to one view.
      return new PreviewFeedMediasBinding((ConstraintLayout) rootView, feedCallMsg, feedSendGift,
          feedSendMsg, mediasBottom, mediasClose, mediasIndicator, mediasList, mediasRootLayout,
          mediasTitle);
    }
    // Reached only through break. The id's resource name goes into the message so the absent view
    // is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
