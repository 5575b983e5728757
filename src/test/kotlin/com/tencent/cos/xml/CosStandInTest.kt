package com.tencent.cos.xml

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.ktx.cosService
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.PresignedUrlRequest
import com.tencent.cos.xml.transfer.COSXMLTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.cos.xml.transfer.TransferStateListener
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/** The COS stand-in as UploadPhotoTask, DownloadTask and the signed-URL loaders use it. */
@RunWith(RobolectricTestRunner::class)
class CosStandInTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()

    /** Built as GetCosConfigCoroutine builds it. */
    private fun service(): CosXmlService {
        System.setProperty("cos.root", tmp.root.resolve("cos").path)
        val now = System.currentTimeMillis() / 1000
        return cosService(app) {
            configuration {
                setRegion("ap-guangzhou")
                isHttps(true)
            }
            credentialProvider {
                lifecycleCredentialProvider {
                    SessionQCloudCredentials("id", "key", "token", now, now + 600)
                }
            }
        }
    }

    private class Recorder : CosXmlProgressListener, TransferStateListener, CosXmlResultListener {
        val progress = CopyOnWriteArrayList<Long>()
        val states = CopyOnWriteArrayList<TransferState>()
        private val done = CountDownLatch(1)
        var result: CosXmlResult? = null
        var clientException: CosXmlClientException? = null

        fun listen(task: COSXMLTask) = apply {
            task.setCosXmlProgressListener(this)
            task.setTransferStateListener(this)
            task.setCosXmlResultListener(this)
            assertTrue(done.await(10, TimeUnit.SECONDS))
        }

        override fun onProgress(complete: Long, target: Long) {
            progress += complete
        }

        override fun onStateChanged(state: TransferState) {
            states += state
        }

        override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult) {
            this.result = result
            done.countDown()
        }

        override fun onFail(request: CosXmlRequest?, clientException: CosXmlClientException?, serviceException: CosXmlServiceException?) {
            this.clientException = clientException
            done.countDown()
        }
    }

    @Test
    fun uploadsDownloadsAndSignsUrlsThatGlideLoads() {
        val service = service()
        val manager = TransferManager(service, TransferConfig.Builder().build())
        val bytes = Random(7).nextBytes(300_000)
        val photo = tmp.newFile("photo.jpg").apply { writeBytes(bytes) }

        val upload = Recorder().listen(manager.upload("bucket-1", "team/1/photo.jpg", photo.path, null))
        assertEquals(200, upload.result!!.httpCode)
        assertEquals(300_000L, upload.progress.last())
        assertEquals(TransferState.COMPLETED, upload.states.last())
        assertArrayEquals(bytes, tmp.root.resolve("cos/bucket-1/team/1/photo.jpg").readBytes())

        val dir = tmp.newFolder("camera")
        val download = Recorder().listen(manager.download(app, "bucket-1", "team/1/photo.jpg", dir.path, "IMG_1.tmp"))
        assertEquals(200, download.result!!.httpCode)
        assertArrayEquals(bytes, File(dir, "IMG_1.tmp").readBytes())

        // SignedUrl is a GlideUrl, so Glide fetches it over HTTP; GenerateSignCoroutine appends the query.
        val url = service.getPresignedURL(PresignedUrlRequest("bucket-1", "team/1/photo.jpg")) + "&imageMogr2/thumbnail/300x"
        val loaded = Executors.newSingleThreadExecutor().submit<File> {
            Glide.with(app).download(GlideUrl(url)).submit().get(10, TimeUnit.SECONDS)
        }.get()
        assertArrayEquals(bytes, loaded.readBytes())
    }

    @Test
    fun uploadOfAGoneFileFails() {
        val manager = TransferManager(service(), TransferConfig.Builder().build())
        val upload = Recorder().listen(manager.upload("bucket-1", "team/1/gone.jpg", tmp.root.resolve("gone.jpg").path, null))
        assertNull(upload.result)
        assertEquals(10003, upload.clientException!!.errorCode)
        // DownloadTask takes ordinal 7 for FAILED.
        assertEquals(7, upload.states.last().ordinal)
    }
}
