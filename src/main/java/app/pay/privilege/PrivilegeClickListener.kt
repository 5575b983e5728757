/*
 * Opens EPPrivilegeDetailPage for the tapped privilege. The view tag is read as an index into the
 * rights of the first set of the first PrivilegePack. The chosen right, a copy of all packs, and
 * the view's title and subtitle are passed as intent extras.
 */
package app.pay.privilege

import android.content.Intent
import android.view.View
import com.tencent.ep.vip.api.privilegenew.PrivilegePack
import com.tencent.teamgallery.pay.privilege.AllPrivilegeView
import com.tencent.teamgallery.pay.privilege.EPPrivilegeDetailPage

/**
 * 会员权益点击
 */
class PrivilegeClickListener(val view: AllPrivilegeView, val privilegePacks: List<PrivilegePack>) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // The tag must be an Int; a null or other tag makes this cast throw.
        val index = v.tag as Int
        val rights = privilegePacks.getOrNull(0)?.sets
            ?.getOrNull(0)?.rights
        // A missing first pack, set or rights list, or an index past the end, ends the click
        // silently; with 3 rights, tag 3 returns here.
        if (rights == null || index >= rights.size) {
            return
        }

        val intent = Intent()
        intent.setClass(view.context, EPPrivilegeDetailPage::class.java)
        intent.putExtra("PDPK_VT", 1)
        intent.putExtra("PDPK_SM", 1)
        intent.putExtra("PDPK_TR", rights[index])
        // Copied into an ArrayList because putParcelableArrayListExtra takes that type.
        intent.putParcelableArrayListExtra("PDPK_PL", ArrayList<PrivilegePack>(privilegePacks))
        intent.putExtra("teamid", view.title)
        intent.putExtra("source", view.subtitle)
        view.context.startActivity(intent)
    }

}
