/*
 * Shows the download queue as a RecyclerView list and turns the view model's DownloadCallback
 * events into confirmation dialogs that remove tasks through TransmitTaskQueue. onAttach must
 * fetch the DownloadViewModel before initViews builds the adapters that hold it, and before
 * loadData runs. Item lists flow from the view model's itemsLiveData into the adapter. User
 * actions come back through the four callback methods, and each opens a dialog whose confirm
 * button calls the task queue.
 */
package com.tencent.teamgallery.album.transmit.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.transmit.model.DownloadBean
import app.transmit.model.SectionBean
import app.transmit.callback.DownloadCallback
import app.lambda.DialogHelper
import app.team.gallery.base.list.EmptyItem
import app.transmit.callback.loadData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import service.ServiceLocator
import service.event.TransmitTaskQueue
import app.crash.CommonUtils
import com.tencent.teamgallery.album.transmit.adapter.DownloadAdapter
import com.tencent.teamgallery.album.transmit.adapter.SectionAdapter
import com.tencent.teamgallery.album.transmit.adapter.TransmitDiff
import com.tencent.teamgallery.album.transmit.viewmodel.DownloadViewModel
import com.tencent.teamgallery.base.BaseFragment
import com.tencent.teamgallery.base.ViewModelUtil
import com.tencent.teamgallery.widget.multiadapter.EmptyAdapter
import com.tencent.teamgallery.widget.multiadapter.MultiListAdapter

class DownloadQueueFragment : BaseFragment(), DownloadCallback {

    lateinit var viewModel: DownloadViewModel
    lateinit var recyclerView: RecyclerView
    /**
     * Created with the fragment rather than with its view; item types are registered on it later,
     * in initViews.
     */
    val adapter = MultiListAdapter(TransmitDiff())

    override fun initListeners() {
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The RecyclerView is built in code rather than inflated, and it is the fragment's entire
        // view.
        recyclerView = RecyclerView(inflater.context)
        return recyclerView
    }

    override fun initViews() {
        // Each item class maps to its own adapter, so one list can mix the empty item, section
        // headers and download rows.
        adapter.register(EmptyItem::class.java, EmptyAdapter(), 0)
        // viewModel is lateinit, so it must already be assigned in onAttach; reaching this line first
        // throws UninitializedPropertyAccessException.
        adapter.register(SectionBean::class.java, SectionAdapter(viewModel), 1)
        adapter.register(DownloadBean::class.java, DownloadAdapter(viewModel), 2)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        // A zero change duration makes a row that changes in place redraw at once, with no change
        // animation between the old and new contents.
        recyclerView.itemAnimator?.changeDuration = 0L
    }

    override fun initData() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The !! throws NullPointerException when activity is null, and the cast throws when the
        // result is not a DownloadViewModel.
        viewModel = ViewModelUtil.getViewModel(
            activity!!,
            DownloadViewModel::class.java,
            CommonUtils.application
        ) as DownloadViewModel
    }

    override fun loadData() {
        // The load runs in viewModelScope, so its lifetime follows the view model rather than this
        // fragment.
        viewModel.viewModelScope.launch { viewModel.loadData() }
        // Uses the fragment itself as lifecycle owner, so updates reach the adapter while the
        // fragment is started and stop when it is destroyed.
        viewModel.itemsLiveData.observe(this, Observer {
            adapter.submitList(it)
        })
        // Makes this fragment the receiver of the view model's callback events, which open the
        // dialogs below.
        viewModel.callback = this
    }

    override fun onCancel() {
        // The cast throws ClassCastException when activity is not an AppCompatActivity. Records are
        // cleared only from the confirm action; both buttons close the dialog.
        DialogHelper(activity as AppCompatActivity).showDialog(true, "清空所有下载记录",
            "将清空已完成的下载记录，不删除已上传内容",
            "确认",
            {
                // Clears finished download records only; running downloads are handled by onDone.
                ServiceLocator.get(TransmitTaskQueue::class.java).removeAllDownloadedPhotos()
                it.dismiss()
            }, "取消",
            {
                it.dismiss()
            })
    }

    override fun onDone() {
        // Despite its name, this asks whether to cancel the downloads that are still running.
        DialogHelper(activity as AppCompatActivity).showDialog(true, "取消下载",
            "将取消所有正在执行的下载任务",
            "确定",
            {
                // This is the in-progress counterpart of removeAllDownloadedPhotos in onCancel.
                ServiceLocator.get(TransmitTaskQueue::class.java).removeAllDownloadingPhotos()
                it.dismiss()
            }, "取消",
            {
                it.dismiss()
            })
    }

    override fun onTitle(unionID: String) {
        // Both this and onMessage end in removeDownload for the same unionID; only the dialog text
        // differs.
        DialogHelper(activity as AppCompatActivity).showDialog(true, "删除此下载记录",
            "仅删除下载记录，不删除已下载内容",
            "删除",
            {
                ServiceLocator.get(TransmitTaskQueue::class.java).removeDownload(listOf(unionID))
                it.dismiss()
            }, "取消",
            {
                it.dismiss()
            })
    }

    override fun onMessage(unionID: String) {
        // The text warns that the task will be deleted entirely, while onTitle's text says only
        // the record is removed.
        DialogHelper(activity as AppCompatActivity).showDialog(true, "删除任务",
            "下载任务将被彻底删除",
            "删除",
            {
                ServiceLocator.get(TransmitTaskQueue::class.java).removeDownload(listOf(unionID))
                it.dismiss()
            }, "取消",
            {
                it.dismiss()
            })
    }
}
