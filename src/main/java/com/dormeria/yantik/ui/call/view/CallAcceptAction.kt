/*
 * Sets chatCall.deduction_time to 1 and status to 3, refreshes the status UI, runs
 * onStartVideoChat, then sends sendViewAicVideoReq with user.uid.
 */
package com.dormeria.yantik.ui.call.view

internal class CallAcceptAction(private val phoneCallView: PhoneCallView) : () -> Unit {
    override fun invoke() {
        phoneCallView.chatCall.deduction_time = 1
        phoneCallView.chatCall.status = 3
        // The refresh comes after the field writes so it reads status 3.
        phoneCallView.refreshStatusUi()
        phoneCallView.onStartVideoChat.invoke()
        phoneCallView.sendViewAicVideoReq(phoneCallView.user.uid)
    }
}
