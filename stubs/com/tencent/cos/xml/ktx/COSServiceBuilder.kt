// Stand-in for the Tencent COS SDK's Kotlin builder (cos-android-ktx): builds a CosXmlService of the
// local store (CosStore) with the credential provider the callers give.
package com.tencent.cos.xml.ktx

import android.content.Context
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.qcloud.core.auth.QCloudCredentialProvider
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

class COSServiceBuilder {
    private var provider: QCloudCredentialProvider? = null

    fun configuration(init: CosXmlServiceConfig.Builder.() -> Unit) {
        CosXmlServiceConfig.Builder().init()
    }

    fun credentialProvider(init: () -> QCloudCredentialProvider) {
        provider = init()
    }

    /** Asks [fetch] for credentials when it has none or the ones it has are expired. */
    fun lifecycleCredentialProvider(fetch: () -> SessionQCloudCredentials) = object : QCloudCredentialProvider {
        private var credentials: SessionQCloudCredentials? = null

        @Synchronized
        override fun getCredentials(): SessionQCloudCredentials =
            credentials?.takeIf { it.isValid } ?: fetch().also { credentials = it }
    }

    fun build() = CosXmlService(checkNotNull(provider) { "credentialProvider is not set" })
}

fun cosService(context: Context, init: COSServiceBuilder.() -> Unit): CosXmlService =
    COSServiceBuilder().apply(init).build()
