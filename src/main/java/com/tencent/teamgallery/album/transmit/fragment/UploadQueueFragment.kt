/*
 * Shows the upload queue in a RecyclerView and turns queue actions into confirmation dialogs.
 * onAttach gets an UploadViewModel from the host activity. initViews reads both that model and the
 * RecyclerView made in createView, so it needs onAttach and createView to have run first. loadData
 * starts the model's loading, sends each uploadItems list to the MultiListAdapter, and hands this
 * fragment to the model as its view. The four DownloadCallback methods each open a two-button
 * dialog. Only the positive button calls PhotoTransmitQueue, and both buttons dismiss the dialog.
 */
package com.tencent.teamgallery.album.transmit.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.teamgallery.album.transmit.adapter.SectionAdapter
import com.tencent.teamgallery.album.transmit.adapter.TransmitDiff
import com.tencent.teamgallery.album.transmit.adapter.UploadAdapter
import com.tencent.teamgallery.album.transmit.viewmodel.UploadViewModel
import com.tencent.teamgallery.base.BaseFragment
import com.tencent.teamgallery.base.ViewModelUtil
import com.tencent.teamgallery.widget.multiadapter.EmptyAdapter
import com.tencent.teamgallery.widget.multiadapter.MultiListAdapter
import app.crash.CommonUtils
import app.lambda.DialogHelper
import app.team.gallery.base.list.EmptyItem
import app.transmit.callback.DownloadCallback
import app.transmit.callback.loadData
import app.transmit.model.SectionBean
import app.transmit.model.UploadBean
import service.ServiceLocator
import service.event.PhotoTransmitQueue
import kotlinx.coroutines.launch

class UploadQueueFragment : BaseFragment(), DownloadCallback {

    private lateinit var adapter: MultiListAdapter
    private lateinit var viewModel: UploadViewModel

    private lateinit var recyclerView: RecyclerView

    init {
        adapter = MultiListAdapter(TransmitDiff())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
        return RecyclerView(inflater.context).also {
            recyclerView = it
        }
    }

    override fun initListeners() {
    }

    override fun initData() {

    }

    /**
     * The collector runs in viewModelScope, not the fragment's scope, so it keeps running until
     * the ViewModel is cleared. If the queue gives no flow nothing is collected. Each call
     * launches another collector.
     */
    override fun loadData() {
        viewModel.viewModelScope.launch {
            viewModel.loadData()
        }
        // The fragment itself is the lifecycle owner for the observer, and it is also the object
        // given to the model as its view.
        val owner = this
        viewModel.uploadItems.observe(owner, Observer {
        	adapter.submitList(it)
        })
        viewModel.view = owner
    }

    override fun initViews() {
        // Each item class is bound to its own row adapter, so one submitted list can mix empty,
        // section and upload rows. The section and upload adapters get the view model for their
        // row actions.
        adapter.register(EmptyItem::class.java, EmptyAdapter(),0)
        adapter.register(SectionBean::class.java, SectionAdapter(viewModel),1)
        adapter.register(UploadBean::class.java, UploadAdapter(viewModel),2)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        // A zero change duration makes rows that change in place (for example, progress updates)
        // redraw at once instead of cross-fading.
        recyclerView.itemAnimator?.apply {
            changeDuration = 0
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelUtil.getViewModel(
            activity!!,
            UploadViewModel::class.java,
            CommonUtils.application
        )
    }

    /**
     * Removes the record for this one unionID, wrapped in a one-element list. onMessage makes the
     * same queue call and differs only in the dialog text.
     */
    override fun onTitle(unionID: String) {
        DialogHelper(activity as AppCompatActivity).showDialog(true,
            "删除此上传记录",
            "仅删除上传记录，不删除已上传内容",
            "删除",
            { dialog ->
                ServiceLocator.get(PhotoTransmitQueue::class.java)
                    .removeUpload(
                        listOf(unionID)
                    )
                // The dialog closes only after the queue call returns.
                dialog.dismiss()
            },
            "取消",
            {
                it.dismiss()
            })
    }

    /**
     * Clears every upload still running, not just one unionID.
     */
    override fun onDone() {
        DialogHelper(activity as AppCompatActivity).showDialog(true,
            "取消上传",
            "将取消所有正在执行的上传任务",
            "确定",
            { dialog ->
                ServiceLocator.get(PhotoTransmitQueue::class.java).removeAllUploading()
                dialog.dismiss()
            },
            "取消",
            {
                it.dismiss()
            })
    }

    override fun onMessage(unionID: String) {
        DialogHelper(activity as AppCompatActivity).showDialog(true,
            "删除任务",
            "上传任务将被彻底删除",
            "删除",
            { dialog ->
                ServiceLocator.get(PhotoTransmitQueue::class.java)
                    .removeUpload(listOf(unionID))
                dialog.dismiss()
            },
            "取消",
            {
                it.dismiss()
            })
    }

    /**
     * Clears only the finished uploads, through removeAllUploadedPhotos.
     */
    override fun onCancel() {
        DialogHelper(activity as AppCompatActivity).showDialog(true,
            "清空所有上传记录",
            "将清空已完成的上传记录，不删除已上传内容",
            "确认",
            { dialog ->
                ServiceLocator.get(PhotoTransmitQueue::class.java).removeAllUploadedPhotos()
                dialog.dismiss()
            },
            "取消",
            {
                it.dismiss()
            })
    }
}
