/*
 * Shows an album's photo grid. It reads either an album key or a list of search-result ids from
 * the intent, asks AlbumDetailViewModel for the matching items, and passes each emitted list
 * through ListObserver into a MultiListAdapter. That adapter lays out empty, header, filter and
 * photo rows on a four-column grid. Selection state lives in the view model's LiveData; the
 * activity watches it to update the title bar, open the upload dialog and show the cover-picking
 * overlay, and back presses unwind select mode first. With cloud albums enabled, the title bar
 * gains menu, add-photo and share buttons, each gated by the current team member's cloudAlbum flag
 * and a SAVE_FILE permission requested over a Flutter channel.
 */
package com.tencent.teamgallery.album.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.core.util.Pair
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.album.share.ImageShareInfo
import com.tencent.teamgallery.base.BaseActivity
import com.tencent.teamgallery.flutter.channel.ChannelManager
import com.tencent.teamgallery.flutter.channel.flutter2native.IPermission
import com.tencent.teamgallery.flutter.channel.flutter2native.PermissionDef
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitPriority
import com.tencent.teamgallery.widget.multiadapter.MultiListAdapter
import com.tencent.teamgallery.widget.toast.TipType
import album.detail.BooleanResultCallback
import album.detail.listener.AlbumCoverClickListener
import album.detail.listener.AlbumSelectionLambda
import album.detail.listener.DeleteAlbumLambda
import album.detail.listener.DialogDismissAction
import album.detail.listener.DismissDialogDelayedLambda
import album.detail.listener.ToastLinkClickListener
import album.detail.listener.FilterBean
import album.detail.listener.HeadBean
import album.detail.listener.PhotoBean
import album.detail.listener.RefreshAlbumLambda
import album.detail.listener.RenameAlbumLambda
import album.detail.listener.SaveFilePermissionLambda
import album.detail.listener.SaveSelectedPhotosLambda
import album.detail.listener.RefreshAlbumTask
import app.album.list.TransmitClickListener
import app.album.list.EmptyBean
import app.transmit.upload2.ImageUploader
import app.transmit.upload2.UploadTaskFactory
import app.image.listener.ActivityImageLoader
import app.log.LogUtil
import com.alibaba.fastjson.JSON
import app.gallavia.GallaViaUploadController
import app.router.UriRouter
import service.ServiceLocator
import team.gallery.bridge.cloud.SignedUrl
import team.gallery.bridge.cloud.CloudAlbumApi
import team.gallery.bridge.picker.PickerApi
import service.team.TeamManager
import service.team.TeamListener
import app.crash.CommonUtils
import app.crash.CommonUtils.isVideoMedia
import app.lambda.DialogHelper
import unnamed.DefaultDialogCallbacks
import app.toast.TipToastUtils
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotlinx.android.synthetic.main.album_activity_album_detail.*

@Route(path = "/album/album_detail")
class AlbumDetailActivity : BaseActivity(), TeamListener {

    // Shared with ListObserver, ToolbarClickListener and the listener lambdas, which reach it
    // through this public property.
    val viewModel: AlbumDetailViewModel by viewModels()

    // Public so ListObserver can submit lists to it; DetailDiff is handed to the adapter when it
    // is created.
    val photoAdapter = MultiListAdapter(DetailDiff())

    companion object {
        // Base for both the adapter view-type ids (0 to 3) and the type codes passed to
        // ListObserver and ToolbarClickListener.
        const val NO_ID = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.album_activity_album_detail
    }

    override fun initViews() {

    }

    override fun setupDefaults() {
        // View-type ids run 0 empty, 1 header, 2 filter, 3 photo; the span lookup below depends on
        // photos being id 3.
        photoAdapter.register(EmptyBean::class.java, EmptyAdapter(), NO_ID)
        photoAdapter.register(HeadBean::class.java, HeaderAdapter(), NO_ID + 1)
        photoAdapter.register(FilterBean::class.java, PhotoFilterAdapter(viewModel), NO_ID + 2)
        photoAdapter.register(PhotoBean::class.java, PhotoAdapter(viewModel), NO_ID + 3)

        // Photo cells take one of the 4 spans, so rows hold four photos; every other row type
        // returns 4 and fills the width.
        val layoutManager = GridLayoutManager(this, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) =
                if (photoAdapter.getItemViewType(position) == NO_ID + 3) 1 else 4
        }

        rvDetail.itemAnimator?.apply {
            if (this is SimpleItemAnimator) {
                // Turning off change animations means rebinding an item in place, for example
                // after a selection flag flips, does not cross-fade.
                supportsChangeAnimations = false
            }
        }
        rvDetail.layoutManager = layoutManager
        rvDetail.adapter = photoAdapter
    }

    override fun bindListeners() {
        // Checks select mode before select-all mode, so one press leaves the outer state first;
        // returning true consumes the press and false lets normal back handling run.
        addBackPressHandler {
            when {
                viewModel.selectModeLiveData.value == true -> {
                    viewModel.exitSelectMode()
                    true
                }

                viewModel.selectAllLiveData.value == true -> {
                    viewModel.selectAll(false)
                    true
                }

                else -> false
            }
        }
        teamTitle.closeEditView.setOnClickListener(ToolbarClickListener(NO_ID, this))
        teamTitle.editSelectBtn.setOnClickListener(ToolbarClickListener(NO_ID + 1, this))
    }

    override fun observeViewModel() {
        val albumUinStr = intent.getStringExtra("album_uin")
        // The key is expected as "<int>_<text>": "12_abc" gives AlbumUin(12, "abc"). A missing
        // extra, a non-numeric first part, or any other part count (for example "1_a_b" splits
        // into 3) falls back to AlbumUin(-1, "").
        val albumUinList = albumUinStr?.split("_")
        val albumUin = if (albumUinList == null || albumUinList.size != 2 ||
            albumUinList[NO_ID].toIntOrNull() == null
        ) {
            AlbumUin(-1, "")
        } else {
            AlbumUin(albumUinList[NO_ID].toInt(), albumUinList[NO_ID + 1])
        }
        val photoUnionIdList = intent.getStringArrayListExtra("photo_union_id")
        val albumName = intent.getStringExtra("album_name")
        // When search ids are present, the album key is ignored and only the matching photos are
        // loaded under the given album name; otherwise the whole album is loaded by its key.
        if (photoUnionIdList != null) {
            viewModel.loadSearchData(albumName, photoUnionIdList)
                .observe(this, ListObserver(NO_ID, this))
        } else {
            viewModel.loadData(albumUin).observe(this, ListObserver(NO_ID + 1, this))
            GallaViaUploadController.addItem(1600148)
        }
        // Red and green tips first clear any tip already in rootContentView. Error code 3 gets a
        // tip with a ToastLinkClickListener, other codes a simple toast. TYPE_NONE only clears.
        // Every other type shows a tip whose click handler carries the error code.
        viewModel.tipCallback = { errorCode, tip, tipType ->
            if (tipType == TipType.TYPE_RED || tipType == TipType.TYPE_GREEN) {
                TipToastUtils.removeTipFromGroup(rootContentView)
                if (errorCode == 3) {
                    TipToastUtils.showTip(tip, tipType, true, rootContentView, ToastLinkClickListener(this))
                    GallaViaUploadController.addItem(1600121)
                } else {
                    TipToastUtils.showSimpleTip(tip, tipType)
                }
            } else if (tipType == TipType.TYPE_NONE) {
                TipToastUtils.removeTipFromGroup(rootContentView)
            } else {
                TipToastUtils.showTip(tip, tipType, true, rootContentView, TransmitClickListener(errorCode))
            }
        }
        // The label pair holds the title text first and the select button's text second;
        // ToolbarClickListener later reads that button text back.
        viewModel.selectionLabel.observe(this) {
            teamTitle.editTextView.text = it.first
            teamTitle.editSelectBtn.text = it.second
        }
        // Entering select mode opens the cloud album upload dialog with callbacks bound to this
        // activity; leaving it clears that block's cache.
        viewModel.selectModeLiveData.observe(this) {
            teamTitle.setEditType(it)
            if (it) {
                GallaViaUploadController.addItem(1600038)

                ServiceLocator.getBlock(CloudAlbumApi::class.java).showUploadDialog(
                    this,
                    AlbumSelectionLambda(this),
                    SaveFilePermissionLambda(this),
                    RefreshAlbumLambda(this),
                    SaveSelectedPhotosLambda(this),
                    null
                )
            } else {
                ServiceLocator.getBlock(CloudAlbumApi::class.java).clearCache()
            }
        }
        // The overlay and its cover button are only shown while everything is selected; the click
        // listener is re-set on each true emission.
        viewModel.selectAllLiveData.observe(this) {
            if (it) {
                flCover.visibility = View.VISIBLE
                btnCover.setOnClickListener(AlbumCoverClickListener(this))
            } else {
                flCover.visibility = View.GONE
            }
        }
        // The menu and add-photo buttons need both cloud albums enabled and a valid album; the
        // share button further down needs only the former.
        if (viewModel.isCloudAlbumEnabled() && viewModel.isValidAlbum()) {
            val dialog = DialogHelper(this)
            // Tracks whether the popup was opened from this icon, so a second tap dismisses it
            // instead of opening another.
            var showMenu = false
            teamTitle.addRightImage(
                R.drawable.widget_more_icon,
                View.OnClickListener {
                    if (showMenu) {
                        dialog.dismiss()
                        showMenu = false
                    } else {
                        showMenu = true
                        // The three entries rename the album through an input dialog prefilled
                        // with the current name, switch to select-all mode (which brings up the
                        // cover overlay through selectAllLiveData), and ask for confirmation
                        // before deleting, showing the album's photo count or 0.
                        val dataList = listOf(Pair<String, (PopupWindow) -> Unit>("修改相册名") { popupWindow ->
                            popupWindow.dismiss()
                            // This local helper is separate from the popup's helper in the outer
                            // scope; it only runs the rename dialog.
                            val dialog = DialogHelper(this)
                            dialog.showDialog(
                                false,
                                getString(R.string.album_please_input_new_album_name),
                                viewModel.getAlbumDetail()?.albumName ?: "",
                                getString(R.string.album_enter),
                                DefaultDialogCallbacks.MAIN,
                                getString(R.string.album_cancel),
                                DismissDialogDelayedLambda(this),
                                RenameAlbumLambda(this),
                                Int.MIN_VALUE, Gravity.CENTER
                            )
                        }, Pair<String, (PopupWindow) -> Unit>("更换相册封面") {
                            it.dismiss()
                            viewModel.selectAll(true)
                        }, Pair<String, (PopupWindow) -> Unit>("删除相册") {
                            it.dismiss()
                            val dialog = DialogHelper(this)
                            dialog.showDialog(
                                true,
                                getString(R.string.album_ask_del_album),
                                String.format(
                                    getString(R.string.album_delete_current_album_question),
                                    viewModel.getAlbumDetail()?.photoNum ?: 0
                                ),
                                getString(R.string.album_delete),
                                DeleteAlbumLambda(this),
                                getString(R.string.album_cancel),
                                DialogDismissAction
                            )
                        })
                        dialog.showPopup(it, dataList)
                    }
                }
            )
            teamTitle.addRightImage(
                R.drawable.widget_add_photo,
                View.OnClickListener {
                    GallaViaUploadController.addItem(1600155)
                    val currentMember = ServiceLocator.getBlock(TeamManager::class.java).getCurrentMember()
                    // A missing member counts the same as one without cloudAlbum rights.
                    if (currentMember == null || !currentMember.cloudAlbum) {
                        TipToastUtils.showSimpleTip(
                            getString(R.string.album_no_operate_permission),
                            TipType.TYPE_RED
                        )
                    } else {
                        val channel = ChannelManager.getChannel(IPermission::class.java)
                        val permissions = ArrayList<Long>()
                        permissions.add(PermissionDef.SAVE_FILE)
                        // Nothing happens when permission is refused. When it is granted, the
                        // picker gets an UploadTaskFactory bound to the loaded album; if no album
                        // detail is loaded yet, an error tip is shown.
                        channel.request(permissions, BooleanResultCallback { granted: Boolean ->
                            if (granted) {
                                val album = viewModel.getAlbumDetail()
                                if (album == null) {
                                    TipToastUtils.showSimpleTip(
                                        "选择图片有误，稍后再试",
                                        TipType.TYPE_RED
                                    )
                                } else {
                                    ServiceLocator.getBlock(PickerApi::class.java).pickImages(
                                        activity = this,
                                        uploadTaskFactory = UploadTaskFactory(album)
                                    )
                                }
                            }
                        })
                    }
                    // Logged after the permission request is issued, whatever its outcome.
                    GallaViaUploadController.addItem(1600153)
                }
            )
        }

        if (viewModel.isCloudAlbumEnabled()) {
            teamTitle.addRightImage(
                R.drawable.widget_share_icon,
                View.OnClickListener {
                    if (viewModel.isValidAlbum()) {
                        // The event logged depends on whether this is a real album or a search
                        // result list.
                        GallaViaUploadController.addItem(1600155)
                    } else {
                        GallaViaUploadController.addItem(1600146)
                    }
                    val currentMember = ServiceLocator.getBlock(TeamManager::class.java).getCurrentMember()
                    if (currentMember == null || !currentMember.cloudAlbum) {
                        TipToastUtils.showSimpleTip(
                            getString(R.string.album_no_operate_permission),
                            TipType.TYPE_RED
                        )
                    } else if (!(viewModel.imageItems ?: mutableListOf()).isEmpty()) {
                        ChannelManager.getChannel(IPermission::class.java)
                            .request(
                                arrayListOf(PermissionDef.SAVE_FILE),
                                object : ChannelManager.Result<HashMap<Long, Boolean>> {
                                    override fun success(data: HashMap<Long, Boolean>?) {
                                        // Only one permission is requested, so the first map value
                                        // is its result; a null map or a non-true value skips
                                        // sharing.
                                        val values = (data as HashMap<*, *>?)?.values
                                        if (values?.firstOrNull() == true) {
                                            shareImages(
                                                viewModel.imageItems ?: mutableListOf(),
                                                viewModel.getAlbumDetail()?.albumName ?: ""
                                            )
                                        }
                                    }

                                    // Errors and an unimplemented channel are ignored, so the tap
                                    // has no visible effect.
                                    override fun error(errorCode: String?, msg: String?, data: Any?) {
                                    }

                                    override fun notImplemented() {
                                    }

                                }
                            )
                    }
                }
            )
        }

    }

    /**
     * Builds the share info for [list], starts fetching media that is not yet local
     * and opens the Flutter share page.
     */
    fun shareImages(list: List<PhotoBean>, albumName: String) {
        // Offline, only a toast is shown and no share info is built.
        if (!CommonUtils.isNetworkConnected(this)) {
            TipToastUtils.showSimpleTip(getString(R.string.album_no_network_try_later), TipType.TYPE_RED)
        } else {
            val currentMember = ServiceLocator.getBlock(TeamManager::class.java).getCurrentMember()
            if (currentMember == null || !currentMember.cloudAlbum) {
                TipToastUtils.showSimpleTip(
                    getString(R.string.album_no_operate_permission),
                    TipType.TYPE_RED
                )
                return
            }
            // Videos without a readable local file get a null path and are handed to ImageUploader
            // at MIDDLE priority. Videos on disk carry their local path. Images always get a null
            // path, and a download-only request for their signed preview URL is submitted without
            // waiting for it.
            val cloudAlbumList = ArrayList<ImageShareInfo>(list.size).apply {
                list.forEach { photoBean ->
                    val cloudImageInfo = photoBean.photo
                    val signedUrl = SignedUrl(cloudImageInfo.previewUrl, cloudImageInfo.easySign)
                    if (cloudImageInfo.isVideoMedia()) {
                        if (TextUtils.isEmpty(cloudImageInfo.path) || !File(cloudImageInfo.path).exists()) {
                            add(
                                ImageShareInfo(
                                    cloudImageInfo,
                                    viewModel.getNameByUnionId(cloudImageInfo.unionID),
                                    null
                                )
                            )
                            ImageUploader.uploadImages(
                                arrayListOf(cloudImageInfo),
                                null,
                                TransmitPriority.MIDDLE,
                                true
                            )
                        } else {
                            add(
                                ImageShareInfo(
                                    cloudImageInfo,
                                    viewModel.getNameByUnionId(cloudImageInfo.unionID),
                                    cloudImageInfo.path
                                )
                            )
                        }
                    } else {
                        add(
                            ImageShareInfo(
                                cloudImageInfo,
                                viewModel.getNameByUnionId(cloudImageInfo.unionID),
                                null
                            )
                        )
                        ActivityImageLoader.bindActivity(this@AlbumDetailActivity)
                            .requestManager.downloadOnly().load(signedUrl).submit()
                    }
                }
            }
            // Runs the refresh task on the UI thread after the share list is built and before the
            // share page opens.
            runOnUiThread(RefreshAlbumTask(this@AlbumDetailActivity))

            // The result is passed to the share page as isQQInstalled.
            val isQQInstalled = CommonUtils.isPackageInstalled(this, "com.tencent.mobileqq")

            val bundle = Bundle()
            bundle.putBoolean("isQQInstalled", isQQInstalled)
            // The share page receives the whole list serialized as one JSON string under
            // imagesJson.
            val result = JSON.toJSONString(cloudAlbumList)
            LogUtil.debug("FlutterAppN", "jstring auto: $result")
            bundle.putString("imagesJson", result)
            bundle.putString("albumName", albumName)
            // Source code 2 means a real album and 3 a search result list.
            bundle.putInt(
                "fromSource",
                if (viewModel.isValidAlbum()) {
                    2
                } else {
                    3
                }
            )
            // The member is read again here; edit rights for share links come from its shareItem
            // flag and are false when there is no member.
            val currentTeamBean = ServiceLocator.getBlock(TeamManager::class.java).getCurrentMember()
            bundle.putBoolean(
                "hasLinkEditPerm",
                currentTeamBean != null && currentTeamBean.shareItem
            )
            UriRouter.Holder.instance.apply { path = "/flutter/photo_share"; extras = bundle }
                .navigate()
        }
    }
}
