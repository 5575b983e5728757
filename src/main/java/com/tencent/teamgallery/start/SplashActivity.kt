/*
 * Runs the launch screen's privacy gate. loadData either goes straight to the loading path when
 * privacy is already agreed, or waits 1.5 s and then shows a dialog with agree and decline
 * actions. Agreeing stores the flag in a multi-process MMKV store, runs AppInitializer and
 * observes the account login state with LoginStateCallback. The loading path observes the same
 * login state with SplashCheckListener and a lifecycle handler instead. Declining shows a toast
 * the first time and ends the process on the next decline, with mExitTime used as the count.
 */
package com.tencent.teamgallery.start

import android.view.Gravity
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.base.BaseActivity
import com.tencent.teamgallery.widget.toast.TipType
import app.gallavia.GallaViaUploadController
import service.ServiceLocator
import service.account.AccountBridge
import app.splash.AppInitializer
import app.splash.LoginStateCallback
import app.splash.SplashCheckListener
import app.lambda.DialogHelper
import app.toast.TipToastUtils
import app.crash.CommonUtils
import kotlin.system.exitProcess

@Route(path = "/main_top/splash_and_ad")
class SplashActivity : BaseActivity() {

    var mExitTime = 0
    @JvmField
    var hasShownAd = false
    @JvmField
    var hasNavigated = false

    override fun getLayoutId(): Int {
        return R.layout.main_activity_splash
    }

    override fun setupDefaults() {
        // no-op
    }

    /**
     * Order matters here. The key is written before privacyAgreed is copied from
     * AppInitializer.isPrivacyAgreed(), and AppInitializer.initialize runs before the login state
     * is observed.
     */
    private inner class AgreeAction : (DialogHelper) -> Unit {
        override fun invoke(dialog: DialogHelper) {
            dialog.dismiss()
            // MULTI_PROCESS_MODE lets other processes that open the same MMKV id see the
            // agreement.
            MMKV.mmkvWithID("default_name_mmkv", MMKV.MULTI_PROCESS_MODE).putBoolean("agree_privacy_key_1", true)
            GallaViaUploadController.privacyAgreed = AppInitializer.isPrivacyAgreed()
            AppInitializer.initialize(application)
            ServiceLocator.getService(AccountBridge::class.java)
                .loginState
                .observe(this@SplashActivity, LoginStateCallback(this@SplashActivity))
        }
    }

    // 不同意
    private inner class DisagreeAction : (DialogHelper) -> Unit {
        /**
         * mExitTime counts declines. On the first decline it is 0, so the toast shows and it
         * becomes 1. Any later decline reaches exitProcess(0) before the toast.
         */
        override fun invoke(dialog: DialogHelper) {
            if (mExitTime != 0) {
                exitProcess(0)
            }
            val app = application
            CommonUtils.application = app
            Toast.makeText(
                this@SplashActivity,
                getString(R.string.app_should_agress_go_next),
                Toast.LENGTH_LONG
            ).show()
            mExitTime += 1
        }
    }

    override fun bindListeners() {
        // no-op
    }

    override fun initViews() {
        // no-op
    }

    /**
     * Path for a user who has already agreed: it shows a loading tip and hands login-state changes
     * to SplashCheckListener, together with a handler created for this activity's lifecycle.
     */
    fun loadData2() {
        val mHandler = CommonUtils.createLifecycleHandler(this)
        TipToastUtils.showTip(getString(R.string.app_loading), TipType.TYPE_LOADING, true)

        ServiceLocator.getService(AccountBridge::class.java)
            .loginState
            .observe(this, SplashCheckListener(this, mHandler))
    }

    override fun loadData() {
        // Runs on every launch, before the privacy check.
        GallaViaUploadController.addItem(1600135)
        if (AppInitializer.isPrivacyAgreed()) {
            loadData2()
        } else {
            // 用户没有同意隐私政策
            val mHandler = CommonUtils.createLifecycleHandler(this)
            // The dialog is posted 1500 ms later through the lifecycle handler rather than shown
            // at once.
            mHandler.postDelayed({
                // Passes the body text, then the agree label and AgreeAction, then the decline
                // label and DisagreeAction; the trailing null, Int.MIN_VALUE and Gravity.START are
                // handed to DialogHelper as given.
                DialogHelper(this).showDialog(
                    false,
                    getString(R.string.welcome_use_app),
                    "\u6211\u4eec\u5c06\u901a\u8fc7 <a href=\"https://license.example/software\">\u300a\u8f6f\u4ef6\u8bb8\u53ef\u534f\u8bae\u300b</a>  \n<a href=\"https://privacy.example/guide\">\u300a\u9690\u79c1\u4fdd\u62a4\u6307\u5f15\u300b</a>  \n<a href=\"https://privacy.example/children\">\u300a\u513f\u7ae5\u9690\u79c1\u4fdd\u62a4\u58f0\u660e\u300b</a> \u548c \n<a href=\"https://privacy.example/third-party\">\u300a\u7b2c\u4e09\u65b9\u4fe1\u606f\u5171\u4eab\u6e05\u5355\u300b</a> \n\u5e2e\u52a9\u60a8\u4e86\u89e3\u6211\u4eec\u6536\u96c6\u3001\u4f7f\u7528\u3001\u5b58\u50a8\u548c\u5171\u4eab\u4e2a\u4eba\u4fe1\u606f\u7684\u60c5\u51b5\uff0c\u4ee5\u53ca\u60a8\u6240\u4eab\u6709\u7684\u76f8\u5173\u6743\u5229\u3002\n\u4f60\u53ef\u4ee5\u5728\u76f8\u5173\u754c\u9762\u8bbf\u95ee\u3001\u66f4\u6b63\u3001\u5220\u9664\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u5e76\u7ba1\u7406\u60a8\u7684\u6388\u6743\u3002",
                    getString(R.string.agree),
                    AgreeAction(),
                    getString(R.string.no_use),
                    DisagreeAction(),
                    null, Int.MIN_VALUE, Gravity.START
                )
            }, 1500)
        }
    }

    override fun observeViewModel() {
        // 空实现
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
