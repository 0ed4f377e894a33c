/*
 * Links the earnings screen layout to typed references for its app bar, toolbar, text and image
 * views, and a refresh layout around a swipe-menu list. Both inflate overloads end in bind. bind
 * looks up sixteen required children by id in the written order and builds the binding only when
 * all are present. Otherwise it throws with the resource name of the first one missing. The
 * binding keeps no state beyond the view references taken once at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public final class EarningsActivityBinding implements ViewBinding {
  /**
   * Root of the layout, returned with its concrete LinearLayout type by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView btnMonth;

  @NonNull
  public final TextView btnTransType;

  @NonNull
  public final TextView earningsAmount;

  @NonNull
  public final ImageView earningsBack;

  @NonNull
  public final TextView earningsTitle;

  /**
   * Bound from the earnings_toolbar id, so the field name does not match its id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView earningsWithdraw;

  @NonNull
  public final LinearLayout layoutMonth;

  @NonNull
  public final LinearLayout layoutTransType;

  /**
   * Declared as SwipeMenuRecyclerView, so the view under recycler_view in this layout must be of
   * that class or bind throws ClassCastException.
   */
  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Receives every looked-up view from bind. It runs only after all sixteen lookups have
   * succeeded.
   */
  private EarningsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView btnMonth,
      @NonNull TextView btnTransType, @NonNull TextView earningsAmount,
      @NonNull ImageView earningsBack, @NonNull TextView earningsTitle,
      @NonNull Toolbar toolbar, @NonNull TextView earningsWithdraw,
      @NonNull FrameLayout emptyContainer, @NonNull ImageView imgTransType,
      @NonNull LinearLayout layoutAmountTitle, @NonNull LinearLayout layoutMonth,
      @NonNull LinearLayout layoutTransType, @NonNull CollapsingToolbarLayout main3CollapsingToolbarLayout,
      @NonNull SwipeMenuRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnMonth = btnMonth;
    this.btnTransType = btnTransType;
    this.earningsAmount = earningsAmount;
    this.earningsBack = earningsBack;
    this.earningsTitle = earningsTitle;
    this.toolbar = toolbar;
    this.earningsWithdraw = earningsWithdraw;
    this.layoutMonth = layoutMonth;
    this.layoutTransType = layoutTransType;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EarningsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment. With no parent, the inflater has no
    // parent to derive layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarningsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here leaves attachment to the flag check below rather than to the inflater.
    View root = inflater.inflate(R.layout.yantik_layout_activity_earnings, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarningsActivityBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with this id was not found.
    int id;
    // Lookups run in the written order and stop at the first miss, so the reported id depends on
    // this order. Example: if btn_month is absent, id holds btn_month and btn_trans_type is never
    // searched. Each assignment also casts to the declared type, so a view of the wrong class
    // under an id throws ClassCastException instead of breaking.
    missingId: {
      id = com.dormeria.yantik.R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.btn_month;
      TextView btnMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnMonth == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.btn_trans_type;
      TextView btnTransType = ViewBindings.findChildViewById(rootView, id);
      if (btnTransType == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.earnings_amount;
      TextView earningsAmount = ViewBindings.findChildViewById(rootView, id);
      if (earningsAmount == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.earnings_back;
      ImageView earningsBack = ViewBindings.findChildViewById(rootView, id);
      if (earningsBack == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.earnings_title;
      TextView earningsTitle = ViewBindings.findChildViewById(rootView, id);
      if (earningsTitle == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.earnings_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.earnings_withdraw;
      TextView earningsWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (earningsWithdraw == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.img_trans_type;
      ImageView imgTransType = ViewBindings.findChildViewById(rootView, id);
      if (imgTransType == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.layout_amount_title;
      LinearLayout layoutAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmountTitle == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.layout_month;
      LinearLayout layoutMonth = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonth == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.layout_trans_type;
      LinearLayout layoutTransType = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransType == null) {
        break missingId;
      }

      // The id is used exactly as the R field spells it, mixed case and digit included.
      id = com.dormeria.yantik.R.id.main3_CollapsingToolbarLayout;
      CollapsingToolbarLayout main3CollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (main3CollapsingToolbarLayout == null) {
        break missingId;
      }

      id = com.dormeria.yantik.R.id.recycler_view;
      SwipeMenuRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This layout uses the camel-case refreshLayout id, not refresh_layout.
      id = com.dormeria.yantik.R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found. The cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new EarningsActivityBinding((LinearLayout) rootView, appBarLayout, btnMonth,
          btnTransType, earningsAmount, earningsBack, earningsTitle, toolbar, earningsWithdraw,
          emptyContainer, imgTransType, layoutAmountTitle, layoutMonth, layoutTransType,
          main3CollapsingToolbarLayout, recyclerView, refreshLayout);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps every public field non-null, as its annotation declares.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
