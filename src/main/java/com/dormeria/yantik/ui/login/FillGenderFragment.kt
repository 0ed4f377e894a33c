/*
 * Collects the user's gender and birthday for the first profile step, writing each choice straight
 * into the hosting YantikFillProfileActivity rather than keeping it in the fragment. initViews
 * restores earlier values from the activity and wires the click handlers. Every change goes
 * through selectGender or the date picker callback, and both end in updateSubmitState. The next
 * button counts as enabled only when both values are set, and tapping it then opens a
 * ContactOptionsDialog whose contact action moves the activity on to the nickname step.
 */
package com.dormeria.yantik.ui.login

import com.bigkoo.pickerview.builder.TimePickerBuilder
import android.text.TextUtils
import android.view.View
import app.binding.GenderFillBinding
import com.dormeria.yantik.R
import com.dormeria.yantik.base.YantikBindingFragment
import com.dormeria.yantik.ui.profile.dialog.ContactOptionsDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class FillGenderFragment : YantikBindingFragment<GenderFillBinding>() {
    /**
     * The cast runs on every access, so the fragment must only be attached to a
     * YantikFillProfileActivity; requireActivity throws if this is read while the fragment is
     * detached.
     */
    private val profileActivity: YantikFillProfileActivity
        get() = requireActivity() as YantikFillProfileActivity
    private var skipDialog: ContactOptionsDialog? = null

    override fun initViews() {
        // Values come back from the activity when the view is rebuilt, for example after returning
        // from the nickname step; an empty birthday shows the grey hint text instead.
        profileActivity.let {
            selectGender(it.gender)
            if (TextUtils.isEmpty(it.birthday)) {
                getBinding().birthdayText.setTextColor(getColorCompat(R.color.yantik_color_CCCCCC))
                getBinding().birthdayText.text = getString(R.string.yantik_string_gender_birthday_hint)
            } else {
                getBinding().birthdayText.setTextColor(getColorCompat(R.color.b1))
                getBinding().birthdayText.text = it.birthday
            }
        }
        // maleGroup selects MALE and femaleGroup selects FEMALE; selectGender marks the views
        // with the same pairing, so both must change together.
        getBinding().maleGroup.setOnClickListener { selectGender(Gender.MALE) }
        getBinding().femaleGroup.setOnClickListener { selectGender(Gender.FEMALE) }
        // next acts as the submit button; its selected state, set in updateSubmitState, is
        // what allows a tap to go on.
        getBinding().next.setOnClickListener {
            if (getBinding().next.isSelected) {
                showSkipDialog()
            }
        }
        getBinding().back.setOnClickListener {
            if (activity is YantikFillProfileActivity) {
                (activity as YantikFillProfileActivity).onBackPressed()
            }
        }
        getBinding().birthdayLayout.setOnClickListener { showDatePicker() }
    }

    /**
     * Example: gender MALE with an empty birthday gives false, and both set gives true;
     * Gender.NONE counts as no choice.
     */
    private fun updateSubmitState() {
        getBinding().next.isSelected =
            profileActivity.gender != Gender.NONE && !TextUtils.isEmpty(profileActivity.birthday)
    }

    private fun selectGender(gender: Gender) {
        getBinding().maleGroup.isSelected = gender == Gender.MALE
        getBinding().femaleGroup.isSelected = gender == Gender.FEMALE
        // Kept on the activity because submitProfile sends it as gender.ordinal.
        profileActivity.gender = gender
        updateSubmitState()
    }

    private fun showDatePicker() {
        val startDateCal = Calendar.getInstance()
        // Kotlin's indexed assignment calls Calendar.set(year, month, day), so this moves the
        // picker's initial date to the same day 18 years back.
        startDateCal[startDateCal[Calendar.YEAR] - 18, startDateCal[Calendar.MONTH]] =
            startDateCal[Calendar.DAY_OF_MONTH]
        val minCal = Calendar.getInstance()
        // The selectable range runs from the same day 60 years ago up to today; maxCal is only set
        // back to today's own date fields.
        minCal[minCal[Calendar.YEAR] - 60, minCal[Calendar.MONTH]] = minCal[Calendar.DAY_OF_MONTH]
        val maxCal = Calendar.getInstance()
        maxCal[maxCal[Calendar.YEAR], maxCal[Calendar.MONTH]] = maxCal[Calendar.DAY_OF_MONTH]
        val pvTime = TimePickerBuilder(context,
            { date: Date?, v: View? ->
                if (date != null) {
                    // The birthday is stored as yyyy-MM-dd in the US locale, and this same
                    // string is sent to the server.
                    profileActivity.birthday = dateFormat.format(date)
                    getBinding().birthdayText.text = profileActivity.birthday
                    getBinding().birthdayText.setTextColor(getColorCompat(R.color.b1))
                    updateSubmitState()
                }
            })
            .setTitleText(getString(R.string.yantik_string_select_date)).setDate(startDateCal).isCyclic(false).setRangDate(minCal, maxCal)
            .setOutSideCancelable(true)
            .setSubmitText(getString(R.string.yantik_string_submit)).setSubmitColor(getColorCompat(R.color.yantik_color_5A5ADA))
            .setCancelText(getString(R.string.yantik_string_cancel)).setCancelColor(getColorCompat(R.color.b1))
            .setTitleBgColor(getColorCompat(R.color.white))
            .setLabel("", "", "", null, null, null).setGravity(17).isCenterLabel(true).build()
        pvTime.findViewById(R.id.rv_topbar).setBackgroundResource(R.drawable.yantik_dra_panel_bg_white)
        pvTime.show()
    }

    private fun showSkipDialog() {
        // The dialog is created once and reused, and its listeners are set again on every show.
        if (skipDialog == null) {
            skipDialog = ContactOptionsDialog(requireActivity())
        }
        if (skipDialog != null) {
            skipDialog!!.setContactClickListener {
                // The contact action advances to the nickname step, while the primary action only
                // closes the dialog.
                profileActivity.showNicknameFragment()
                skipDialog!!.dismiss()
            }
            skipDialog!!.setPrimaryClickListener { skipDialog!!.dismiss() }
            skipDialog!!.show()
        }
    }

    companion object {
        /**
         * Shared by every instance; the US locale keeps the digits ASCII whatever the device
         * language is.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        /**
         * The ordinal is what the server receives, so NONE is 0, MALE is 1 and FEMALE is 2;
         * reordering these values changes what is sent.
         */
        enum class Gender {
            NONE, MALE, FEMALE
        }
    }
}
