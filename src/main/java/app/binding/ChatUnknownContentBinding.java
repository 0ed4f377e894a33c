/*
 * Wraps a layout whose root is a single text view, so binding needs no child lookups: bind rejects
 * a null root and casts it, and inflate inflates the layout, optionally adds it to the parent,
 * then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormeria.yantik.R;

public final class ChatUnknownContentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ChatUnknownContentBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUnknownContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yantik_layout_list_item_chat_content_unknow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatUnknownContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root view is not a TextView.
    return new ChatUnknownContentBinding((TextView) rootView);
  }
}
