/*
 * Binds a transactions screen layout to typed references for its month control, list, refresh
 * layout and back image. Both inflate overloads end in bind. bind checks ten child ids in order
 * and casts the root partway through. It builds the binding only when everything is found;
 * otherwise it throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public final class TransactionsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnMonth;

  @NonNull
  public final LinearLayout layoutMonth;

  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Found under the id trans_back.
   */
  @NonNull
  public final ImageView transBack;

  /**
   * Private; bind calls it only after all ten lookups and the root cast have succeeded.
   */
  private TransactionsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnMonth, @NonNull TextView cancle,
      @NonNull FrameLayout emptyContainer, @NonNull Toolbar feedbackToolbar,
      @NonNull LinearLayout layoutMonth, @NonNull RelativeLayout layoutTopBar,
      @NonNull SwipeMenuRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ConstraintLayout root, @NonNull TextView title, @NonNull ImageView transBack) {
    this.rootView = rootView;
    this.btnMonth = btnMonth;
    this.layoutMonth = layoutMonth;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.transBack = transBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attachment under the flag check rather than the inflater.
    View root = inflater.inflate(R.layout.yantik_layout_activity_transactions, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionsActivityBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with this id was not found.
    int id;
    // The first null stops the sequence and is reported. Example: if btn_month is found but cancle
    // is not, id holds cancle and empty_container is never searched.
    missingId: {
      id = com.dormeria.yantik.R.id.btn_month;
      TextView btnMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnMonth == null) {
        break missingId;
      }

      // The id name cancle is used exactly as the R field spells it.
      id = com.dormeria.yantik.R.id.cancle;
      TextView cancle = ViewBindings.findChildViewById(rootView, id);
      if (cancle == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.feedback_toolbar;
      Toolbar feedbackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (feedbackToolbar == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.layout_month;
      LinearLayout layoutMonth = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonth == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.layout_top_bar;
      RelativeLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.recycler_view;
      SwipeMenuRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This layout uses the camel-case refreshLayout id.
      id = com.dormeria.yantik.R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Runs after the first eight lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, before title and trans_back are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // This id comes from a different package's R class than every other lookup in this method.
      // The view must still be found under it in this layout.
      id = net.aihelp.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.trans_back;
      ImageView transBack = ViewBindings.findChildViewById(rootView, id);
      if (transBack == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as root; both are the same object.
      return new TransactionsActivityBinding((ConstraintLayout) rootView, btnMonth, cancle,
          emptyContainer, feedbackToolbar, layoutMonth, layoutTopBar, recyclerView, refreshLayout,
          root, title, transBack);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
