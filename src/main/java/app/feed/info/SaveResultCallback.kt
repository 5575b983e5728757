/*
 * Receives a save outcome (code and message) and posts a SaveResultRunnable. It posts through a
 * handler from CommonUtils.createLifecycleHandler for the save task's activity, so the result is
 * handled there.
 */
package app.feed.info

import app.crash.CommonUtils
import com.tencent.teamgallery.share.info.FeedInfoActivity
import com.tencent.teamgallery.share.info.SaveCode

class SaveResultCallback(
    val owner: FeedInfoActivity.SaveContentTask,
) : (SaveCode, String) -> Unit {
    override fun invoke(code: SaveCode, msg: String) {
        val runnable = SaveResultRunnable(this, code, msg)
        CommonUtils.createLifecycleHandler(owner.activity).post(runnable)
    }
}
