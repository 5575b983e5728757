/*
 * Holder pairing the update payload with the conch's time control and tips; each field stays null
 * unless set.
 */
package app.update.model;

import com.tencent.teamgallery.push.protocol.SoftUpdateInfo;
import com.tencent.teamgallery.servicemanager.bean.common.TimeCtrl;
import com.tencent.teamgallery.servicemanager.bean.common.TipsInfo;

public class SoftUpdateResult {
	public SoftUpdateInfo info = null;
	public TimeCtrl timeCtrl = null;
	public TipsInfo tips = null;
	
	
	public SoftUpdateResult(){

	}
}
