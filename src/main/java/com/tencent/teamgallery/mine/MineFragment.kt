/*
 * Shows the signed-in account on the mine tab and routes two taps to sub-screens. initViews gets
 * the AccountBridge from ServiceLocator, sets the name text and lets Glide load the head image
 * into the ImageView. initListeners wires the user row and the settings text to router paths.
 */
package com.tencent.teamgallery.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.router.UriRouter
import com.bumptech.glide.Glide
import com.tencent.teamgallery.base.BaseFragment
import service.ServiceLocator
import service.account.AccountBridge

/**
 * 我的界面: the account's name and head image, and the entries to the user info and the settings.
 */
class MineFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.mine_fragment_mine

    override fun initData() {
    }

    override fun initViews() {
        val account = ServiceLocator.getBlock(AccountBridge::class.java)
        requireView().findViewById<TextView>(R.id.tvName).text = account.name()
        Glide.with(this).load(account.userImg()).into(requireView().findViewById<ImageView>(R.id.ivUserImg))
    }

    override fun initListeners() {
        requireView().findViewById<View>(R.id.siUser).setOnClickListener { open("/mine/user_info") }
        requireView().findViewById<View>(R.id.tvSetting).setOnClickListener { open("/mine/setting") }
    }

    override fun loadData() {
    }

    private fun open(path: String) {
        // The path is set on the single shared router instance just before navigate, so each tap
        // overwrites whatever path the previous tap left there.
        UriRouter.Holder.instance.apply { this.path = path }.navigate()
    }
}
