/*
 * Binds a main-page feed fragment layout to typed references for its bullet image and text, their
 * enclosing layout, a title and a refresh layout. inflate builds the tree and passes it to bind.
 * bind checks seven child ids and casts the root along the way. The first missing id aborts with
 * an exception naming it. The binding keeps no state beyond the references taken at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;
import com.dormeria.yantik.base.view.PullRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MainPageFeedFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id feed_bullet_img and typed as FCImageView, so the layout must declare that
   * class there.
   */
  @NonNull
  public final FCImageView feedBulletImage;

  /**
   * Found under the id feed_bullet_lay.
   */
  @NonNull
  public final ConstraintLayout feedBulletLayout;

  @NonNull
  public final TextView feedBulletText;

  @NonNull
  public final TextView feedTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Takes the root twice, as rootView and as root; both are the same cast object from bind.
   */
  private MainPageFeedFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FCImageView feedBulletImage, @NonNull ConstraintLayout feedBulletLayout,
      @NonNull TextView feedBulletText, @NonNull ConstraintLayout root, @NonNull TextView feedTitle,
      @NonNull FrameLayout feedListContainer, @NonNull PullRefreshHeader header,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.feedBulletImage = feedBulletImage;
    this.feedBulletLayout = feedBulletLayout;
    this.feedBulletText = feedBulletText;
    this.feedTitle = feedTitle;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPageFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attachment to the flag check below; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.yantik_layout_fragment_main_page_feed, parent, false);
    // Attaching with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPageFeedFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with this id was not found.
    int id;
    // Example of the order: if feed_bullet_img and feed_bullet_lay exist but feed_bullet_text does
    // not, id holds feed_bullet_text and the root cast is never reached.
    missingId: {
      id = com.dormeria.yantik.R.id.feed_bullet_img;
      FCImageView feedBulletImage = ViewBindings.findChildViewById(rootView, id);
      if (feedBulletImage == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.feed_bullet_lay;
      ConstraintLayout feedBulletLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedBulletLayout == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.feed_bullet_text;
      TextView feedBulletText = ViewBindings.findChildViewById(rootView, id);
      if (feedBulletText == null) {
        break missingId;
      }

      // The cast sits between lookups. If the root is not a ConstraintLayout, ClassCastException
      // is thrown after the first three lookups succeed and before feed_title is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = com.dormeria.yantik.R.id.feed_title;
      TextView feedTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedTitle == null) {
        break missingId;
      }

      // The id fragment_container_feed_list is bound to the local feedListContainer.
      id = com.dormeria.yantik.R.id.fragment_container_feed_list;
      FrameLayout feedListContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedListContainer == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.header;
      PullRefreshHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their views.
      return new MainPageFeedFragmentBinding((ConstraintLayout) rootView, feedBulletImage,
          feedBulletLayout, feedBulletText, root, feedTitle, feedListContainer, header,
          refreshLayout);
    }
    // Turns the id left by the break into a readable resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
