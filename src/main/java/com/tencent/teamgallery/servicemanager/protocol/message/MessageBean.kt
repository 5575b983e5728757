/*
 * Carries one team message's sender identity, role and time; only type can change afterwards.
 */
package com.tencent.teamgallery.servicemanager.protocol.message

import androidx.annotation.Keep

@Keep
data class MessageBean(
    val id: String,
    val teamId: String,
    var type: Int,
    val unionId: String,
    val nickname: String,
    val avatarUrl: String,
    val role: Int,
    val timestamp: Long,
)
