/*
 * Resumes a suspended coroutine with a fetch result, passing on the success flag and error message
 * along with the messages sorted by MessageTimeComparator.
 */
package com.tencent.teamgallery.mine.team.member

import com.tencent.teamgallery.servicemanager.protocol.message.MessageBean
import kotlinx.coroutines.CancellableContinuation
import app.team.member.MessageTimeComparator
import kotlin.coroutines.resume

class PendingResultCallback(
    private val continuation: CancellableContinuation<Triple<Boolean, String, List<MessageBean>>>
) : (Boolean, String, List<MessageBean>) -> Unit {
    override fun invoke(success: Boolean, errorMsg: String, successData: List<MessageBean>) {
        // A continuation can be resumed only once, so a second call on the same instance throws.
        continuation.resume(Triple(success, errorMsg, successData.sortedWith(MessageTimeComparator())))
    }
}
