/*
 * Hosts the profile setup steps in one container and holds the values they collect (avatar,
 * gender, birthday, nickname) as public fields that the step fragments read and write. It starts
 * with FillGenderFragment, and FillUserInfoFragment comes next through showNicknameFragment. Both
 * are added to the back stack, so onBackPressed can step between them. submitProfile sends the
 * collected fields to the server and, on success, stores the returned user and opens the main
 * screen.
 */
package com.dormeria.yantik.ui.login

import app.network.ApiCallback
import android.os.Bundle
import app.profile.FillUserInfoFragment
import app.time.CommonUtils
import com.dormeria.http.model.CommonLoginData
import com.dormeria.http.model.HttpImage
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.base.YantikPreferences
import com.dormeria.yantik.data.User
import com.dormeria.yantik.ui.login.FillGenderFragment.Companion.Gender
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikFillProfileActivity : YantikActivity() {
    private var profileFragment: FillGenderFragment? = null
    private var nicknameFragment: FillUserInfoFragment? = null

    /**
     * Shared state filled by the step fragments; an empty string or Gender.NONE means not chosen
     * yet.
     */
    var avatar: HttpImage? = null
    var gender: Gender = Gender.NONE
    var birthday: String = ""
    var nickname: String = ""

    private fun showGenderFragment() {
        profileFragment = FillGenderFragment()
        supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.main_container, profileFragment!!)
            .commit()
    }

    private fun showInitialFragment() {
        showGenderFragment()
    }

    fun showNicknameFragment() {
        nicknameFragment =FillUserInfoFragment()
        supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.main_container, nicknameFragment!!)
            .commit()
    }

    override fun onBackPressed() {
        val fragmentCount = supportFragmentManager.backStackEntryCount
        // With both steps on the back stack the count is 2, so back returns to the gender step;
        // with only the gender step (count 1) it opens the login screen instead.
        if (fragmentCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            YantikPageRouter.startActivityOfClass(this, YantikLoginActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yantik_layout_activity_fillprofile)
        // Skipped on recreation because the fragment manager restores the existing fragments
        // itself; adding again would stack a second gender step.
        if (savedInstanceState == null) {
            showInitialFragment()
        }
    }

    fun submitProfile() {
        // A missing avatar is sent as id 0, and gender is sent as its ordinal.
        addDisposable(YantikApplication.instance.userApi.fillUserInfo(nickname, gender.ordinal, birthday, avatar?.id ?: 0L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiCallback<CommonRsp<CommonLoginData>>() {
                override fun onStart() {
                    super.onStart()
                    showDefaultLoading()
                }

                override fun onEnd() {
                    super.onEnd()
                    dismissLoading()
                }

                override fun onSuccess(resp: CommonRsp<CommonLoginData>) {
                    // Only code 0 counts as success; any other code shows the server's message
                    // when it has one, and transport failures reach onFailure instead.
                    if (resp.code == 0) {
                        YantikPreferences.saveMyUserInfo(User(resp.data.user))

                        YantikApplication.instance.loadUserSession()
                        dismissLoading()
                        finish()
                        YantikPageRouter.startMainActivity(this@YantikFillProfileActivity)
                    } else {
                        val errorMsg = resp.msg
                        if (!errorMsg.isNullOrEmpty()) {
                            CommonUtils.showToast(errorMsg)
                        }
                    }
                }

                override fun onFailure(msg: String) {
                    CommonUtils.showToast(msg)
                }
            }))
    }
}
