/*
 * Binds the promotional call screen layout, a ConstraintLayout root with answer and refuse images,
 * their labels, a user head image with two head animation views, the user name, a background
 * image, an invite label and an experience card. Either inflate overload builds the tree and
 * passes it to bind, which looks up all twelve children in a fixed order and only then builds the
 * binding. A missing child throws a NullPointerException naming the first absent ID.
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

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;

/**
 * Binding for {@code R.layout.yantik_layout_activity_promotional_call}
 */
public final class PromotionalCallBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView answer;

    @NonNull
    public final ImageView answerAnimView;

    @NonNull
    public final TextView answerText;

    @NonNull
    public final ImageView refuse;

    @NonNull
    public final TextView refuseText;

    @NonNull
    public final FCHeadImageView userHead;

    @NonNull
    public final ImageView userHeadAnimView1;

    @NonNull
    public final ImageView userHeadAnimView2;

    @NonNull
    public final TextView userName;

    @NonNull
    public final ConstraintLayout viewExperienceCard;

    /**
     * bgImage and inviteVideoCall are accepted so the call from bind lines up, but no field keeps
     * them, so they stay reachable only through the view tree from getRoot.
     */
    private PromotionalCallBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ImageView answer,
                                   @NonNull ImageView answerAnimView,
                                   @NonNull TextView answerText,
                                   @NonNull ImageView bgImage,
                                   @NonNull TextView inviteVideoCall,
                                   @NonNull ImageView refuse,
                                   @NonNull TextView refuseText,
                                   @NonNull FCHeadImageView userHead,
                                   @NonNull ImageView userHeadAnimView1,
                                   @NonNull ImageView userHeadAnimView2,
                                   @NonNull TextView userName,
                                   @NonNull ConstraintLayout viewExperienceCard) {
        this.rootView = rootView;
        this.answer = answer;
        this.answerAnimView = answerAnimView;
        this.answerText = answerText;
        this.refuse = refuse;
        this.refuseText = refuseText;
        this.userHead = userHead;
        this.userHeadAnimView1 = userHeadAnimView1;
        this.userHeadAnimView2 = userHeadAnimView2;
        this.userName = userName;
        this.viewExperienceCard = viewExperienceCard;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the null parent never reaches addView. The root
     * gets no layout params built from a parent.
     */
    @NonNull
    public static PromotionalCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromotionalCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than parent,
        // which bind needs for its lookups and cast. Attaching is then done by addView.
        View root = inflater.inflate(R.layout.yantik_layout_activity_promotional_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromotionalCallBinding bind(@NonNull View rootView) {
        // id is set before every lookup and left unchanged on failure, so it ends up holding the
        // first missing ID. For example, if answer through user_head are all found but
        // user_head_anim_view_1 is absent, the nested checks stop there and the message names
        // user_head_anim_view_1, even if later views are also missing.
        int id;
        id = R.id.answer;
        ImageView answer = ViewBindings.findChildViewById(rootView, id);
        if (answer != null) {
            id = R.id.answer_anim_view;
            ImageView answerAnimView = ViewBindings.findChildViewById(rootView, id);
            if (answerAnimView != null) {
                id = R.id.answer_text;
                TextView answerText = ViewBindings.findChildViewById(rootView, id);
                if (answerText != null) {
                    id = R.id.bg_image;
                    ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
                    if (bgImage != null) {
                        id = R.id.invite_video_call;
                        TextView inviteVideoCall = ViewBindings.findChildViewById(rootView, id);
                        if (inviteVideoCall != null) {
                            id = R.id.refuse;
                            ImageView refuse = ViewBindings.findChildViewById(rootView, id);
                            if (refuse != null) {
                                id = R.id.refuse_text;
                                TextView refuseText = ViewBindings.findChildViewById(rootView, id);
                                if (refuseText != null) {
                                    id = R.id.user_head;
                                    FCHeadImageView userHead = ViewBindings.findChildViewById(rootView, id);
                                    if (userHead != null) {
                                        // The two head animation views have separate IDs and each
                                        // is required, so a layout carrying only
                                        // user_head_anim_view_1 still fails at
                                        // user_head_anim_view_2.
                                        id = R.id.user_head_anim_view_1;
                                        ImageView userHeadAnimView1 = ViewBindings.findChildViewById(rootView, id);
                                        if (userHeadAnimView1 != null) {
                                            id = R.id.user_head_anim_view_2;
                                            ImageView userHeadAnimView2 = ViewBindings.findChildViewById(rootView, id);
                                            if (userHeadAnimView2 != null) {
                                                id = R.id.user_name;
                                                TextView userName = ViewBindings.findChildViewById(rootView, id);
                                                if (userName != null) {
                                                    id = R.id.view_experience_card;
                                                    ConstraintLayout viewExperienceCard = ViewBindings.findChildViewById(rootView, id);
                                                    if (viewExperienceCard != null) {
                                                        // The root is cast without a lookup, so it is never
                                                        // reported missing. A root of another type throws
                                                        // ClassCastException here instead. Arguments are
                                                        // positional, and several neighbours share ImageView
                                                        // or TextView types, so their order must match the
                                                        // constructor exactly.
                                                        return new PromotionalCallBinding((ConstraintLayout) rootView, answer, answerAnimView,
                                                                answerText, bgImage, inviteVideoCall, refuse, refuseText,
                                                                userHead, userHeadAnimView1, userHeadAnimView2, userName,
                                                                viewExperienceCard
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

        // getResourceName renders id as a "package:type/name" string, so the message carries a
        // readable ID instead of the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
