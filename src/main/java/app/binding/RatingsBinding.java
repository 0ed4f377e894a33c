/*
 * Binds the ratings layout and exposes views for call info, cost, duration, ratings, the user's
 * head image and nickname, a close control and a plain view. bind requires ten child views, checks
 * them by ID in a fixed order and throws at the first one absent. inflate, with or without a
 * parent, inflates the layout and hands its root to bind.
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

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

public final class RatingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout callInfo;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView ratings;

  @NonNull
  public final FCImageView userHead;

  @NonNull
  public final TextView userNickname;

  /**
   * Typed only as View, so callers must cast it to use anything beyond the View API.
   */
  @NonNull
  public final View view;

  // The image view and the second text view are looked up and passed in but not kept.
  private RatingsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout callInfo,
      @NonNull TextView close, @NonNull TextView cost, @NonNull TextView duration,
      @NonNull ImageView imageView, @NonNull TextView ratings, @NonNull TextView textView2,
      @NonNull FCImageView userHead, @NonNull TextView userNickname, @NonNull View view) {
    this.rootView = rootView;
    this.callInfo = callInfo;
    this.close = close;
    this.cost = cost;
    this.duration = duration;
    this.ratings = ratings;
    this.userHead = userHead;
    this.userNickname = userNickname;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no container layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params, and attaching is done below by hand, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.yantik_layout_activity_ratings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, so if both close and ratings are missing, the exception names
    // close, the earlier one. id keeps the failing value because the break leaves before id is
    // reassigned.
    missingId: {
      id = R.id.call_info;
      ConstraintLayout callInfo = ViewBindings.findChildViewById(rootView, id);
      if (callInfo == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ratings;
      TextView ratings = ViewBindings.findChildViewById(rootView, id);
      if (ratings == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.user_head;
      FCImageView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      id = R.id.view;
      // Looked up as a plain View, so any view type under this ID passes; only a null result
      // breaks out.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast throws ClassCastException if
      // the inflated root is not a ConstraintLayout.
      return new RatingsBinding((ConstraintLayout) rootView, callInfo, close, cost, duration,
          imageView, ratings, textView2, userHead, userNickname, view);
    }
    // The resource name, not the raw integer, goes into the message, so the failure names the
    // missing ID directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
