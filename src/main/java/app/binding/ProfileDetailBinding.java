/*
 * Binds the profile detail activity layout, a CoordinatorLayout root with an app bar head,
 * toolbar, user info rows, follow and like controls, a country row, a price label, a tab
 * indicator, a ViewPager2 and a bottom bar with chat and gift images. The inflate overloads build
 * the view tree and pass it to bind, which looks up thirty-five child views one at a time in a
 * fixed order, recording each ID before its lookup. Only when every lookup succeeds does it call
 * the constructor, which keeps twenty-six of those views in public fields. The first absent ID
 * ends binding with a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;
import com.dormeria.yantik.base.view.IconTextBtn;
import com.dormeria.yantik.base.view.OnlineStatusView;
import com.dormeria.yantik.ui.profile.view.AppbarHeadView;
import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for {@code R.layout.yantik_layout_activity_profile_detail}
 */
public final class ProfileDetailBinding implements ViewBinding {

    /**
     * Same object as coordinatorLayout, because bind passes the cast root for both, so getRoot and
     * the coordinatorLayout field refer to one view.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * An AppbarHeadView found by R.id.appbar_head. It is looked up separately from
     * R.id.app_bar_layout, which bind requires but does not keep.
     */
    @NonNull
    public final AppbarHeadView appbarHead;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * ImageView from R.id.chat_to. giftTo and the call_view image are looked up the same way, but
     * of the three only chatTo and giftTo get fields.
     */
    @NonNull
    public final ImageView chatTo;

    @NonNull
    public final LinearLayout countryLayout;

    /**
     * countryText and countryView come from country_text and country_view and are looked up after
     * country_layout, so a layout missing all three reports country_layout.
     */
    @NonNull
    public final TextView countryText;

    @NonNull
    public final FCHeadImageView countryView;

    @NonNull
    public final TextView followText;

    @NonNull
    public final ImageView followView;

    /**
     * LinearLayout from R.id.followed_layout, a different ID from follow_text and follow_view,
     * which are looked up just before it.
     */
    @NonNull
    public final LinearLayout followedLayout;

    /**
     * Typed as IconTextBtn, not a layout class, even though the field and its ID,
     * R.id.gender_layout, end in "layout".
     */
    @NonNull
    public final IconTextBtn genderLayout;

    @NonNull
    public final ImageView giftTo;

    /**
     * Bound from R.id.hegiht_weight_view, whose spelling differs from the field name, so searching
     * the layout for the field's spelling will not find it.
     */
    @NonNull
    public final TextView heightWeightView;

    /**
     * ConstraintLayout from R.id.like_layout. The like_icon image is required by bind too but has
     * no field, while like_text does.
     */
    @NonNull
    public final ConstraintLayout likeLayout;

    @NonNull
    public final TextView likeText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final OnlineStatusView onlineView;

    /**
     * Looked up from R.id.price. It is the last view checked before the root is cast to fill
     * coordinatorLayout.
     */
    @NonNull
    public final TextView price;

    /**
     * Not looked up by ID: bind casts the root itself, so this is always the view getRoot returns
     * and it can never be reported missing.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Bound from R.id.signature_view, an ID not named after the field.
     */
    @NonNull
    public final TextView signatureText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * toolbar_back and toolbar_edit are searched for from the root like every other view, not from
     * toolbar, so they are found wherever they sit below the root.
     */
    @NonNull
    public final ImageView toolbarBack;

    @NonNull
    public final ImageView toolbarEdit;

    /**
     * A MagicIndicator from R.id.type_indicator. It is looked up independently of viewPager, and
     * nothing in this class links the two.
     */
    @NonNull
    public final MagicIndicator typeIndicator;

    /**
     * Bound from R.id.ucode_view, an ID that differs from the field name.
     */
    @NonNull
    public final TextView ucodeText;

    /**
     * The only one of the three video views kept in a field. video_content and video_title are
     * required by bind but reachable only through the view tree.
     */
    @NonNull
    public final ConstraintLayout videoLayout;

    /**
     * ViewPager2 found by R.id.view_pager, the second-to-last lookup in bind.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Takes the root, all thirty-five looked-up views and the root a second time as
     * coordinatorLayout, but keeps only rootView and the twenty-six views that have public fields.
     * The other ten arguments, such as appBarLayout, callView, likeIcon, minUnit and vipView, are
     * required by bind yet not stored, so callers reach them only through getRoot.
     */
    private ProfileDetailBinding(@NonNull CoordinatorLayout rootView,
                                 @NonNull AppBarLayout appBarLayout,
                                 @NonNull AppbarHeadView appbarHead,
                                 @NonNull ConstraintLayout bottomLayout,
                                 @NonNull ImageView callView,
                                 @NonNull ImageView chatTo,
                                 @NonNull LinearLayout codeHeightLayout,
                                 @NonNull LinearLayout countryLayout,
                                 @NonNull TextView countryText,
                                 @NonNull FCHeadImageView countryView,
                                 @NonNull TextView followText,
                                 @NonNull ImageView followView,
                                 @NonNull LinearLayout followedLayout,
                                 @NonNull IconTextBtn genderLayout,
                                 @NonNull ImageView giftTo,
                                 @NonNull TextView heightWeightView,
                                 @NonNull ImageView likeIcon,
                                 @NonNull ConstraintLayout likeLayout,
                                 @NonNull TextView likeText,
                                 @NonNull TextView minUnit,
                                 @NonNull TextView nameText,
                                 @NonNull OnlineStatusView onlineView,
                                 @NonNull TextView price,
                                 @NonNull CoordinatorLayout coordinatorLayout,
                                 @NonNull TextView signatureText,
                                 @NonNull Toolbar toolbar,
                                 @NonNull ImageView toolbarBack,
                                 @NonNull ImageView toolbarEdit,
                                 @NonNull MagicIndicator typeIndicator,
                                 @NonNull TextView ucodeText,
                                 @NonNull ConstraintLayout userinfoLayout,
                                 @NonNull ConstraintLayout userinfoLayout2,
                                 @NonNull ConstraintLayout videoContent,
                                 @NonNull ConstraintLayout videoLayout,
                                 @NonNull TextView videoTitle,
                                 @NonNull ViewPager2 viewPager,
                                 @NonNull ImageView vipView) {
        this.rootView = rootView;
        this.appbarHead = appbarHead;
        this.bottomLayout = bottomLayout;
        this.chatTo = chatTo;
        this.countryLayout = countryLayout;
        this.countryText = countryText;
        this.countryView = countryView;
        this.followText = followText;
        this.followView = followView;
        this.followedLayout = followedLayout;
        this.genderLayout = genderLayout;
        this.giftTo = giftTo;
        this.heightWeightView = heightWeightView;
        this.likeLayout = likeLayout;
        this.likeText = likeText;
        this.nameText = nameText;
        this.onlineView = onlineView;
        this.price = price;
        this.coordinatorLayout = coordinatorLayout;
        this.signatureText = signatureText;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarEdit = toolbarEdit;
        this.typeIndicator = typeIndicator;
        this.ucodeText = ucodeText;
        this.videoLayout = videoLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the null parent never reaches addView. The
     * root's layout params are not built from any parent.
     */
    @NonNull
    public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false in the inflate call so it returns the new root rather than parent.
        // addView attaches it afterwards when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.yantik_layout_activity_profile_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileDetailBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup and never after a failure, so when control
        // falls out of the nested checks it holds the first ID not found. For example, if toolbar
        // is absent and every view before it is present, the message names toolbar, even if views
        // after it are also missing.
        int id;
        id = R.id.app_bar_layout;
        // Each result is assigned to a concrete type, so a view with the right ID but another
        // class makes this line throw ClassCastException rather than the missing-view exception.
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = R.id.appbar_head;
            AppbarHeadView appbarHead = ViewBindings.findChildViewById(rootView, id);
            if (appbarHead != null) {
                id = R.id.bottom_layout;
                ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                if (bottomLayout != null) {
                    // call_view is required here even though no field keeps it, so removing it
                    // from the layout makes every bind fail.
                    id = R.id.call_view;
                    ImageView callView = ViewBindings.findChildViewById(rootView, id);
                    if (callView != null) {
                        id = R.id.chat_to;
                        ImageView chatTo = ViewBindings.findChildViewById(rootView, id);
                        if (chatTo != null) {
                            // The local codeHeightLayout is read from R.id.code_height_lay, whose
                            // ID does not match the variable's name.
                            id = R.id.code_height_lay;
                            LinearLayout codeHeightLayout = ViewBindings.findChildViewById(rootView, id);
                            if (codeHeightLayout != null) {
                                id = R.id.country_layout;
                                LinearLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
                                if (countryLayout != null) {
                                    id = R.id.country_text;
                                    TextView countryText = ViewBindings.findChildViewById(rootView, id);
                                    if (countryText != null) {
                                        id = R.id.country_view;
                                        FCHeadImageView countryView = ViewBindings.findChildViewById(rootView, id);
                                        if (countryView != null) {
                                            id = R.id.follow_text;
                                            TextView followText = ViewBindings.findChildViewById(rootView, id);
                                            if (followText != null) {
                                                id = R.id.follow_view;
                                                ImageView followView = ViewBindings.findChildViewById(rootView, id);
                                                if (followView != null) {
                                                    id = R.id.followed_layout;
                                                    LinearLayout followedLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (followedLayout != null) {
                                                        id = R.id.gender_layout;
                                                        IconTextBtn genderLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (genderLayout != null) {
                                                            id = R.id.gift_to;
                                                            ImageView giftTo = ViewBindings.findChildViewById(rootView, id);
                                                            if (giftTo != null) {
                                                                id = R.id.hegiht_weight_view;
                                                                TextView heightWeightView = ViewBindings.findChildViewById(rootView, id);
                                                                if (heightWeightView != null) {
                                                                    id = R.id.like_icon;
                                                                    ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
                                                                    if (likeIcon != null) {
                                                                        id = R.id.like_layout;
                                                                        ConstraintLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
                                                                        if (likeLayout != null) {
                                                                            id = R.id.like_text;
                                                                            TextView likeText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (likeText != null) {
                                                                                // min_unint is required and then only passed to the
                                                                                // constructor as minUnit; no field keeps it.
                                                                                id = R.id.min_unint;
                                                                                TextView minUnit = ViewBindings.findChildViewById(rootView, id);
                                                                                if (minUnit != null) {
                                                                                    id = R.id.name_text;
                                                                                    TextView nameText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (nameText != null) {
                                                                                        id = R.id.online_view;
                                                                                        OnlineStatusView onlineView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (onlineView != null) {
                                                                                            id = R.id.price;
                                                                                            TextView price = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (price != null) {
                                                                                                // The root is cast here, between the price and
                                                                                                // signature_view lookups, with no null check because
                                                                                                // rootView is the view being searched. A root of
                                                                                                // another type throws ClassCastException at this
                                                                                                // point, so views after price are never reported
                                                                                                // missing in that case.
                                                                                                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                                                                                                id = R.id.signature_view;
                                                                                                TextView signatureText = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (signatureText != null) {
                                                                                                    // The view at R.id.toolbar must be an
                                                                                                    // androidx.appcompat Toolbar, since the assignment
                                                                                                    // checks that type.
                                                                                                    id = R.id.toolbar;
                                                                                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (toolbar != null) {
                                                                                                        id = R.id.toolbar_back;
                                                                                                        ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (toolbarBack != null) {
                                                                                                            id = R.id.toolbar_edit;
                                                                                                            ImageView toolbarEdit = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (toolbarEdit != null) {
                                                                                                                id = R.id.type_indicator;
                                                                                                                MagicIndicator typeIndicator = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (typeIndicator != null) {
                                                                                                                    id = R.id.ucode_view;
                                                                                                                    TextView ucodeText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (ucodeText != null) {
                                                                                                                        id = R.id.userinfo_layout;
                                                                                                                        ConstraintLayout userinfoLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (userinfoLayout != null) {
                                                                                                                            // userinfo_layout and userinfo_layout2 are two
                                                                                                                            // distinct IDs, both required, and neither gets a
                                                                                                                            // field.
                                                                                                                            id = R.id.userinfo_layout2;
                                                                                                                            ConstraintLayout userinfoLayout2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (userinfoLayout2 != null) {
                                                                                                                                // video_content is required but only passed through.
                                                                                                                                // video_layout, checked next, is the only video view
                                                                                                                                // stored.
                                                                                                                                id = R.id.video_content;
                                                                                                                                ConstraintLayout videoContent = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (videoContent != null) {
                                                                                                                                    id = R.id.video_layout;
                                                                                                                                    ConstraintLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (videoLayout != null) {
                                                                                                                                        id = R.id.video_title;
                                                                                                                                        TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (videoTitle != null) {
                                                                                                                                            id = R.id.view_pager;
                                                                                                                                            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (viewPager != null) {
                                                                                                                                                // vip_view is the last check, so reaching the
                                                                                                                                                // constructor call means all thirty-five lookups
                                                                                                                                                // succeeded.
                                                                                                                                                id = R.id.vip_view;
                                                                                                                                                ImageView vipView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (vipView != null) {
                                                                                                                                                    // Arguments are positional and must stay in the
                                                                                                                                                    // constructor's order. Neighbouring parameters share
                                                                                                                                                    // types, for example callView and chatTo are both
                                                                                                                                                    // ImageView, so swapping two would compile and
                                                                                                                                                    // silently wire the wrong view into a field.
                                                                                                                                                    return new ProfileDetailBinding((CoordinatorLayout) rootView, appBarLayout, appbarHead,
                                                                                                                                                            bottomLayout, callView, chatTo, codeHeightLayout,
                                                                                                                                                            countryLayout, countryText, countryView, followText,
                                                                                                                                                            followView, followedLayout, genderLayout, giftTo,
                                                                                                                                                            heightWeightView, likeIcon, likeLayout, likeText,
                                                                                                                                                            minUnit, nameText, onlineView, price,
                                                                                                                                                            coordinatorLayout, signatureText, toolbar, toolbarBack,
                                                                                                                                                            toolbarEdit, typeIndicator, ucodeText, userinfoLayout,
                                                                                                                                                            userinfoLayout2, videoContent, videoLayout, videoTitle,
                                                                                                                                                            viewPager, vipView
                                                                                                                                    );
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName formats id as "package:type/name", for example ending in ":id/toolbar"
        // when the toolbar lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view surfaces as this one NullPointerException type, with the missing ID
        // only in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
