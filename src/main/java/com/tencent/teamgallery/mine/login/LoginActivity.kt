/*
 * Runs the login screen, where the user must tick an agreement box before the login button does
 * anything. A login click disables the button, shows a loading tip and calls release() on
 * DeviceBridge. The result arrives through AccountBridge's loginState, which is observed for the
 * whole life of the Activity. A true value either shows a blocking dialog for an expired account
 * or fetches the team list. A LOGIN_REQUEST_FAILED event, or resuming while not bound, clears the
 * tip and re-enables the button.
 */
package com.tencent.teamgallery.mine.login

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.common.ConfigHolder
import app.crash.CommonUtils
import org.greenrobot.eventbus.Subscribe
import app.lambda.DialogHelper
import app.lambda.DialogButtonListener
import app.lambda.model.ActionHandler
import app.login.action.DataCollectionSpan
import app.login.action.DismissDialogFinishAction
import app.login.action.DismissDialogPostAction
import app.login.action.LoginActivityLinkSpan
import app.login.action.LoginResultConsumer
import app.login.action.PrivacyPolicySpan
import app.login.action.ThirdPartySharingSpan
import app.login.action.UserAgreementSpan
import app.toast.TipToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.teamgallery.base.BaseActivity
import com.tencent.teamgallery.mine.R
import com.tencent.teamgallery.servicemanager.protocol.account.AccountEvent
import com.tencent.teamgallery.widget.TeamButton
import com.tencent.teamgallery.widget.toast.TipType
import com.tencent.teamgallery.widget.R as WidgetR
import org.greenrobot.eventbus.ThreadMode
import service.ServiceLocator
import service.account.AccountBridge
import service.api.DeviceBridge
import service.team.TeamManager
import androidx.lifecycle.Observer

@Route(path = "/mine/login")
class LoginActivity : BaseActivity() {

	companion object {
		const val DEFAULT_VALUE = 0

		/**
		 * Picks the icon from the old value of agreed, then flips it. Both the icon and the flag
		 * therefore change on every tap.
		 */
		@JvmStatic
		fun toggleAgreement(actvity: LoginActivity) {
			if (actvity.agreed) {
				actvity.findViewById<ImageView>(R.id.ivAgree).setImageResource(R.drawable.mine_check_button)
			} else {
				actvity.findViewById<ImageView>(R.id.ivAgree).setImageResource(R.drawable.widget_ok_icon)
			}
			actvity.agreed = !actvity.agreed
		}
	}

	/**
	 * Starts false, so the login click only shows the "please read" toast until the box has been
	 * tapped an odd number of times.
	 */
	var agreed = false

	override fun initViews() {
	}

	override fun bindListeners() {
		// The integer picks the branch in LoginClickListener: 0 is the login button and 1 is the
		// agreement icon.
		findViewById<TextView>(R.id.tvWeChatLogin).setOnClickListener(LoginClickListener(0, this))
		findViewById<ImageView>(R.id.ivAgree).setOnClickListener(LoginClickListener(1, this))
		val tvAgree = findViewById<TextView>(R.id.tvAgree)
		val s = SpannableString(getString(R.string.mine_i_has_read))
		// Spans cover fixed character ranges (0–8, 8–16, 16–24, 24–34, 35–46), so the string must
		// be at least 46 characters long or setSpan throws. Character 34 gets no span.
		s.setSpan(LoginActivityLinkSpan(this), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		s.setSpan(UserAgreementSpan(), 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		s.setSpan(PrivacyPolicySpan(), 16, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		s.setSpan(ThirdPartySharingSpan(), 24, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		s.setSpan(DataCollectionSpan(), 35, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		tvAgree.text = s
		// LinkMovementMethod is what routes taps to the spans. The transparent highlight on the
		// next line stops the tapped range from being tinted.
		tvAgree.movementMethod = LinkMovementMethod.getInstance()
		tvAgree.highlightColor = Color.TRANSPARENT
	}

	/**
	 * The font is loaded in a try block, so a missing or unreadable asset only logs and leaves the
	 * default typeface.
	 */
	override fun setupDefaults() {
		ConfigHolder.config.register(this)
		try {
			val typeface = Typeface.createFromAsset(assets, "tttgb-medium.ttf")
			findViewById<TextView>(R.id.tv_name).typeface = typeface
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	override fun loadData() {
		// Auto-login goes through the normal click path, including the agreement check, by
		// simulating a tap on the button.
		val fastLogin = intent.getBooleanExtra("auto_login", false)
		if (fastLogin) {
			findViewById<TextView>(R.id.tvWeChatLogin).performClick()
		}
	}

	override fun observeViewModel() {
		// observeForever is not tied to the lifecycle, so the matching removeObserver in onDestroy
		// is what stops this Activity from staying referenced after it is destroyed.
		ServiceLocator.getBlock(AccountBridge::class.java)
			.loginState
			.observeForever(loginObserver)
	}

	override fun onDestroy() {
		super.onDestroy()
		ConfigHolder.config.unregister(this)
		ServiceLocator.getBlock(AccountBridge::class.java)
			.loginState
			.removeObserver(loginObserver)
	}

	val loginObserver: Observer<Boolean> = object : Observer<Boolean> {
		override fun onChanged(login: Boolean) {
			if (login) {
				// Only a successful login reaches this branch. A false value is ignored here, and
				// the button is restored by the failure event or by onResume.
				val expired = ServiceLocator.getBlock(AccountBridge::class.java).isExpired
				if (expired) {
					val dialogHelper = DialogHelper(this@LoginActivity)
					val title = getString(R.string.mine_your_account_had_been_unregister)
					val content = getString(R.string.mine_thks_tips)
					val mainAction = ActionHandler(getString(R.string.mine_enter), DismissDialogFinishAction(
						this@LoginActivity
					))
					val secondAction = ActionHandler(
						getString(R.string.mine_give_up_ungister),
						DismissDialogPostAction(this@LoginActivity)
					)
					// The Activity may already be closing when the state changes, and building a
					// Dialog on a finished Activity would fail. The same check is repeated just
					// before show().
					if (!dialogHelper.activity.isDestroyed && !dialogHelper.activity.isFinishing) {
						val parent = dialogHelper.activity.findViewById<ViewGroup>(android.R.id.content)
						val view = LayoutInflater.from(dialogHelper.activity)
							.inflate(WidgetR.layout.widget_dialog_picture, parent, false)
						val dialog = Dialog(dialogHelper.activity)
						dialogHelper.dialog = dialog
						dialog.setContentView(view)
						// The dialog cannot be cancelled, so it only closes through one of its two
						// action buttons.
						dialogHelper.dialog?.setCancelable(false)
						view.findViewById<ImageView>(WidgetR.id.iv_pic).setImageResource(R.drawable.mine_pic_destroy)
						// An empty title hides the title view rather than leaving a blank line.
						if (title.isEmpty()) {
							view.findViewById<TextView>(WidgetR.id.tv_title).visibility = View.GONE
						} else {
							view.findViewById<TextView>(WidgetR.id.tv_title).text = title
						}
						val textView = view.findViewById<TextView>(WidgetR.id.tv_content)
						textView.gravity = Gravity.START
						textView.visibility = View.VISIBLE
						// The content is parsed as HTML and given LinkMovementMethod, so any links
						// in the string can be tapped.
						textView.text = Html.fromHtml(content)
						textView.movementMethod = LinkMovementMethod.getInstance()
						val firstBtn = view.findViewById<TextView>(WidgetR.id.tvFirst)
						firstBtn.text = mainAction.text
						// Index 0 is the main action (DismissDialogFinishAction) and index 1 is
						// the secondary action (DismissDialogPostAction). Both are wrapped by
						// DialogButtonListener together with the helper that holds the dialog.
						firstBtn.setOnClickListener(DialogButtonListener(0, dialogHelper, mainAction))
						val secondBtn = view.findViewById<TeamButton>(WidgetR.id.tvSecond)
						secondBtn.setMainStyle(false)
						secondBtn.text = secondAction.text
						secondBtn.setOnClickListener(DialogButtonListener(1, dialogHelper, secondAction))
						// Fixed dialog width, height wraps the content
						val attributes: WindowManager.LayoutParams? = dialogHelper.dialog?.window?.attributes
						attributes?.width = CommonUtils.dpToPx(dialogHelper.activity, 280.0f)
						attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
						dialogHelper.dialog?.window?.attributes = attributes
						// A transparent window background lets the inflated layout's own shape
						// show instead of the default dialog frame.
						dialogHelper.dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
						if (!dialogHelper.activity.isDestroyed && !dialogHelper.activity.isFinishing) {
							dialogHelper.dialog?.show()
						}
					}
				} else {
				    // For a non-expired login, the team list is fetched and the result is handed
				    // to LoginResultConsumer with this Activity.
				    ServiceLocator.getBlock(TeamManager::class.java)
				        .fetchTeamList(LoginResultConsumer(this@LoginActivity))
				}
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// 检查登录状态，如果已经绑定成功则不重置UI
		val accountBridge = ServiceLocator.getBlock(AccountBridge::class.java)
		// If no binding happened while the screen was away, any leftover loading tip is removed
		// and the button is re-enabled, so the user is not stuck with a disabled button.
		if (!accountBridge.isBound) {
			// 移除等待中的Toast
			TipToastUtils.removeTipFromActivity(this)

			// 恢复登录按钮状态
			val btnWeChatLogin = findViewById<TextView>(R.id.tvWeChatLogin)
			btnWeChatLogin.isEnabled = true
		}
	}

	override fun getLayoutId(): Int = R.layout.mine_activity_login_new

	/**
	 * Delivered on the main thread because it touches views. Every other AccountEvent value is
	 * ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun loginEvent(event: AccountEvent) {
		when (event) {
			AccountEvent.LOGIN_REQUEST_FAILED -> {
				TipToastUtils.removeTipFromActivity(this)
				// 恢复登录按钮状态
				val btnWeChatLogin = findViewById<TextView>(R.id.tvWeChatLogin)
				btnWeChatLogin.isEnabled = true
				TipToastUtils.showTip(
					event.msg,
					com.tencent.teamgallery.widget.toast.TipType.TYPE_RED
				)
			}
			else -> Unit
		}
	}

	class LoginClickListener(val who: Int, val thiz: Any): View.OnClickListener {

		override fun onClick(v: View) {
			when (who) {
				0-> {
					// The smart cast relies on thiz always being a LoginActivity, which holds for
					// both listeners created in bindListeners.
					thiz as LoginActivity
					if (!thiz.agreed) {
						Toast.makeText(thiz, thiz.getString(R.string.mine_please_read_and_check), Toast.LENGTH_SHORT).show()
					} else {
						// 显示Toast + 禁用登录按钮
						val btnWeChatLogin = thiz.findViewById<TextView>(R.id.tvWeChatLogin)
						// The button is disabled before the request starts to block repeat taps.
						// It is only re-enabled by the failure event or by onResume when not
						// bound.
						btnWeChatLogin.isEnabled = false
						TipToastUtils.showTip(
							thiz.getString(R.string.mine_login_ing),
							com.tencent.teamgallery.widget.toast.TipType.TYPE_LOADING,
							true
						)
						ServiceLocator.getBlock(DeviceBridge::class.java).release()
					}
				}
				1 -> {
					toggleAgreement(thiz as LoginActivity)
				}
				else -> throw NullPointerException()
			}
		}
	}

}
