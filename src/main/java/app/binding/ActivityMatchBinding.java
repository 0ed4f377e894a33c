/*
 * Holds typed references to the views of the match screen layout so callers reach them without
 * repeated id lookups. An instance comes from inflate, which inflates the layout and forwards the
 * new root to bind, or from calling bind on a view that is already inflated. bind looks up every
 * required child by id, casts each one to its expected widget type and hands them all to the
 * private constructor. If any lookup returns null it stops and throws, so a partial binding is
 * never returned. All public fields are final and set once in the constructor, so one instance
 * reflects one view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMatchBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so a root of another
   * type throws ClassCastException before any binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView centerUserName;

  @NonNull
  public final LinearLayout connectingInfo;

  @NonNull
  public final FCHeadImageView head0;

  @NonNull
  public final FCHeadImageView head1;

  @NonNull
  public final FCHeadImageView head2;

  @NonNull
  public final FCHeadImageView head3;

  @NonNull
  public final FCHeadImageView head4;

  @NonNull
  public final FCHeadImageView head5;

  @NonNull
  public final FCHeadImageView head6;

  /**
   * Bound to the id head_circle_. headCircle3 holds head_circle and headCircle4 holds
   * head_circle_center.
   */
  @NonNull
  public final View headCircle;

  @NonNull
  public final View headCircle3;

  @NonNull
  public final View headCircle4;

  @NonNull
  public final FCHeadImageView headEnd;

  @NonNull
  public final ConstraintLayout matchLayout;

  @NonNull
  public final TextView matchState;

  @NonNull
  public final TextView matchUserName;

  @NonNull
  public final TextView matchWaitingText;

  @NonNull
  public final ConstraintLayout phoneRoot;

  /**
   * Child MotionLayout with the id root_view. It is a different object from the private rootView
   * field, which holds the top view passed to bind.
   */
  @NonNull
  public final MotionLayout rootView2;

  @NonNull
  public final Button topUp;

  @NonNull
  public final TextView topUpAccelerate;

  /**
   * Called only from bind after every lookup has succeeded, so each argument is non-null and comes
   * from the same view tree as rootView.
   */
  private ActivityMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView centerUserName, @NonNull ImageView close,
      @NonNull LinearLayout connectingInfo, @NonNull FCHeadImageView head0,
      @NonNull FCHeadImageView head1, @NonNull FCHeadImageView head2,
      @NonNull FCHeadImageView head3, @NonNull FCHeadImageView head4,
      @NonNull FCHeadImageView head5, @NonNull FCHeadImageView head6, @NonNull View headCircle,
      @NonNull View headCircle3, @NonNull View headCircle4, @NonNull FCHeadImageView headEnd,
      @NonNull ConstraintLayout matchLayout, @NonNull TextView matchState,
      @NonNull TextView matchUserName, @NonNull TextView matchWaitingText,
      @NonNull ConstraintLayout phoneRoot, @NonNull MotionLayout rootView2, @NonNull Button topUp,
      @NonNull TextView topUpAccelerate) {
    this.rootView = rootView;
    this.centerUserName = centerUserName;
    this.connectingInfo = connectingInfo;
    this.head0 = head0;
    this.head1 = head1;
    this.head2 = head2;
    this.head3 = head3;
    this.head4 = head4;
    this.head5 = head5;
    this.head6 = head6;
    this.headCircle = headCircle;
    this.headCircle3 = headCircle3;
    this.headCircle4 = headCircle4;
    this.headEnd = headEnd;
    this.matchLayout = matchLayout;
    this.matchState = matchState;
    this.matchUserName = matchUserName;
    this.matchWaitingText = matchWaitingText;
    this.phoneRoot = phoneRoot;
    this.rootView2 = rootView2;
    this.topUp = topUp;
    this.topUpAccelerate = topUpAccelerate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams derived from a container and is
   * returned detached.
   */
  @NonNull
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because inflating with attachToRoot true would
    // return parent instead of the new root that bind needs. A non-null parent still supplies the
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.yantik_layout_activity_match, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The view is added before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires all 22 ids below to be present under rootView. A view of the wrong type under one of
   * these ids fails its cast with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public static ActivityMatchBinding bind(@NonNull View rootView) {
    // Resolve each required child view in turn; the first missing one is reported by name.
    int id;
    // Each null check leaves this labeled block with break. Success ends in the return inside the
    // block, so the code after the block runs only on failure.
    missingId: {
      // id is overwritten before every lookup, so after a break it still holds the id that was not
      // found. For example, if match_state is absent, the message names match_state and the later
      // lookups never run.
      id = R.id.center_user_name;
      TextView centerUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (centerUserName == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.connecting_info;
      LinearLayout connectingInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (connectingInfo == null) {
        break missingId;
      }

      id = R.id.head_0;
      FCHeadImageView head0 = (FCHeadImageView) ViewBindings.findChildViewById(rootView, id);
      if (head0 == null) {
        break missingId;
      }

      id = R.id.head_1;
      FCHeadImageView head1 = (FCHeadImageView) ViewBindings.findChildViewById(rootView, id);
      if (head1 == null) {
        break missingId;
      }

      id = R.id.head_2;
      FCHeadImageView head2 = (FCHeadImageView) ViewBindings.findChildViewById(rootView, id);
      if (head2 == null) {
        break missingId;
      }

      id = R.id.head_3;
      FCHeadImageView head3 = (FCHeadImageView) ViewBindings.findChildViewById(rootView, id);
      if (head3 == null) {
        break missingId;
      }

      id = R.id.head_4;
      FCHeadImageView head4 = (FCHeadImageView) ViewBindings.findChildViewById(rootView, id);
      if (head4 == null) {
        break missingId;
      }

      id = R.id.head_5;
      FCHeadImageView head5 = (FCHeadImageView) ViewBindings.findChildViewById(rootView, id);
      if (head5 == null) {
        break missingId;
      }

      id = R.id.head_6;
      FCHeadImageView head6 = (FCHeadImageView) ViewBindings.findChildViewById(rootView, id);
      if (head6 == null) {
        break missingId;
      }

      id = R.id.head_circle_;
      View headCircle = ViewBindings.findChildViewById(rootView, id);
      if (headCircle == null) {
        break missingId;
      }

      id = R.id.head_circle;
      View headCircle3 = ViewBindings.findChildViewById(rootView, id);
      if (headCircle3 == null) {
        break missingId;
      }

      id = R.id.head_circle_center;
      View headCircle4 = ViewBindings.findChildViewById(rootView, id);
      if (headCircle4 == null) {
        break missingId;
      }

      id = R.id.head_end;
      FCHeadImageView headEnd = (FCHeadImageView) ViewBindings.findChildViewById(rootView, id);
      if (headEnd == null) {
        break missingId;
      }

      id = R.id.match_layout;
      ConstraintLayout matchLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (matchLayout == null) {
        break missingId;
      }

      id = R.id.match_state;
      TextView matchState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (matchState == null) {
        break missingId;
      }

      id = R.id.match_user_name;
      TextView matchUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (matchUserName == null) {
        break missingId;
      }

      id = R.id.match_waiting_text;
      TextView matchWaitingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (matchWaitingText == null) {
        break missingId;
      }

      id = R.id.phone_root;
      ConstraintLayout phoneRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneRoot == null) {
        break missingId;
      }

      id = R.id.root_view;
      MotionLayout rootView2 = (MotionLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.top_up;
      Button topUp = (Button) ViewBindings.findChildViewById(rootView, id);
      if (topUp == null) {
        break missingId;
      }

      id = R.id.top_up_accelerate;
      TextView topUpAccelerate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topUpAccelerate == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. The root cast happens here, so a wrong root
      // type is reported only after every child was found.
      return new ActivityMatchBinding((ConstraintLayout) rootView, centerUserName, close,
          connectingInfo, head0, head1, head2, head3, head4, head5, head6, headCircle, headCircle3,
          headCircle4, headEnd, matchLayout, matchState, matchUserName, matchWaitingText,
          phoneRoot, rootView2, topUp, topUpAccelerate);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps every public field non-null in any binding that was
    // created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
