/*
 * Runnable that refreshes a pack view's welfare section. It first calls postResume on the welfare
 * view's lifecycle helper, then reloads the welfare data.
 */
package app.vip.privilege.welfare;

import com.tencent.ep.vipui.api.privilegenew.GiftGridNPrivilegePackView;
import com.tencent.ep.vipui.api.welfare.WelfareView;

public class WelfareRefresher implements Runnable {
    public final GiftGridNPrivilegePackView packView;
    
    public WelfareRefresher(GiftGridNPrivilegePackView packView) {
        this.packView = packView;
    }
    
    @Override
    public void run() {
        WelfareView welfareView = packView.welfareView;
        welfareView.lifeCycleHelper.postResume();
        welfareView.loadWelfareData();
    }
}
