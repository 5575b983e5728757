/*
 * Hosts the transfer screen: a ViewPager with an upload page and a download page, a TabLayout
 * linked to it, and a title-bar button. The button's label and enabled state follow the transmit
 * state of the selected page. One observer, transmitStateObserver, is moved between the upload and
 * download LiveData whenever a page is selected, and the button's click handler is replaced at the
 * same time, so only the visible page drives the button. Both view models come from the
 * application-scoped AndroidViewModelFactory. The starting page can be chosen with the
 * "extra_goto" intent extra.
 */
package com.tencent.teamgallery.album.transmit

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.album.transmit.adapter.TransmitPageAdapter
import com.tencent.teamgallery.album.transmit.viewmodel.DownloadViewModel
import com.tencent.teamgallery.album.transmit.viewmodel.UploadViewModel
import com.tencent.teamgallery.base.BaseActivity
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState
import com.tencent.teamgallery.widget.TeamButton
import com.tencent.teamgallery.widget.TeamTitleBar
import service.ServiceLocator
import service.event.TransmitTaskQueue
import app.crash.CommonUtils
import java.lang.reflect.Field

@Route(path = "/album/transmit")
class TransmitActivity : BaseActivity() {

    private val pageAdapter = TransmitPageAdapter(this)
    private val uploadViewModel by viewModels<UploadViewModel>(ViewModelFactoryProvider.uploadFactory)
    private val downloadViewModel by viewModels<DownloadViewModel>(ViewModelFactoryProvider.downloadFactory)
    private lateinit var button: TeamButton

    // Supplies the application-wide AndroidViewModelFactory for both view models
    private class ViewModelFactoryProvider(private val selector: Int) : Function0<ViewModelProvider.AndroidViewModelFactory> {
        /**
         * Selectors 0 and 1 both return the same application-wide factory. The companion builds
         * only those two instances, so they never reach the throwing branch.
         */
        override fun invoke(): ViewModelProvider.AndroidViewModelFactory {
            return when (selector) {
                1 -> ViewModelProvider.AndroidViewModelFactory.getInstance(
                        CommonUtils.application
                )
                0 -> ViewModelProvider.AndroidViewModelFactory.getInstance(
                        CommonUtils.application
                )
                else -> throw NullPointerException()
            }
        }
        companion object {
            val uploadFactory = ViewModelFactoryProvider(1)
            val downloadFactory = ViewModelFactoryProvider(0)
        }
    }

    override fun getLayoutId() = R.layout.album_activity_transmit

    override fun initViews() {
        // The tabs are linked to the pager before its adapter is set.
        findViewById<TabLayout>(R.id.tabTransmit).setupWithViewPager(findViewById(R.id.vpTransmit))

        findViewById<ViewPager>(R.id.vpTransmit).apply {
            adapter = pageAdapter
        }

        findViewById<TabLayout>(R.id.tabTransmit).apply {
            // Writes each tab's text from pageAdapter.titles; getTabAt returns null for an index
            // with no tab, and that title is skipped.
            pageAdapter.titles.forEachIndexed { i, s ->
                getTabAt(i)?.text = s
            }
        }

        // 获取Tabs的外层LinearLayout
        findViewById<TabLayout>(R.id.tabTransmit).post(Runnable {
            // Posted so the tab strip has its children by the time this runs. The strip is read by
            // reflection from TabLayout's private slidingTabIndicator field. If that field is
            // absent or cannot be read, the stack trace is printed and the tabs keep their default
            // spacing.
            val layout = findViewById<TabLayout>(R.id.tabTransmit)
            val tabStrip: Field
            val layoutParams = try {
                tabStrip = layout.javaClass.getDeclaredField("slidingTabIndicator")
                tabStrip.isAccessible = true

                tabStrip.get(layout) as LinearLayout
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
                return@Runnable
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                return@Runnable
            }

            //给每一个tab设置他的左右间距
            val paddingLeft = CommonUtils.dpToPx(CommonUtils.application, 60f)
            val paddingRight = CommonUtils.dpToPx(CommonUtils.application, 60f)

            // Each tab gets width 0 and weight 1, so the tabs split the strip equally, with 60dp
            // of margin on each side in place of their own padding.
            for (i in 0 until layoutParams.childCount) {
                val tabView = layoutParams.getChildAt(i)
                //内部padding设置为0
                tabView.setPadding(0, 0, 0, 0)
                // 通过layoutParams设置tab的外间距
                val params =
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                params.leftMargin = paddingLeft
                params.rightMargin = paddingRight
                tabView.layoutParams = params
                //刷新UI
                tabView.invalidate()
            }
        })

        // 设置按钮
        button = TeamButton(this)
        // The button is 64x32dp, pinned to the title bar's end edge, vertically centred and 10dp
        // in from the end.
        val buttonLayoutParams = RelativeLayout.LayoutParams(CommonUtils.dpToPx(this, 64f), CommonUtils.dpToPx(this, 32f)).apply {
            addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            setMargins(0, 0, CommonUtils.dpToPx(this@TransmitActivity, 10f), 0)
        }
        findViewById<TeamTitleBar>(R.id.tlb_transmit).addRightView(button, buttonLayoutParams)

        // Upload state drives the button at first, matching page 0 as the starting page.
        uploadViewModel.transmitState.observe(this, transmitStateObserver)

        button.setOnClickListener {
            uploadViewModel.onPrimaryAction()
        }
    }

    override fun setupDefaults() {

    }

    override fun bindListeners() {
        //设置viewpage联动效果
        findViewById<ViewPager>(R.id.vpTransmit).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Loads the page being scrolled toward. A positive pixel offset means the next
                // page is partly visible, so from position 0 it loads page 1; a zero offset loads
                // the settled page.
                if (positionOffsetPixels > 0) {
                    pageAdapter.loadPage(position + 1)
                } else if (positionOffsetPixels < 0) {
                    pageAdapter.loadPage(position - 1)
                } else {
                    pageAdapter.loadPage(position)
                }
            }

            override fun onPageSelected(position: Int) {
                pageAdapter.loadPage(position)

                // Removes the observer from the other page's LiveData before adding it here, so
                // the button never follows both states at once; the click handler is swapped to
                // match.
                when (position) {
                    0 -> {
                        downloadViewModel.stateLiveData.removeObserver(transmitStateObserver)
                        uploadViewModel.transmitState.observe(
                                this@TransmitActivity,
                                transmitStateObserver
                        )
                        button.setOnClickListener { uploadViewModel.onPrimaryAction() }
                    }
                    1 -> {
                        uploadViewModel.transmitState.removeObserver(transmitStateObserver)
                        downloadViewModel.stateLiveData.observe(
                                this@TransmitActivity,
                                transmitStateObserver
                        )
                        button.setOnClickListener {
                            val taskQueue = ServiceLocator.get(TransmitTaskQueue::class.java)
                            // Ordinal 2 pauses all downloads and ordinal 5 resumes them, matching
                            // the pause and start labels the observer shows. Any other state, or a
                            // null value, does nothing.
                            when (downloadViewModel.stateLiveData.value?.ordinal) {
                                2 -> taskQueue.pauseAllDownloadingPhotos()
                                5 -> taskQueue.resumeAllDownloadingPhotos()
                            }
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }


    override fun observeViewModel() {
        // A missing intent returns early, and a missing extra means 0. Only 0 and 1 move the
        // pager; any other value leaves it on its current page.
        val focus = intent?.getIntExtra("extra_goto", 0) ?: return
        if (focus == 0 || focus == 1) {
            findViewById<ViewPager>(R.id.vpTransmit).currentItem = focus
        }
    }

    /**
     * Created at construction, so it exists before initViews registers it. Ordinal 2 shows the
     * pause label and ordinal 5 the start label, both with the button enabled. Any other state,
     * including null, disables the button and shows the start label.
     */
    private val transmitStateObserver = Observer<TransmitState> { state ->
        when (state?.ordinal) {
            2 -> {
                button.isEnabled = true
                button.setText(R.string.album_transmit_btn_pause)
            }
            5 -> {
                button.isEnabled = true
                button.setText(R.string.album_transmit_btn_start)
            }
            else -> {
                button.isEnabled = false
                button.setText(R.string.album_transmit_btn_start)
            }
        }
    }
}
