/*
 * Inflates or wraps the yantik_layout_view_phone_call layout and gives callers typed references to
 * many of its child views. These include a PlayerView, an SVGAImageView and two
 * LiveGiftItemDisplayView instances. inflate creates the tree, optionally attaches it to a parent,
 * and passes the root to bind. bind resolves each required ID under the root in a fixed order and
 * builds the binding only when all of them resolve; otherwise it throws a NullPointerException
 * naming the first missing ID. Every field is final and is set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormeria.pictureservice.view.FCImageView;
import com.dormeria.yantik.R;
import com.dormeria.yantik.base.view.EdgeTransparentView;
import com.dormeria.yantik.ui.call.view.LiveGiftItemDisplayView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhoneCallViewBinding implements ViewBinding {
  /**
   * Holds the root exactly as bind cast it; getRoot returns this same object.
   */
  private final ConstraintLayout rootView;

  /**
   * Resolved from R.id.bullet_list, which bind checks right after bullet_lay. Both must exist even
   * though only the list gets a field.
   */
  public final RecyclerView bulletList;

  public final TextView callDescVideo;

  public final ImageView chatGift;

  public final ConstraintLayout commonToolLay;

  /**
   * Typed as SVGAImageView. If the view under gift_animation has another class, the implicit cast
   * in bind throws ClassCastException instead of reporting a missing view.
   */
  public final SVGAImageView giftAnimation;

  /**
   * giftDisplayItem1 and giftDisplayItem2 share a type but come from the separate IDs
   * gift_display_item1 and gift_display_item2. Swapping those IDs in the layout swaps these fields
   * with no error.
   */
  public final LiveGiftItemDisplayView giftDisplayItem1;

  public final LiveGiftItemDisplayView giftDisplayItem2;

  public final LinearLayout giftLay;

  public final LinearLayout greenLayout;

  public final ImageView hangUp;

  public final ImageView hangUpCenter;

  public final ImageView induceVideoCharge;

  public final ImageView induceVideoChargeAnimView;

  public final TextView induceVideoText;

  /**
   * Held as a FrameLayout, while peerVideoContainer below is a CardView. Each lookup must find
   * exactly the class named here.
   */
  public final FrameLayout myVideoContainer;

  public final CardView peerVideoContainer;

  public final ImageView switchCamera;

  public final LinearLayout timeCostIncome;

  /**
   * Bound from user_head_bg_view_1. user_head_bg_view_0 is also required by bind but has no field,
   * so only the _1 and _2 views are reachable from here.
   */
  public final ImageView userHeadBgView1;

  public final ImageView userHeadBgView2;

  public final FCImageView userHeadVideo;

  public final TextView userNameVideo;

  public final TextView userPrice;

  public final LinearLayout userPriceLayout;

  public final TextView videoConnectTime;

  public final ConstraintLayout videoLay;

  /**
   * Typed as PlayerView from com.google.android.exoplayer2.ui, so the view under video_view must
   * be that class or a subclass of it.
   */
  public final PlayerView videoView;

  public final CardView videoViewCard;

  public final TextView videoViewConnecting;

  public final TextView videoViewCover;

  public final ImageView videoViewLock;

  /**
   * This is the target of the last lookup in bind, so it is set only when every earlier ID
   * resolved.
   */
  public final ConstraintLayout viewExperienceCard;

  /**
   * The parameter order must match the argument order in bind exactly. Many parameters share a
   * type, such as TextView or ImageView, so a swap would compile but bind the wrong view.
   * Parameters without a matching field are accepted and not assigned.
   */
  private PhoneCallViewBinding(ConstraintLayout rootView, ImageView beauty,
      EdgeTransparentView bulletLay, RecyclerView bulletList, TextView callDescVideo,
      ImageView chatGift, ConstraintLayout commonToolLay, LinearLayout funLayout,
      SVGAImageView giftAnimation, LiveGiftItemDisplayView giftDisplayItem1,
      LiveGiftItemDisplayView giftDisplayItem2, LinearLayout giftLay, LinearLayout greenLayout,
      ImageView hangUp, ImageView hangUpCenter, ImageView induceVideoCharge,
      ImageView induceVideoChargeAnimView, TextView induceVideoText, FrameLayout myVideoContainer,
      CardView peerVideoContainer, ImageView switchCamera, LinearLayout timeCostIncome,
      ImageView userHeadBgView0, ImageView userHeadBgView1, ImageView userHeadBgView2,
      FCImageView userHeadVideo, TextView userNameVideo, TextView userPrice,
      LinearLayout userPriceLayout, TextView userPricePerMinute, TextView videoConnectTime,
      TextView videoCostValue, TextView videoIncomeValue, ConstraintLayout videoLay,
      PlayerView videoView, CardView videoViewCard, TextView videoViewConnecting,
      TextView videoViewCover, ImageView videoViewLock, ConstraintLayout viewExperienceCard) {
    this.rootView = rootView;
    this.bulletList = bulletList;
    this.callDescVideo = callDescVideo;
    this.chatGift = chatGift;
    this.commonToolLay = commonToolLay;
    this.giftAnimation = giftAnimation;
    this.giftDisplayItem1 = giftDisplayItem1;
    this.giftDisplayItem2 = giftDisplayItem2;
    this.giftLay = giftLay;
    this.greenLayout = greenLayout;
    this.hangUp = hangUp;
    this.hangUpCenter = hangUpCenter;
    this.induceVideoCharge = induceVideoCharge;
    this.induceVideoChargeAnimView = induceVideoChargeAnimView;
    this.induceVideoText = induceVideoText;
    this.myVideoContainer = myVideoContainer;
    this.peerVideoContainer = peerVideoContainer;
    this.switchCamera = switchCamera;
    this.timeCostIncome = timeCostIncome;
    this.userHeadBgView1 = userHeadBgView1;
    this.userHeadBgView2 = userHeadBgView2;
    this.userHeadVideo = userHeadVideo;
    this.userNameVideo = userNameVideo;
    this.userPrice = userPrice;
    this.userPriceLayout = userPriceLayout;
    this.videoConnectTime = videoConnectTime;
    this.videoLay = videoLay;
    this.videoView = videoView;
    this.videoViewCard = videoViewCard;
    this.videoViewConnecting = videoViewConnecting;
    this.videoViewCover = videoViewCover;
    this.videoViewLock = videoViewLock;
    this.viewExperienceCard = viewExperienceCard;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PhoneCallViewBinding inflate(LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  public static PhoneCallViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so inflation only reads the parent's
    // layout params. addView then attaches the root, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.yantik_layout_view_phone_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhoneCallViewBinding bind(View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // The labeled block sends each failed lookup straight to the error code after it, with id left
    // at that lookup's ID.
    missingId: {
      id = R.id.beauty;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when none has the ID.
      ImageView beauty = ViewBindings.findChildViewById(rootView, id);
      if (beauty == null) {
        break missingId;
      }

      id = R.id.bullet_lay;
      // EdgeTransparentView comes from com.dormeria.yantik.base.view. The layout must declare that
      // class under bullet_lay, or the implicit cast throws ClassCastException.
      EdgeTransparentView bulletLay = ViewBindings.findChildViewById(rootView, id);
      if (bulletLay == null) {
        break missingId;
      }

      id = R.id.bullet_list;
      RecyclerView bulletList = ViewBindings.findChildViewById(rootView, id);
      if (bulletList == null) {
        break missingId;
      }

      id = R.id.call_desc_video;
      TextView callDescVideo = ViewBindings.findChildViewById(rootView, id);
      if (callDescVideo == null) {
        break missingId;
      }

      id = R.id.chat_gift;
      ImageView chatGift = ViewBindings.findChildViewById(rootView, id);
      if (chatGift == null) {
        break missingId;
      }

      id = R.id.common_tool_lay;
      ConstraintLayout commonToolLay = ViewBindings.findChildViewById(rootView, id);
      if (commonToolLay == null) {
        break missingId;
      }

      id = R.id.fun_layout;
      // fun_layout must exist for bind to succeed even though the binding has no field for it.
      LinearLayout funLayout = ViewBindings.findChildViewById(rootView, id);
      if (funLayout == null) {
        break missingId;
      }

      id = R.id.gift_animation;
      SVGAImageView giftAnimation = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimation == null) {
        break missingId;
      }

      id = R.id.gift_display_item1;
      // LiveGiftItemDisplayView comes from com.dormeria.yantik.ui.call.view. Both
      // gift_display_item IDs must resolve to that class.
      LiveGiftItemDisplayView giftDisplayItem1 = ViewBindings.findChildViewById(rootView, id);
      if (giftDisplayItem1 == null) {
        break missingId;
      }

      id = R.id.gift_display_item2;
      LiveGiftItemDisplayView giftDisplayItem2 = ViewBindings.findChildViewById(rootView, id);
      if (giftDisplayItem2 == null) {
        break missingId;
      }

      id = R.id.gift_lay;
      LinearLayout giftLay = ViewBindings.findChildViewById(rootView, id);
      if (giftLay == null) {
        break missingId;
      }

      id = R.id.green_layout;
      LinearLayout greenLayout = ViewBindings.findChildViewById(rootView, id);
      if (greenLayout == null) {
        break missingId;
      }

      id = R.id.hang_up;
      ImageView hangUp = ViewBindings.findChildViewById(rootView, id);
      if (hangUp == null) {
        break missingId;
      }

      id = R.id.hang_up_center;
      ImageView hangUpCenter = ViewBindings.findChildViewById(rootView, id);
      if (hangUpCenter == null) {
        break missingId;
      }

      id = R.id.induce_video_charge;
      ImageView induceVideoCharge = ViewBindings.findChildViewById(rootView, id);
      if (induceVideoCharge == null) {
        break missingId;
      }

      id = R.id.induce_video_charge_anim_view;
      ImageView induceVideoChargeAnimView = ViewBindings.findChildViewById(rootView, id);
      if (induceVideoChargeAnimView == null) {
        break missingId;
      }

      id = R.id.induce_video_text;
      TextView induceVideoText = ViewBindings.findChildViewById(rootView, id);
      if (induceVideoText == null) {
        break missingId;
      }

      id = R.id.my_video_container;
      FrameLayout myVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (myVideoContainer == null) {
        break missingId;
      }

      id = R.id.peer_video_container;
      CardView peerVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (peerVideoContainer == null) {
        break missingId;
      }

      id = R.id.switch_camera;
      ImageView switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.time_cost_income;
      LinearLayout timeCostIncome = ViewBindings.findChildViewById(rootView, id);
      if (timeCostIncome == null) {
        break missingId;
      }

      id = R.id.user_head_bg_view_0;
      // user_head_bg_view_0 is checked before _1 and _2, so if all three are missing the error
      // names _0.
      ImageView userHeadBgView0 = ViewBindings.findChildViewById(rootView, id);
      if (userHeadBgView0 == null) {
        break missingId;
      }

      id = R.id.user_head_bg_view_1;
      ImageView userHeadBgView1 = ViewBindings.findChildViewById(rootView, id);
      if (userHeadBgView1 == null) {
        break missingId;
      }

      id = R.id.user_head_bg_view_2;
      ImageView userHeadBgView2 = ViewBindings.findChildViewById(rootView, id);
      if (userHeadBgView2 == null) {
        break missingId;
      }

      id = R.id.user_head_video;
      FCImageView userHeadVideo = ViewBindings.findChildViewById(rootView, id);
      if (userHeadVideo == null) {
        break missingId;
      }

      id = R.id.user_name_video;
      TextView userNameVideo = ViewBindings.findChildViewById(rootView, id);
      if (userNameVideo == null) {
        break missingId;
      }

      id = R.id.user_price;
      TextView userPrice = ViewBindings.findChildViewById(rootView, id);
      if (userPrice == null) {
        break missingId;
      }

      id = R.id.user_price_layout;
      LinearLayout userPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (userPriceLayout == null) {
        break missingId;
      }

      id = R.id.user_price_per_minute;
      // user_price_per_minute, video_cost_value and video_income_value are required here but only
      // travel as constructor arguments.
      TextView userPricePerMinute = ViewBindings.findChildViewById(rootView, id);
      if (userPricePerMinute == null) {
        break missingId;
      }

      id = R.id.video_connect_time;
      TextView videoConnectTime = ViewBindings.findChildViewById(rootView, id);
      if (videoConnectTime == null) {
        break missingId;
      }

      id = R.id.video_cost_value;
      TextView videoCostValue = ViewBindings.findChildViewById(rootView, id);
      if (videoCostValue == null) {
        break missingId;
      }

      id = R.id.video_income_value;
      TextView videoIncomeValue = ViewBindings.findChildViewById(rootView, id);
      if (videoIncomeValue == null) {
        break missingId;
      }

      id = R.id.video_lay;
      ConstraintLayout videoLay = ViewBindings.findChildViewById(rootView, id);
      if (videoLay == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.video_view_card;
      CardView videoViewCard = ViewBindings.findChildViewById(rootView, id);
      if (videoViewCard == null) {
        break missingId;
      }

      id = R.id.video_view_connecting;
      TextView videoViewConnecting = ViewBindings.findChildViewById(rootView, id);
      if (videoViewConnecting == null) {
        break missingId;
      }

      id = R.id.video_view_cover;
      TextView videoViewCover = ViewBindings.findChildViewById(rootView, id);
      if (videoViewCover == null) {
        break missingId;
      }

      id = R.id.video_view_lock;
      ImageView videoViewLock = ViewBindings.findChildViewById(rootView, id);
      if (videoViewLock == null) {
        break missingId;
      }

      id = R.id.view_experience_card;
      ConstraintLayout viewExperienceCard = ViewBindings.findChildViewById(rootView, id);
      if (viewExperienceCard == null) {
        break missingId;
      }

      // Runs only when every lookup above found a view. The ConstraintLayout cast throws
      // ClassCastException if the layout root has another type.
      return new PhoneCallViewBinding((ConstraintLayout) rootView, beauty, bulletLay, bulletList,
          callDescVideo, chatGift, commonToolLay, funLayout, giftAnimation, giftDisplayItem1,
          giftDisplayItem2, giftLay, greenLayout, hangUp, hangUpCenter, induceVideoCharge,
          induceVideoChargeAnimView, induceVideoText, myVideoContainer, peerVideoContainer,
          switchCamera, timeCostIncome, userHeadBgView0, userHeadBgView1, userHeadBgView2,
          userHeadVideo, userNameVideo, userPrice, userPriceLayout, userPricePerMinute,
          videoConnectTime, videoCostValue, videoIncomeValue, videoLay, videoView, videoViewCard,
          videoViewConnecting, videoViewCover, videoViewLock, viewExperienceCard);
    }
    // For example, a layout that lacks hang_up_center but has every earlier ID leaves id at
    // R.id.hang_up_center. The message then ends in id/hang_up_center, and later IDs such as
    // induce_video_charge are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with a NullPointerException. getResourceName above throws
    // Resources.NotFoundException instead if the ID is unknown to the resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
