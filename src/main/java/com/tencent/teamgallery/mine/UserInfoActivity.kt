package com.tencent.teamgallery.mine

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.core.common.account.AccountAction
import app.core.common.dialog.ConfirmDialog
import app.core.common.router.RouteRequest
import app.core.common.service.ServiceProvider
import app.core.common.service.api.account.IAccount
import app.core.common.util.AccountCleaner
import app.core.common.util.image.AvatarLoader
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.tencent.teamgallery.base.BaseActivity
import kotlinx.android.synthetic.main.mine_activity_userinfo.*

@Route(path = "/mine/user_info")
class UserInfoActivity : BaseActivity() {
    // The number currently shown, compared against later account updates to skip redundant
    // refreshes.
    var phoneNumber = ""

    override fun getLayoutId() = R.layout.mine_activity_userinfo

    override fun initView() {
        teamTitle.titleView.text = getString(R.string.mine_user_info)

        val iAccount = ServiceProvider.get(IAccount::class.java)
        tvName.text = iAccount.name()
        phoneNumber = iAccount.phoneNumber()
        tvPhoneNumber.text = phoneNumber
        // Must be set before load() below, which builds its request from this manager. It ties
        // avatar loading to this activity.
        AvatarLoader.requestManager = Glide.with(this)
        AvatarLoader.load(iAccount.avatarUrl()).requestBuilder.into(ivUserImg)
    }

    override fun initListener() {
        tvPhoneNumber.setOnClickListener(
            ChangePhoneClickListener
        )
        tvLogout.setOnClickListener {
            ConfirmDialog(this).show(
                cancelable = true,
                title = "",
                confirmText = getString(R.string.mine_question_logout),
                confirmBtn = getString(R.string.mine_exit),
                onConfirm = {
                    it.dismiss()
                    AccountCleaner.clear(this)
                    finish()
                    ServiceProvider.get(IAccount::class.java).onAction(AccountAction.LOGOUT)
                },
                cancelBtn = getString(R.string.mine_cancel),
                onCancel = DismissAction
            )
        }
    }

    override fun initAfterView() {
    }

    override fun initData() {
        // Show the new phone number once it has been verified
        ServiceProvider.get(IAccount::class.java).userInfoLiveData()
            .observe(
                this,
                Observer {
                    // Update only when first is exactly true, since null also fails the check, and
                    // the number differs from the shown one. A null second still passes the
                    // inequality, so the next line falls back to the current number.
                    if (it.second != phoneNumber && true == it.first) {
                        phoneNumber = it.second ?: phoneNumber
                        tvPhoneNumber.text = phoneNumber
                    }
                }
            )
    }

    // A singleton holding no activity reference. The extra flag is passed to the
    // input-phone-number route.
    object ChangePhoneClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val bundle = Bundle()
            bundle.putBoolean("change_phone_number", true)
            val request = RouteRequest.Builder.instance
            request.extras = bundle
            request.path = "/mine/input_phone_number"
            request.navigate()
        }
    }

    // Stateless cancel handler that only closes the dialog.
    object DismissAction : (ConfirmDialog) -> Unit {
        override fun invoke(dialog: ConfirmDialog) {
            dialog.dismiss()
        }
    }
}
