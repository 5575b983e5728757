/*
 * Tab controller for VipCenterActivity that reports type 1 and style 1 and works out VIP status
 * from the activity's team; the bind and index hooks have empty bodies.
 */
package app.pay.dialog;

import com.tencent.teamgallery.pay.main.VipCenterActivity;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;

import service.ServiceLocator;
import service.team.TeamManager;
import app.banner.BannerModel;
import app.vipcenter.tab.TabController;

public final class VipPrivilegeCheckA implements TabController {
   public final VipCenterActivity activity;

   public VipPrivilegeCheckA(VipCenterActivity activity) {

      this.activity = activity;
   }

   @Override
   public boolean isVip() {
      TeamManager mTeamManager = ServiceLocator.getBlock(TeamManager.class);
      TeamInfoBean team = mTeamManager.findTeam(this.activity.teamId);
      // A team that findTeam cannot find counts as VIP; a found team counts as VIP only when
      // viplevel is nonzero, so level 0 is the only non-VIP case.
      return  team == null || team.viplevel != 0;
   }

   @Override
   public int getType() {
      return 1;
   }

   @Override
   public int getStyle() {
      return 1;
   }

   @Override
   public void bindTab(int index, BannerModel model) {
   }

   @Override
   public void setTabIndex(int index) {
   }
}
