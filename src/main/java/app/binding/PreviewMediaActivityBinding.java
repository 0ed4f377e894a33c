/*
 * Binds the media preview layout, rooted at a ConstraintLayout, to a back button, a title bar and
 * its text, and an MISScrollViewPager. Either inflate overload builds the tree and passes the root
 * to bind, which resolves the four children by id in order and throws naming the first one it
 * cannot find.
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

import com.dormeria.yantik.R;

import me.nereo.multi_image_selector.view.MISScrollViewPager;

public final class PreviewMediaActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MISScrollViewPager viewPager;

  private PreviewMediaActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout titleLayout,
      @NonNull TextView titleText, @NonNull MISScrollViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewMediaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewMediaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root; when attachToParent is true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.yantik_layout_activity_preview_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewMediaActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The root is cast only after all four lookups succeed, so a root of another type fails with
    // ClassCastException at construction.
    missingId: {
      id = R.id.back_event;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // If the view with this id is not an MISScrollViewPager, the generic lookup fails with
      // ClassCastException here.
      MISScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PreviewMediaActivityBinding((ConstraintLayout) rootView, backButton, titleLayout,
          titleText, viewPager);
    }
    // Reached only through a break, with id still holding the id of the view that was not found,
    // for example title_view if the title text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
