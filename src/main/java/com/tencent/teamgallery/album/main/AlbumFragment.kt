/*
 * Shows the team's albums in a grid and reacts to team changes and app update states. loadData
 * starts the album load and pushes each list the view model publishes into the adapter. It also
 * sets the view model's tipHandler. initViews registers three row types whose view type numbers
 * must match the span lookup. The two onEvent handlers are annotated EventBus subscribers: team
 * events reinitialize the view model, and update states either show the update dialog or run an
 * update check once per downloaded version code stored in MMKV.
 */
package com.tencent.teamgallery.album.main

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.base.BaseFragment
import com.tencent.teamgallery.flutter.channel.ChannelManager
import com.tencent.teamgallery.flutter.channel.flutter2native.IPermission
import com.tencent.teamgallery.flutter.channel.flutter2native.PermissionDef
import com.tencent.teamgallery.push.update.softupdate.SoftUpdateCloudCmd
import com.tencent.teamgallery.widget.multiadapter.MultiListAdapter
import com.tencent.teamgallery.widget.toast.TipType
import album.detail.listener.FilterBean
import app.album.list.AlbumBean
import app.album.list.EmptyBean
import album.detail.BooleanResultCallback
import app.album.list.loadAlbumData
import app.album.list.TransmitClickListener
import app.common.ConfigHolder
import service.ServiceLocator
import service.team.TeamManager
import service.team.TeamManagerEvent
import app.thread.TaskExecutor
import app.toast.TipToastUtils.removeTipFromGroup
import app.toast.TipToastUtils.showTip
import app.update.SoftUpdateCallback
import app.update.UpdateManagerHolder
import app.cloud.manager.SoftUpdateTask
import app.update2.SoftUpdateManager
import app.update2.StateEvent
import app.update2.UpdateDialogHandler
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 相册界面
 */
class AlbumFragment : BaseFragment() {

    /**
     * Scoped to this fragment's ViewModelStore and built by AlbumViewModelFactory, so it lives as
     * long as the fragment, not its view.
     */
    private val viewModel: AlbumViewModel by ViewModelLazy(AlbumViewModel::class, { this.viewModelStore }, AlbumViewModelFactory)

    /**
     * Built with the fragment, then given its row types in initViews and its lists in loadData;
     * AlbumDiff decides which rows changed between submitted lists.
     */
    private val adapter = MultiListAdapter(AlbumDiff())

    override fun loadData() {
        // Runs in the view model's scope, so the load is cancelled only when the view model is
        // cleared, not when the view goes away.
        viewModel.viewModelScope.launch {
            viewModel.loadAlbumData()
        }

        // Observed with the fragment as lifecycle owner, so lists arrive only while the fragment
        // is started. Each emission replaces the whole adapter list.
        viewModel.albumListLiveData.observe(this, Observer {
            adapter.submitList(it)
        })

        // Offline and scan-finished tips replace any tip already shown, but tips from source 3 are
        // only cleared. Offline-with-data only clears. Other tips attach to the view and pass
        // their source to the click listener. Steps that need the fragment view are skipped while
        // the view is null.
        viewModel.tipHandler = { tipSource, msg, type ->
            when (type) {
                TipType.OFFLINE,
                TipType.SCAN_FINISH -> {
                    (view as? ViewGroup)?.let { removeTipFromGroup(it) }
                    if (tipSource != 3) {
                        showTip(msg, type)
                    }
                }
                TipType.OFFLINE_HAS_DATA -> (view as? ViewGroup)?.let { removeTipFromGroup(it) }
                else -> (view as? ViewGroup)?.let { showTip(msg, type, true, it, TransmitClickListener(tipSource)) }
            }
        }
    }

    override fun initData() {
        // Both getInstance calls are made only to create the managers before the update task runs;
        // their results are discarded.
        SoftUpdateManager.getInstance()
        try {
            UpdateManagerHolder.getInstance()
            TaskExecutor.getInstance().addTask(SoftUpdateTask().apply {
                listener = SoftUpdateCallback.INSTANCE
            }, "version_update")
        } catch (e: Exception) {
            // Any failure while setting up the update check is printed and swallowed, so fragment
            // setup still goes on.
            e.printStackTrace()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.album_fragment_album
    }

    override fun initViews() {
        // The numbers 0, 1 and 2 are the view types that the span lookup below checks.
        adapter.register(EmptyBean::class.java, EmptyAdapter(), 0)
        adapter.register(FilterBean::class.java, AlbumFilterAdapter(viewModel), 1)
        adapter.register(AlbumBean::class.java, AlbumAdapter(viewModel), 2)

        val layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = adapter.getItemViewType(position)
                    // On a 2-span grid, albums (type 2) take one span, so two sit in each row.
                    // Empty and filter rows take both spans. For example, a list of filter, album,
                    // album, album lays out as the filter alone, then two albums, then one album.
                    return if (type == 2) {
                        1
                    } else {
                        2
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.list_album).also {
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            it.layoutManager = layoutManager
            it.adapter = adapter
        }
    }

    override fun initListeners() {
        requireView().findViewById<FloatingActionButton>(R.id.fab_album_add).also {
            it.setOnClickListener(AddAlbumClickListener)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TeamManagerEvent) {
        when (event.eventType) {
            102 -> {
                // Event 102 reinitializes the view model and also refreshes the add button; event
                // 103 only reinitializes.
                viewModel.initialize()
                // The add button is only updated while the fragment has a view.
                val fabAlbumAdd = view?.findViewById<FloatingActionButton>(R.id.fab_album_add)
                val teamManager: TeamManager = ServiceLocator.getBlock(TeamManager::class.java)
                val membersBean = teamManager.getCurrentMember()
                // With no current member the button stays enabled; otherwise it follows that
                // member's cloudAlbum flag.
                fabAlbumAdd?.isEnabled = if (membersBean == null) true else membersBean.cloudAlbum
            }
            103 -> {
                viewModel.initialize()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so the registration spans the fragment's whole
        // life, not just its view.
        ConfigHolder.config.register(this)

        //如果本地权限没有弹出过的话，在进入首页时会默认弹窗一次请求
        val mmkv = MMKV.mmkvWithID("default_name_mmkv", MMKV.MULTI_PROCESS_MODE)
        val isShow = mmkv.getBoolean("album_main_has_show_permission", false)
        if (!isShow) {
            ChannelManager.getChannel(IPermission::class.java).request(arrayListOf(PermissionDef.PHONE_ID), BooleanResultCallback {})
            // The flag is set right after the request, whatever the user answers, because the
            // callback ignores the result. So the request is made at most once while this MMKV
            // value stays stored.
            mmkv.putBoolean("album_main_has_show_permission", true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ConfigHolder.config.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 是否需要展示弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StateEvent) {
        when (event.state) {
            // State 0 shows the dialog only when an activity is attached and an update command is
            // present; otherwise the event is dropped.
            0 -> {
                val softUpdateManager = SoftUpdateManager.getInstance()
                val activity = activity
                if (activity != null && softUpdateManager.updateCmd != null) {
                    val bean: SoftUpdateCloudCmd = softUpdateManager.updateCmd!!
                    val handler = UpdateDialogHandler().apply {
                        setOtherParams(activity, bean)
                    }
                    // setOtherParams must come before the message so the handler has the activity
                    // and command when it processes message 2.
                    handler.handler.sendEmptyMessage(2)
                }
            }
            2 -> {
                val softUpdateManager = SoftUpdateManager.getInstance()
                //拿到下载文件的版本号
                val downLoadVersionCode = softUpdateManager.updateCmd?.versionCode
                //下载文件的版本号与mmkv里面存放的版本号比较
                val versionInMMkv = MMKV.mmkvWithID("default_name_mmkv", MMKV.MULTI_PROCESS_MODE).getInt("M_U_H_P_B_N", 0)
                // With a downloaded versionCode of 120 and nothing stored (default 0), the check
                // runs and 120 is saved. A later state-2 event for 120 is then skipped. A missing
                // command or versionCode skips the check. The activity passed may be null if the
                // fragment is detached.
                if (downLoadVersionCode != null && downLoadVersionCode != versionInMMkv) {
                    softUpdateManager.checkUpdate(activity)
                    softUpdateManager.updateCmd?.let {
                        // Saves the command's versionCode as read after checkUpdate returns.
                        MMKV.mmkvWithID("default_name_mmkv", MMKV.MULTI_PROCESS_MODE).putInt("M_U_H_P_B_N", it.versionCode)
                    }
                }
            }
            else -> {
            }
        }
    }

}
