package com.tencent.teamgallery.share.info

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.teamgallery.base.BaseActivity
import com.tencent.teamgallery.share.R
import com.tencent.teamgallery.widget.TeamButton
import com.tencent.teamgallery.widget.toast.TipType
import app.feed.info.AlbumPermissionClickListener
import app.feed.info.FeedInfoClickListener
import app.feed.info.FeedJsBridge
import app.feed.info.FeedShareClickListener
import app.feed.info.PublishTipRunnable
import app.feed.info.SaveResultCallback
import app.common.ConfigHolder
import app.crash.CommonUtils
import app.lambda.DialogHelper
import app.log.LogUtil
import app.toast.TipToastUtils
import app.util.fileExists
import kotlinx.android.synthetic.main.share_activity_feed_info.*
import java.io.File
import java.io.FileInputStream
import org.json.JSONObject

/**
 * Registered under this route path so it can be opened by path; callers supply the "id" and
 * "image_union_id_list" extras read below.
 */
@Route(path = "/share/feed_info")
class FeedInfoActivity : BaseActivity() {

    /**
     * Constructed directly rather than through a ViewModelProvider, so it lives only as long as
     * this activity instance; the JS bridge, listeners and SaveContentTask all reach the same
     * object.
     */
    val viewModel: FeedInfoViewModel = FeedInfoViewModel()
    /**
     * Replaced on every saveContent call, so only the most recent loading dialog can be dismissed
     * through it.
     */
    var loadingDialog: DialogHelper? = null

    override fun getLayoutId() = R.layout.share_activity_feed_info

    override fun loadData() {
        viewModel.getInitData().observe(this, Observer {
            // Posting to the WebView queues the tip runnable on the UI thread behind pending view
            // work, once for each emission of the init data.
            wvContent.post(PublishTipRunnable(this, it))
        })
        wvContent.loadUrl("https://webcdn.example/webcdn/teamvision/index.html")
        // A missing extra adds nothing, so itemList stays as it was.
        viewModel.itemList.addAll(intent.getStringArrayListExtra("image_union_id_list") ?: arrayListOf())
    }

    override fun observeViewModel() {
        viewModel.startPhotoCountStatusJob()
        viewModel.canShare.observe(this, Observer<Boolean> {
            // canShare emissions only change the UI for shareable items; otherwise they are
            // ignored.
            if (viewModel.canShareItem()) {
                // On true the menu is raised 50dp, both media icons are disabled and a white tip
                // appears whose click goes to AlbumPermissionClickListener; false reverses all
                // three.
                if (it) {
                    val params = menu.layoutParams as ConstraintLayout.LayoutParams
                    params.bottomMargin = CommonUtils.dpToPx(this, 50f)
                    menu.layoutParams = params


                    menuImg.isEnabled = false
                    menuVideo.isEnabled = false
                    TipToastUtils.showTip(
                            getString(R.string.share_upload_photo_tips),
                            TipType.TYPE_WHITE,
                            true,
                            null,
                            AlbumPermissionClickListener(this)
                    )
                } else {
                    val params = menu.layoutParams as ConstraintLayout.LayoutParams
                    params.bottomMargin = CommonUtils.dpToPx(this, 0f)
                    menu.layoutParams = params


                    menuImg.isEnabled = true
                    menuVideo.isEnabled = true
                    TipToastUtils.removeTipFromActivity(this)
                }
            }
        })
    }

    override fun initViews() {
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun setupDefaults() {
        // This static setter applies to every WebView in the process, not just wvContent.
        WebView.setWebContentsDebuggingEnabled(false)
        // Shareable items get two title buttons and the tools group; otherwise the page is made
        // inert by blocking focus for the WebView's siblings and consuming long clicks.
        if (viewModel.canShareItem()) {
            val btnSave = TeamButton(this).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                text = getString(R.string.share_publish)
            }

            val btnLayoutParams = RelativeLayout.LayoutParams(
                    CommonUtils.dpToPx(this, 64f), CommonUtils.dpToPx(this, 32f)).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                // The publish button is 64dp wide with a 10dp end margin, so it covers 10 to 74dp
                // from the right edge.
                setMargins(0, 0, CommonUtils.dpToPx(this@FeedInfoActivity, 10f), 0)
            }

            teamTitle.addRightView(btnSave, btnLayoutParams)

            btnSave.setOnClickListener(FeedShareClickListener(this))

            val tempSaveBtn = TeamButton(this).apply {
                setMainStyle(false)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                text = getString(R.string.share_save_temp)
            }

            val tempSaveBtnLayoutParams = RelativeLayout.LayoutParams(
                    CommonUtils.dpToPx(this, 64f), CommonUtils.dpToPx(this, 32f)).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                // An 81dp end margin puts this button at 81 to 145dp from the right, leaving a 7dp
                // gap to the left of the publish button (81 = 10 + 64 + 7).
                setMargins(0, 0, CommonUtils.dpToPx(this@FeedInfoActivity, 81f), 0)
            }

            teamTitle.addRightView(tempSaveBtn, tempSaveBtnLayoutParams)

            tempSaveBtn.setOnClickListener(FeedInfoClickListener(this))

            groupTools.visibility = View.VISIBLE
        } else {
            (wvContent.parent as ViewGroup).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            wvContent.isLongClickable = false
            wvContent.setOnLongClickListener(LongClickBlocker)
        }
        teamTitle.titleView.text = ""
        // Page scripts reach the view model through the name "android_obj".
        wvContent.addJavascriptInterface(FeedJsBridge(viewModel), "android_obj")

        // The icons are replaced only when both drawables resolve; otherwise the layout's own
        // images stay. Both share one tint list, so their disabled state follows the isEnabled
        // changes made in observeViewModel.
        val imgDrawable = getDrawable(R.drawable.share_menu_img)
        if (imgDrawable != null) {
            val videoDrawable = getDrawable(R.drawable.share_menu_video)
            if (videoDrawable != null) {
                imgDrawable.setTintList(AppCompatResources.getColorStateList(this, R.color.share_dis_enable_icon))
                videoDrawable.setTintList(AppCompatResources.getColorStateList(this, R.color.share_dis_enable_icon))
                imgDrawable.setBounds(0, 0, imgDrawable.intrinsicWidth, imgDrawable.intrinsicHeight)
                videoDrawable.setBounds(0, 0, videoDrawable.intrinsicWidth, videoDrawable.intrinsicHeight)
                menuImg.setImageDrawable(imgDrawable)
                menuVideo.setImageDrawable(videoDrawable)
            }
        }

        // A missing id extra is stored as an empty string.
        viewModel.feedId = intent.getStringExtra("id") ?: ""
    }

    override fun bindListeners() {
        wvContent.webViewClient = object : WebViewClient() {
            // Serves local image files referenced through the teamgallery:// scheme
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                LogUtil.logErrorDefault("FeedInfoViewModel", url.toString())
                if (url?.startsWith("teamgallery://") == true) {
                    val fPath = url.replaceFirst("teamgallery://", "")
                    if (fileExists(fPath) && isServableFile(fPath)) {
                        // Every served file is labelled image/jpeg whatever its real type; the
                        // opened stream is handed to the WebView to read.
                        return WebResourceResponse("image/jpeg", "utf-8", FileInputStream(File(fPath)))
                    }
                }
                // Returning null lets the WebView load the request itself.
                return null
            }
        }
        // Index 0 runs the back handling and index 1 toggles the keyboard.
        teamTitle.backView.setOnClickListener(ToolbarClickListener(0, this))
        menuKeyBoard.setOnClickListener(ToolbarClickListener(1, this))

        menuImg.setOnClickListener {
            // The image icon passes 0 and the video icon passes 1; the script the view model
            // returns is run in the page and its result is ignored.
            viewModel.selectMedia(0) {
                wvContent.evaluateJavascript(it, null)
            }
        }

        menuVideo.setOnClickListener {
            viewModel.selectMedia(1) {
                wvContent.evaluateJavascript(it, null)
            }
        }

        // Any script the view model reports later, such as a save result, is run in the page.
        viewModel.resultCallback = {
            wvContent.evaluateJavascript(it, null)
        }
    }

    /**
     * Type 0 labels the action with share_save and any other value with share_publish. The
     * keyboard is hidden before the page's save() runs, and its returned string goes to
     * SaveContentTask.
     */
    fun saveContent(type: Int, download: Boolean = true, isForceModify: Boolean = false, callback: (String) -> Unit = {}) {
        val actionName = getString(if (type == 0) R.string.share_save else R.string.share_publish)
        loadingDialog = DialogHelper(this).apply {
            showLoading(false, String.format(
                    getString(R.string.share_save_ing),
                    actionName
            ))
        }
        CommonUtils.hideKeyboard(this)
        wvContent.evaluateJavascript("javascript:save()", SaveContentTask(this, actionName, type, download, isForceModify, callback))
    }

    /**
     * Page history is unwound first. Only when none is left is the page asked for its save() data
     * to decide whether to prompt.
     */
    override fun onBackPressed() {
        if (wvContent.canGoBack()) {
            wvContent.goBack()
        } else {
            wvContent.evaluateJavascript("javascript:save()", object : ValueCallback<String> {
                override fun onReceiveValue(value: String?) {
                    // When the page returns null, neither branch runs and the activity stays open.
                    if (value != null) run {
                        // A value equal to shareUrl counts as unchanged. A different value like
                        // {"hasEdited":true} counts as changed, and text that is not JSON parses
                        // with an exception, giving false.
                        val hasChanged = if (viewModel.shareUrl != value) {
                            try {
                                JSONObject(value).optBoolean("hasEdited", false)
                            } catch (e: Exception) {
                                false
                            }
                        } else {
                            false
                        }
                        if (hasChanged) {
                            DialogHelper(this@FeedInfoActivity).apply {
                                showDialog(
                                        true,
                                        getString(R.string.share_content_no_save_title),
                                        getString(R.string.share_content_no_save_content),
                                        getString(R.string.share_save),
                                        {
                                            // Saving as type 0 finishes the activity only once the
                                            // save flow invokes this callback.
                                            saveContent(0, callback = {
                                                callSuperBackPressed()
                                            })
                                        },
                                        getString(R.string.share_no_save),
                                        {
                                            callSuperBackPressed()
                                        },
                                )
                            }
                        } else {
                            CommonUtils.hideKeyboard(this@FeedInfoActivity)
                            callSuperBackPressed()
                        }
                    }
                }
            })
        }
    }

    /**
     * target is typed Any and cast to FeedInfoActivity in each branch, so any other target would
     * throw on click.
     */
    private class ToolbarClickListener(private val index: Int, private val target: Any) : View.OnClickListener {
        override fun onClick(v: View) {
            when (index) {
                0 -> {
                    (target as FeedInfoActivity).onBackPressed()
                }
                1 -> {
                    val activity = target as FeedInfoActivity
                    val loc = IntArray(2)
                    activity.menu.getLocationOnScreen(loc)
                    val top = loc[1]
                    val below = top + activity.menu.height
                    (activity.menu.parent as View).getLocationOnScreen(loc)
                    // Compares bottom edges: menu at top 1000 with height 100 gives below 1100,
                    // and a parent at top 0 with height 1500 ends at 1500 > 1110, so the keyboard
                    // is hidden. A menu within 10px of its parent's bottom shows it instead.
                    if (loc[1] + (activity.menu.parent as View).height > below + 10) {
                        CommonUtils.hideKeyboard(activity)
                    } else {
                        CommonUtils.showKeyboard(activity.wvContent, activity)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is unregistered from the shared config so that holder no longer keeps it.
        ConfigHolder.config.unregister(viewModel)
        CommonUtils.hideKeyboard(this)
        wvContent.loadUrl("about:blank")
        (wvContent.parent as? ViewGroup)?.removeView(wvContent)
        wvContent.destroy()
    }

    private object LongClickBlocker : View.OnLongClickListener {
        /**
         * Returning true consumes the long press, so the WebView gets no default selection or
         * context menu.
         */
        override fun onLongClick(v: View?) = true
    }

    /**
     * Lets the anonymous callbacks in onBackPressed reach the base back behaviour directly,
     * skipping this class's own save check.
     */
    private fun callSuperBackPressed() {
        super.onBackPressed()
    }

    /**
     * The path is resolved canonically, which resolves ".." parts. It passes when it lies outside
     * the app's data directory or inside its cache directory: "<data>/files/a.jpg" fails and
     * "<data>/cache/a.jpg" passes if the cache sits under data. The appended separator keeps a
     * sibling like "<data>2/a.jpg" from matching. Any exception gives false.
     */
    private fun isServableFile(path: String): Boolean {
        return try {
            val canonical = File(path).canonicalPath
            val privateRoot = File(applicationInfo.dataDir).canonicalPath + File.separator
            val cacheRoot = cacheDir.canonicalPath + File.separator
            !canonical.startsWith(privateRoot) || canonical.startsWith(cacheRoot)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Receives the page's save() result. A null result shows a red failure tip and dismisses the
     * loading dialog. Any other string goes unparsed to the view model, with a SaveResultCallback
     * wrapping this task for the later outcome.
     */
    class SaveContentTask(
            val activity: FeedInfoActivity,
            val actionName: String,
            val type: Int,
            val download: Boolean,
            val forceModify: Boolean,
            val callback: (String) -> Unit
    ) : ValueCallback<String> {
        override fun onReceiveValue(value: String?) {
            if (value == null) {
                TipToastUtils.showTip(
                        String.format(
                                activity.getString(R.string.share_save_fail),
                                actionName
                        ),
                        TipType.TYPE_RED
                )
                activity.loadingDialog?.dismiss()
                return
            }
            activity.viewModel.saveContent(value, type, download, forceModify, SaveResultCallback(this))
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
