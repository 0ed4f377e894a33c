/*
 * Binds a tip notification layout whose root is a HorizontalScrollView to typed fields for a
 * FrameLayout, an icon and a text view. inflate creates the tree and calls bind, which finds the
 * three children in order and throws naming the first id it cannot resolve.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;

public final class TipNotifyViewBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FCImageView iconImage;

  @NonNull
  public final TextView textView;

  private TipNotifyViewBinding(@NonNull HorizontalScrollView rootView,
      @NonNull FrameLayout frameLayout, @NonNull FCImageView iconImage, @NonNull TextView textView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.iconImage = iconImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TipNotifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipNotifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root comes back for bind; attaching with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.yantik_layout_view_tip_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipNotifyViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Only this id comes from the app's own R class.
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // This id and text come from the net.aihelp R class, so a lookup matches only a view whose
      // id equals the value that class holds.
      id = net.aihelp.R.id.icon;
      FCImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = net.aihelp.R.id.text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to HorizontalScrollView only here, after every lookup has succeeded.
      return new TipNotifyViewBinding((HorizontalScrollView) rootView, frameLayout, iconImage,
          textView);
    }
    // Reached only through a break. For example, if no view with the icon id exists, id still
    // holds it and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
