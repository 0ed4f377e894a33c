/*
 * Binds a profile editing view whose children are grouped by id prefix: age, country, gender,
 * nickname, signature, ucode and voice, each with a layout and text plus arrows, titles, icons or
 * a copy view. bind runs 27 lookups in that group order and throws naming the first id absent. The
 * root is kept as a plain View and never cast. Instances come only from bind, so callers pass an
 * existing view that already holds these children.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;

public final class ProfileEditBinding implements ViewBinding {
    /**
     * Declared as View, so bind accepts any root type without a cast. A root that is not a
     * ViewGroup still fails, because every child lookup then returns null.
     */
    @androidx.annotation.NonNull
    private final View rootView;

    /**
     * Fields follow their ids by name: ageLayout is age_layout, ageText is age_text, and the same
     * holds for each field down to voiceLayout.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout ageLayout;

    @androidx.annotation.NonNull
    public final TextView ageText;

    @androidx.annotation.NonNull
    public final ConstraintLayout countryLayout;

    @androidx.annotation.NonNull
    public final TextView countryText;

    /**
     * An FCHeadImageView under id country_view. bind throws ClassCastException if that id sits on
     * another view class.
     */
    @androidx.annotation.NonNull
    public final FCHeadImageView countryView;

    @androidx.annotation.NonNull
    public final ImageView genderArrow;

    @androidx.annotation.NonNull
    public final ConstraintLayout genderLayout;

    @androidx.annotation.NonNull
    public final TextView genderText;

    @androidx.annotation.NonNull
    public final TextView genderTitle;

    @androidx.annotation.NonNull
    public final ConstraintLayout nicknameLayout;

    @androidx.annotation.NonNull
    public final TextView nicknameText;

    @androidx.annotation.NonNull
    public final ConstraintLayout signatureLayout;

    @androidx.annotation.NonNull
    public final TextView signatureText;

    /**
     * ucodeCopy and ucodeText are the TextViews ucode_copy and ucode_text. Their container
     * ucode_layout is also required by bind.
     */
    @androidx.annotation.NonNull
    public final TextView ucodeCopy;

    @androidx.annotation.NonNull
    public final TextView ucodeText;

    @androidx.annotation.NonNull
    public final ConstraintLayout voiceLayout;

    /**
     * Private and called only by bind. bind's argument order must match this parameter order
     * exactly, because many neighbouring parameters share a type and a swapped pair would still
     * compile.
     */
    private ProfileEditBinding(@androidx.annotation.NonNull View rootView, @androidx.annotation.NonNull ImageView ageArrow,
            @androidx.annotation.NonNull ConstraintLayout ageLayout, @androidx.annotation.NonNull TextView ageText,
            @androidx.annotation.NonNull ImageView countryArrow, @androidx.annotation.NonNull ConstraintLayout countryLayout,
            @androidx.annotation.NonNull LinearLayout countryMainLayout,
            @androidx.annotation.NonNull TextView countryText, @androidx.annotation.NonNull FCHeadImageView countryView,
            @androidx.annotation.NonNull ImageView genderArrow, @androidx.annotation.NonNull ConstraintLayout genderLayout,
            @androidx.annotation.NonNull TextView genderText, @androidx.annotation.NonNull TextView genderTitle,
            @androidx.annotation.NonNull ImageView nicknameArrow,
            @androidx.annotation.NonNull ConstraintLayout nicknameLayout, @androidx.annotation.NonNull TextView nicknameText,
            @androidx.annotation.NonNull ImageView signatureArrow,
            @androidx.annotation.NonNull ConstraintLayout signatureLayout, @androidx.annotation.NonNull TextView signatureText,
            @androidx.annotation.NonNull TextView signatureTitle, @androidx.annotation.NonNull TextView ucodeCopy,
            @androidx.annotation.NonNull ConstraintLayout ucodeLayout, @androidx.annotation.NonNull TextView ucodeText,
            @androidx.annotation.NonNull ImageView voiceArrow, @androidx.annotation.NonNull ConstraintLayout voiceLayout,
            @androidx.annotation.NonNull LinearLayout voiceMainLayout, @androidx.annotation.NonNull TextView voiceText,
            @androidx.annotation.NonNull ImageView voiceView) {
        this.rootView = rootView;
        this.ageLayout = ageLayout;
        this.ageText = ageText;
        this.countryLayout = countryLayout;
        this.countryText = countryText;
        this.countryView = countryView;
        this.genderArrow = genderArrow;
        this.genderLayout = genderLayout;
        this.genderText = genderText;
        this.genderTitle = genderTitle;
        this.nicknameLayout = nicknameLayout;
        this.nicknameText = nicknameText;
        this.signatureLayout = signatureLayout;
        this.signatureText = signatureText;
        this.ucodeCopy = ucodeCopy;
        this.ucodeText = ucodeText;
        this.voiceLayout = voiceLayout;
    }

    @Override
    @androidx.annotation.NonNull
    public View getRoot() {
        // Returns the View given to bind with no narrowing, so callers that need a ViewGroup must
        // cast it themselves.
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProfileEditBinding bind(@androidx.annotation.NonNull View rootView) {
        // Keeps the id being looked up so a missing view can be reported by name.
        int id;
        // Lookups run group by group: age, country, gender, nickname, signature, ucode, voice. If
        // age_text and voice_view are both absent, the exception names age_text, because the block
        // breaks at the first null and id keeps that value.
        missingId: {
            id = R.id.age_arrow;
            // findChildViewById searches only the children of rootView. When rootView is a plain
            // View with no children, this first lookup returns null and age_arrow is reported.
            ImageView ageArrow = ViewBindings.findChildViewById(rootView, id);
            if (ageArrow == null) {
                break missingId;
            }

            id = R.id.age_layout;
            ConstraintLayout ageLayout = ViewBindings.findChildViewById(rootView, id);
            if (ageLayout == null) {
                break missingId;
            }

            id = R.id.age_text;
            TextView ageText = ViewBindings.findChildViewById(rootView, id);
            if (ageText == null) {
                break missingId;
            }

            id = R.id.country_arrow;
            ImageView countryArrow = ViewBindings.findChildViewById(rootView, id);
            if (countryArrow == null) {
                break missingId;
            }

            id = R.id.country_layout;
            ConstraintLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
            if (countryLayout == null) {
                break missingId;
            }

            // country_main_layout must be a LinearLayout, while the other layout ids in this bind
            // are ConstraintLayouts. A different class here throws ClassCastException rather than
            // being reported missing.
            id = R.id.country_main_layout;
            LinearLayout countryMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (countryMainLayout == null) {
                break missingId;
            }

            id = R.id.country_text;
            TextView countryText = ViewBindings.findChildViewById(rootView, id);
            if (countryText == null) {
                break missingId;
            }

            id = R.id.country_view;
            FCHeadImageView countryView = ViewBindings.findChildViewById(rootView, id);
            if (countryView == null) {
                break missingId;
            }

            id = R.id.gender_arrow;
            ImageView genderArrow = ViewBindings.findChildViewById(rootView, id);
            if (genderArrow == null) {
                break missingId;
            }

            id = R.id.gender_layout;
            ConstraintLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
            if (genderLayout == null) {
                break missingId;
            }

            id = R.id.gender_text;
            TextView genderText = ViewBindings.findChildViewById(rootView, id);
            if (genderText == null) {
                break missingId;
            }

            id = R.id.gender_title;
            TextView genderTitle = ViewBindings.findChildViewById(rootView, id);
            if (genderTitle == null) {
                break missingId;
            }

            id = R.id.nickname_arrow;
            ImageView nicknameArrow = ViewBindings.findChildViewById(rootView, id);
            if (nicknameArrow == null) {
                break missingId;
            }

            id = R.id.nickname_layout;
            ConstraintLayout nicknameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nicknameLayout == null) {
                break missingId;
            }

            id = R.id.nickname_text;
            TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
            if (nicknameText == null) {
                break missingId;
            }

            // Besides gender, signature is the only group with a title lookup, signature_title
            // below.
            id = R.id.signature_arrow;
            ImageView signatureArrow = ViewBindings.findChildViewById(rootView, id);
            if (signatureArrow == null) {
                break missingId;
            }

            id = R.id.signature_layout;
            ConstraintLayout signatureLayout = ViewBindings.findChildViewById(rootView, id);
            if (signatureLayout == null) {
                break missingId;
            }

            id = R.id.signature_text;
            TextView signatureText = ViewBindings.findChildViewById(rootView, id);
            if (signatureText == null) {
                break missingId;
            }

            id = R.id.signature_title;
            TextView signatureTitle = ViewBindings.findChildViewById(rootView, id);
            if (signatureTitle == null) {
                break missingId;
            }

            id = R.id.ucode_copy;
            TextView ucodeCopy = ViewBindings.findChildViewById(rootView, id);
            if (ucodeCopy == null) {
                break missingId;
            }

            // ucode_layout is checked between ucode_copy and ucode_text, so a missing container is
            // reported before a missing ucode_text.
            id = R.id.ucode_layout;
            ConstraintLayout ucodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (ucodeLayout == null) {
                break missingId;
            }

            id = R.id.ucode_text;
            TextView ucodeText = ViewBindings.findChildViewById(rootView, id);
            if (ucodeText == null) {
                break missingId;
            }

            id = R.id.voice_arrow;
            ImageView voiceArrow = ViewBindings.findChildViewById(rootView, id);
            if (voiceArrow == null) {
                break missingId;
            }

            // The voice group ends the order with five ids: arrow, layout, main layout, text and
            // view. voice_view is the last id checked.
            id = R.id.voice_layout;
            ConstraintLayout voiceLayout = ViewBindings.findChildViewById(rootView, id);
            if (voiceLayout == null) {
                break missingId;
            }

            // Like country_main_layout, voice_main_layout is looked up as a LinearLayout.
            id = R.id.voice_main_layout;
            LinearLayout voiceMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (voiceMainLayout == null) {
                break missingId;
            }

            id = R.id.voice_text;
            TextView voiceText = ViewBindings.findChildViewById(rootView, id);
            if (voiceText == null) {
                break missingId;
            }

            // Looked up as ImageView, unlike country_view's FCHeadImageView, so any ImageView
            // subclass is accepted here.
            id = R.id.voice_view;
            ImageView voiceView = ViewBindings.findChildViewById(rootView, id);
            if (voiceView == null) {
                break missingId;
            }

            // Reached only after all 27 lookups succeed. rootView is passed uncast, so getRoot
            // returns the same View that was given to bind.
            return new ProfileEditBinding(rootView, ageArrow, ageLayout, ageText, countryArrow, countryLayout,
                    countryMainLayout, countryText, countryView, genderArrow, genderLayout, genderText, genderTitle,
                    nicknameArrow, nicknameLayout, nicknameText, signatureArrow, signatureLayout, signatureText,
                    signatureTitle, ucodeCopy, ucodeLayout, ucodeText, voiceArrow, voiceLayout, voiceMainLayout,
                    voiceText, voiceView);
        }
        // id holds whichever lookup broke out, so the name ends, for example, in id/voice_text if
        // only that view was absent. getResourceName may itself throw Resources.NotFoundException
        // for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
