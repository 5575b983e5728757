/*
 * Hosts a three-page ViewPager whose pages are mirrored by a bottom RadioGroup, with each side
 * driving the other through listeners. It also builds a team board view from the mine module's
 * layout and wires its list adapter, click handlers and view-model LiveData observers to this
 * activity. The board reports height changes through a proxy that shifts the pager's top margin,
 * and its state follows the selected page. An "extra_goto" value in the launching or a new intent
 * picks the page, and Back collapses an expanded board before leaving.
 */
package com.tencent.teamgallery.main

import android.content.Intent
import android.view.LayoutInflater
import android.widget.RadioGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.common.ActivityStack
import app.crash.CommonUtils
import app.lambda.PopupTips
import app.gallavia.GallaViaUploadController
import app.team.list.CollapseClickListener
import app.team.list.ExpandClickListener
import app.team.list.NetworkStatusConsumer
import app.team.list.RenameClickListener
import app.team.list.SearchEntryClickListener
import app.team.list.StorageBoardObserver
import app.team.list.SwitchTeamConsumer
import app.team.list.TeamFooterItem
import app.team.list.TeamItem
import app.team.list.TeamListObserver
import app.team.list.TeamInfoObserver
import app.team.list.TeamMainHead
import app.team.list.TeamMainView
import app.team.list.ToggleAddButtonObserver
import app.team.list.AlbumPermissionObserver
import com.tencent.teamgallery.network.NetworkUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.teamgallery.R
import com.tencent.teamgallery.base.BaseActivity
import com.tencent.teamgallery.mine.R as MineR
import com.tencent.teamgallery.mine.team.main.TeamLifecycleObserver
import com.tencent.teamgallery.widget.TeamBoard
import kotlinx.android.synthetic.main.activity_main.*

@Route(path = "/main_top/main_activity")
class MainActivity: BaseActivity() {

    // Pages are loaded on demand through loadPage from the page-change listener, not all at once.
    private val pageAdapter = MainPageAdapter(this)
    // Configured once in setupDefaults, given the selected page as its state, and removed from its
    // parent in onDestroy.
    private val teamMainView = TeamMainView()

    override fun getLayoutId() = R.layout.activity_main

    override fun loadData() {
        this.addLifecycleListener(EventObserver(rgMenu))
    }

    override fun initViews() {
    }

    override fun setupDefaults() {
        ActivityStack.finishActivitiesAbove(this)
        vpMain.adapter = pageAdapter
        // With three pages, a limit of 2 on each side keeps every page alive once it is created,
        // so switching tabs does not rebuild pages.
        vpMain.offscreenPageLimit = 2
        // A missing icon skips the remaining tab icons
        (ContextCompat.getDrawable(this, R.drawable.app_photo_icon)?.apply {
            this.setTintList(AppCompatResources.getColorStateList(this@MainActivity, R.color.main_bottom_tab_color))
            // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
            // would have zero size.
            this.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
            rbPhoto.setCompoundDrawables(null, this, null, null)
            ContextCompat.getDrawable(this@MainActivity, R.drawable.app_share_icon)?.apply {
                this.setTintList(AppCompatResources.getColorStateList(this@MainActivity, R.color.main_bottom_tab_color))
                this.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
                rbShare.setCompoundDrawables(null, this, null, null)
                ContextCompat.getDrawable(this@MainActivity, R.drawable.app_mine_icon)?.apply {
                    this.setTintList(AppCompatResources.getColorStateList(this@MainActivity, R.color.main_bottom_tab_color))
                    this.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
                    rbMine.setCompoundDrawables(null, this, null, null)
                }
            }
        })
        rgMenu.check(R.id.rbPhoto)

        // The board reports a margin in dp, which is converted to pixels for the pager, except on
        // page 2, where it is forced to 0.
        val teamProxy = object : TeamBoard.HeightProxy {
            override fun onHeightChanged(topMargin: Float) {
                vpMain.let {
                    (it.layoutParams as ConstraintLayout.LayoutParams).let { lp ->
                        lp.topMargin = CommonUtils.dpToPx(this@MainActivity, topMargin)
                        // The mine page is laid out without the board's margin
                        if (vpMain.currentItem == 2) lp.topMargin = 0
                        // Reassigning the params, rather than only changing the field, makes the
                        // view request a new layout.
                        it.layoutParams = lp
                    }
                }
            }
        }

        teamMainView.apply {
            containerLayout = mainRoot

            boardListener = teamProxy

            boardStyle = TeamIdProvider()

            // It is inflated against containerLayout for its layout params but not attached,
            // because attachToRoot is false.
            boardView = LayoutInflater.from(this@MainActivity)
                .inflate(MineR.layout.mine_view_team_main, containerLayout, false)
            titleView = boardView.findViewById(MineR.id.tvName)
            avatarList = boardView.findViewById(MineR.id.imgList)
            footerView = boardView.findViewById(MineR.id.v_red_dot)
            emptyView = boardView.findViewById(MineR.id.etSearch)

            memberPanel = boardView.findViewById(MineR.id.rvTeamList)
            inviteView = boardView.findViewById(MineR.id.footer)
            teamBoard = boardView.findViewById(MineR.id.tvMainStatus)

            // The same proxy is also stored as boardListener, so both paths move the pager margin.
            this.teamBoard.setHeightProxy(teamProxy)
            this.teamBoard.setTeamProxy(boardStyle)
            adminView = boardView.findViewById(MineR.id.etEditName)

            memberPanel.layoutManager = LinearLayoutManager(
                this@MainActivity,
                RecyclerView.VERTICAL,
                false)
            memberPanel.adapter = adapter

            // Each row class gets its own factory and view-type index: 0 for items, 1 for the
            // footer, 2 for the head.
            adapter.register(TeamItem::class.java, itemFactory, 0)
            adapter.register(TeamFooterItem::class.java, footerFactory, 1)
            adapter.register(TeamMainHead::class.java, headFactory, 2)

            this@MainActivity.addLifecycleListener(TeamLifecycleObserver(viewModel))

            emptyView.setOnClickListener(SearchEntryClickListener.instance)
            itemFactory.clickListener = SwitchTeamConsumer(this)
            titleView.setOnClickListener(ExpandClickListener(this))
            inviteView.setOnClickListener(CollapseClickListener(this))
            adminView.setOnClickListener(RenameClickListener(this))

            viewModel.apply {
                // The current connectivity is seeded before observing, so NetworkStatusConsumer
                // receives a value as soon as the activity is active.
                networkAvailable.value = NetworkUtils.isNetworkConnected()
                networkAvailable.observe(this@MainActivity, NetworkStatusConsumer(this@MainActivity))
                observeHasTeams().observe(this@MainActivity, ToggleAddButtonObserver(teamMainView))
                loadTeamInfo().observe(this@MainActivity, TeamInfoObserver(teamMainView))
                buildTeamList().observe(this@MainActivity, TeamListObserver(teamMainView))
                usedPercentLive.observe(this@MainActivity, StorageBoardObserver(teamMainView, this@MainActivity))
                // Setting even null marks the LiveData as having a value, so
                // AlbumPermissionObserver runs once at start.
                refreshSignal.value = null
                refreshSignal.observe(this@MainActivity, AlbumPermissionObserver(teamMainView))
            }

            // Matches the pager's initial page 0 and the checked photo tab.
            setState(0)
        }
    }

    override fun bindListeners() {
        vpMain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Positive pixel offsets mean the next page is coming into view; for example,
                // dragging from page 0 calls loadPage(1) and then loadPage(0).
                if (positionOffsetPixels > 0) {
                    pageAdapter.loadPage(position + 1)
                } else if (positionOffsetPixels < 0) {
                    pageAdapter.loadPage(position - 1)
                }
                pageAdapter.loadPage(position)
            }

            override fun onPageSelected(position: Int) {
                // The board state is updated before the tab is synced, so it follows swipes as
                // well as taps.
                teamMainView.setState(position)
                pageAdapter.loadPage(position)
                val id = when(position) {
                    0 -> R.id.rbPhoto
                    1 -> R.id.rbShare
                    2 -> R.id.rbMine
                    else -> R.id.rbPhoto
                }
                // Skipping an unchanged tab avoids sending the checked-change listener back into
                // setCurrentItem for the page already shown.
                if (rgMenu.checkedRadioButtonId == id)
                    return
                rgMenu.check(id)
            }

        })
        rgMenu.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Each branch acts only on the button that is now checked and jumps without
                // animation; onPageSelected then updates the board.
                when (checkedId) {
                    R.id.rbPhoto -> {
                        if (rbPhoto.isChecked) {
                            GallaViaUploadController.addItem(1600009)
                            vpMain.setCurrentItem(0, false)
                        }
                    }
                    R.id.rbShare -> {
                        if (rbShare.isChecked) {
                            // For the share tab, the code is reported to GallaViaUploadController
                            // only while PopupTips is showing, unlike the photo tab, which always
                            // reports.
                            if (PopupTips.isShowing) {
                                GallaViaUploadController.addItem(1600095)
                            }
                            vpMain.setCurrentItem(1, false)
                        }
                    }
                    R.id.rbMine -> {
                        if (rbMine.isChecked) {
                            vpMain.setCurrentItem(2, false)
                        }
                    }
                }
            }
        })
    }

    override fun observeViewModel() {
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        intent?.let {
            // Missing extras default to page 0, and values outside 0..2 leave the current page
            // unchanged; for example, extra_goto=5 does nothing.
            val itemCount = it.getIntExtra("extra_goto", 0)
            when(itemCount) {
                0, 1, 2 -> vpMain.currentItem = itemCount
            }
        }
    }

    override fun onBackPressed() {
        // An expanded board consumes the first Back press; only a collapsed board lets the
        // activity handle it.
        if (teamMainView.isExpanded) {
            teamMainView.collapse()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        teamMainView.removeFromParent()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
        // Stored so that later reads of intent see the newest one; handleIntent itself has already
        // used the argument.
        this.intent = intent
    }
}
