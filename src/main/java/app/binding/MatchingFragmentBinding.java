/*
 * Binds the matching screen: seven head images, three head-circle views, a center user name, a
 * start-match text, an experience card and a MotionLayout child. inflate builds the tree,
 * optionally under a parent. bind resolves fifteen ids in a fixed order and throws at the first
 * absent one, naming it. The MotionLayout is a child found by the id root_view, separate from the
 * ConstraintLayout that getRoot() returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;

public final class MatchingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView centerUserName;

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

  @NonNull
  public final View headCircleOuter;

  @NonNull
  public final View headCircle;

  @NonNull
  public final View headCircleCenter;

  /**
   * The constructor fills this from its rootView_ parameter, which bind finds by the id root_view
   * among the root's descendants. It is never the root object itself.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView startMatchView;

  @NonNull
  public final ConstraintLayout experienceCard;

  /**
   * background is required by bind but not kept. The parameter order matches bind's call, with
   * rootView_ going into motionLayout.
   */
  private MatchingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull TextView centerUserName,
      @NonNull FCHeadImageView head0, @NonNull FCHeadImageView head1,
      @NonNull FCHeadImageView head2, @NonNull FCHeadImageView head3,
      @NonNull FCHeadImageView head4, @NonNull FCHeadImageView head5,
      @NonNull FCHeadImageView head6, @NonNull View headCircleOuter,
      @NonNull View headCircle, @NonNull View headCircleCenter, @NonNull MotionLayout rootView_,
      @NonNull TextView startMatchView, @NonNull ConstraintLayout experienceCard) {
    this.rootView = rootView;
    this.centerUserName = centerUserName;
    this.head0 = head0;
    this.head1 = head1;
    this.head2 = head2;
    this.head3 = head3;
    this.head4 = head4;
    this.head5 = head5;
    this.head6 = head6;
    this.headCircleOuter = headCircleOuter;
    this.headCircle = headCircle;
    this.headCircleCenter = headCircleCenter;
    this.motionLayout = rootView_;
    this.startMatchView = startMatchView;
    this.experienceCard = experienceCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params, and addView attaches the view when
    // asked. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.yantik_layout_fragment_matching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchingFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Fifteen lookups run in the order written. For example, if head_0 to head_2 are found and
    // head_3 is absent, break leaves id at head_3 and the error names it.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.center_user_name;
      TextView centerUserName = ViewBindings.findChildViewById(rootView, id);
      if (centerUserName == null) {
        break missingId;
      }

      // head_0 to head_6 are looked up one by one, and each must exist and be an FCHeadImageView.
      // Another class with one of these ids throws a ClassCastException on assignment.
      id = R.id.head_0;
      FCHeadImageView head0 = ViewBindings.findChildViewById(rootView, id);
      if (head0 == null) {
        break missingId;
      }

      id = R.id.head_1;
      FCHeadImageView head1 = ViewBindings.findChildViewById(rootView, id);
      if (head1 == null) {
        break missingId;
      }

      id = R.id.head_2;
      FCHeadImageView head2 = ViewBindings.findChildViewById(rootView, id);
      if (head2 == null) {
        break missingId;
      }

      id = R.id.head_3;
      FCHeadImageView head3 = ViewBindings.findChildViewById(rootView, id);
      if (head3 == null) {
        break missingId;
      }

      id = R.id.head_4;
      FCHeadImageView head4 = ViewBindings.findChildViewById(rootView, id);
      if (head4 == null) {
        break missingId;
      }

      id = R.id.head_5;
      FCHeadImageView head5 = ViewBindings.findChildViewById(rootView, id);
      if (head5 == null) {
        break missingId;
      }

      id = R.id.head_6;
      FCHeadImageView head6 = ViewBindings.findChildViewById(rootView, id);
      if (head6 == null) {
        break missingId;
      }

      // The id with a trailing underscore is bound to headCircleOuter. head_circle below is a
      // different id, bound to headCircle.
      id = R.id.head_circle_;
      View headCircleOuter = ViewBindings.findChildViewById(rootView, id);
      if (headCircleOuter == null) {
        break missingId;
      }

      id = R.id.head_circle;
      View headCircle = ViewBindings.findChildViewById(rootView, id);
      if (headCircle == null) {
        break missingId;
      }

      id = R.id.head_circle_center;
      View headCircleCenter = ViewBindings.findChildViewById(rootView, id);
      if (headCircleCenter == null) {
        break missingId;
      }

      id = R.id.root_view;
      // findChildViewById searches only the root's children and their subtrees, so the root cannot
      // satisfy root_view itself even if it carried that id.
      MotionLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.start_match_view;
      TextView startMatchView = ViewBindings.findChildViewById(rootView, id);
      if (startMatchView == null) {
        break missingId;
      }

      id = R.id.view_experience_card;
      ConstraintLayout experienceCard = ViewBindings.findChildViewById(rootView, id);
      if (experienceCard == null) {
        break missingId;
      }

      // The outer root is cast last, so a root that is not a ConstraintLayout fails only after all
      // fifteen children were found.
      return new MatchingFragmentBinding((ConstraintLayout) rootView, background, centerUserName,
          head0, head1, head2, head3, head4, head5, head6, headCircleOuter, headCircle,
          headCircleCenter, rootView_, startMatchView, experienceCard);
    }
    // The failed id is resolved to its package:type/entry name so the message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
