/*
 * Binds the profile gift fragment layout to its empty-state container and gift RecyclerView.
 * inflate inflates the layout unattached, optionally adds it to a parent, and passes the root to
 * bind. bind requires both ids to exist as children of a ConstraintLayout root, and otherwise
 * throws a NullPointerException naming the missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

public final class ProfileGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final RecyclerView giftRecyclerView;

  private ProfileGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout emptyContainer, @NonNull RecyclerView giftRecyclerView) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.giftRecyclerView = giftRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root; attaching is done separately and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.yantik_layout_fragment_profile_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileGiftBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_container;
      // The empty container is checked first, so if both views are absent the message names
      // empty_container.
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.gift_recyclerview;
      RecyclerView giftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftRecyclerView == null) {
        break missingId;
      }

      // Casting the root assumes it is a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ProfileGiftBinding((ConstraintLayout) rootView, emptyContainer, giftRecyclerView);
    }
    // Reaching this line means one lookup returned null, and id is that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
