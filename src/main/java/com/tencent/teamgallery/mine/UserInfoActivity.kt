/*
 * Shows the signed-in user's name, phone number and avatar read from AccountBridge, and lets the
 * user change the number or log out. initViews fills the views and caches phoneNumber, which the
 * session observer then compares against to decide whether to refresh the label. Tapping the
 * number routes to the phone-input screen with a change flag. Logout asks for confirmation,
 * finishes the activity, then calls checkVip with the login route callback.
 */
package com.tencent.teamgallery.mine

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.account.LoginRouteCallback
import app.lambda.DialogHelper
import app.router.UriRouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.tencent.teamgallery.base.BaseActivity
import kotlinx.android.synthetic.main.mine_activity_userinfo.*
import service.ServiceLocator
import service.account.AccountBridge

@Route(path = "/mine/user_info")
class UserInfoActivity : BaseActivity() {
    /**
     * Holds the number last shown in tvPhoneNumber, so repeated session emissions with the same
     * number do nothing.
     */
    var phoneNumber = ""

    override fun getLayoutId() = R.layout.mine_activity_userinfo

    override fun initViews() {
        teamTitle.titleView.text = getString(R.string.mine_user_info)

        val iAccount = ServiceLocator.get(AccountBridge::class.java)
        tvName.text = iAccount.name()
        phoneNumber = iAccount.phoneNumber()
        tvPhoneNumber.text = phoneNumber
        // Avatar loading is tied to this activity.
        Glide.with(this).load(iAccount.userImg()).into(ivUserImg)
    }

    override fun bindListeners() {
        tvPhoneNumber.setOnClickListener(
            ChangePhoneClickListener
        )
        tvLogout.setOnClickListener {
            DialogHelper(this).showDialog(
                true,
                "",
                getString(R.string.mine_question_logout),
                getString(R.string.mine_exit),
                {
                    it.dismiss()
                    finish()
                    // Clears the stored account, then opens login.
                    ServiceLocator.get(AccountBridge::class.java).checkVip(LoginRouteCallback.instance)
                },
                getString(R.string.mine_cancel),
                DismissAction
            )
        }
    }

    override fun setupDefaults() {
    }

    override fun observeViewModel() {
        // Show the new phone number once it has been verified
        ServiceLocator.get(AccountBridge::class.java).getSessionState()
            .observe(
                this,
                Observer {
                    // Only a first value of exactly true passes; null or false is skipped. With
                    // "456" cached, (true, "123") updates the label, while (null, "123") is
                    // ignored.
                    if (it.second != phoneNumber && true == it.first) {
                        // If second is null it still differs from the cached number, so this
                        // branch runs, but the old number is kept.
                        phoneNumber = it.second ?: phoneNumber
                        tvPhoneNumber.text = phoneNumber
                    }
                }
            )
    }

    object ChangePhoneClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val bundle = Bundle()
            // Marks the shared input screen as changing an existing number rather than signing in.
            bundle.putBoolean("change_phone_number", true)
            val request = UriRouter.Holder.instance
            request.extras = bundle
            request.path = "/mine/input_phone_number"
            request.navigate()
        }
    }

    object DismissAction : (DialogHelper) -> Unit {
        override fun invoke(dialog: DialogHelper) {
            // Cancel only closes the dialog, leaving the activity open.
            dialog.dismiss()
        }
    }
}
