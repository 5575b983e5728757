/*
 * Click handler that opens the album list only when the current team member's record allows
 * sharing items; otherwise it shows a red tip asking the user to contact an administrator to
 * enable album permission.
 */
package app.feed.info;

import android.view.View;

import service.ServiceLocator;
import service.team.TeamManager;
import app.toast.TipToastUtils;
import app.router.UriRouter;

import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;
import com.tencent.teamgallery.share.info.FeedInfoActivity;
import com.tencent.teamgallery.widget.toast.TipType;

public final class AlbumPermissionClickListener implements View.OnClickListener {
   public final FeedInfoActivity owner;
   @Override
   public final void onClick(View it) {
      TeamMemberInfoBean memberInfo = ServiceLocator.getBlock(TeamManager.class).getCurrentMember();
      // A missing member record is handled like a member without the share flag, so the tip is
      // shown instead of navigating.
      if (memberInfo == null || !memberInfo.shareItem) {
         TipToastUtils.showTip("请联系管理员开通相册权限", TipType.TYPE_RED, false, null, null);
      } else {
         UriRouter router = UriRouter.Holder.instance;
         router.path = "/album/album_list";
         router.navigate();
      }
   }

    public AlbumPermissionClickListener(FeedInfoActivity it) {
        this.owner = it;
    }
}
