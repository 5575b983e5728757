package app.crash

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import java.io.File
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import album.cloud.bean.MediaInfo
import app.gallavia.report.DataReportManager
import app.common.HandlerDestroyObserver
import androidx.core.util.Consumer
import app.team.callback.ManageMemberFailCallback
import app.team.callback.ManageMemberResultCallback
import app.team.callback.TeamManagerImpl
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean
import com.tencent.teamgallery.team.protocol.ManageTeamMemberReq
import com.tencent.teamgallery.team.protocol.ManageTeamMemberResp
import com.tencent.teamgallery.team.protocol.PermissionItem
import com.tencent.teamgallery.team.protocol.TeamInfo
import com.tencent.teamgallery.team.protocol.TeamMemberInfo
import service.ServiceLocator
import service.account.AccountBridge
import service.api.NetworkApi
import com.qq.taf.jce.JceInputStream
import com.qq.taf.jce.JceOutputStream
import com.qq.taf.jce.JceStruct
import com.tencent.teamgallery.servicemanager.protocol.album.bean.MediaType

/**
 * The app's shared helpers, and its one source of the application context ([application], set at
 * start by StartupTask and the splash screen).
 */
object CommonUtils {

    lateinit var application: Application

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getMainHandler(): Handler = mainHandler

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /** The activity a view's context belongs to, unwrapping context wrappers; null if none. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    @JvmStatic
    fun showKeyboard(view: View, activity: Activity) {
        view.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A main-thread handler whose pending work is dropped when the owner is destroyed. Callers on
     * worker threads (network callbacks) get it at once; the lifecycle takes observers only on the
     * main thread, so there the observer is added by a post that runs before their own.
     */
    @JvmStatic
    fun createLifecycleHandler(owner: LifecycleOwner): Handler {
        val handler = Handler(Looper.getMainLooper())
        if (Looper.myLooper() == Looper.getMainLooper()) {
            owner.lifecycle.addObserver(HandlerDestroyObserver(handler))
        } else {
            mainHandler.post { owner.lifecycle.addObserver(HandlerDestroyObserver(handler)) }
        }
        return handler
    }

    /** The folder of the Flutter assets in the APK, as the Flutter loader names it. */
    @JvmStatic
    fun getAppPath(): String = "flutter_assets"

    // VIP area
    /** The number in the text, or 0 when it is not one (null, empty or not a whole number). */
    @JvmStatic
    fun parseIntOrDefault(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0

    // H5 and Flutter area (isPackageInstalled, which GetPackageNameTask calls too, is the album area's)
    /** The MD5 of the package's signing certificate in hex, or null when it is not installed. */
    @JvmStatic
    fun getCertMd5(context: Context, packageName: String): String? = try {
        @Suppress("DEPRECATION")
        val signatures = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
        signatures?.firstOrNull()?.let { sign ->
            java.security.MessageDigest.getInstance("MD5").digest(sign.toByteArray()).joinToString("") { "%02X".format(it) }
        }
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    // Team area
    /** The team as the app keeps it, for the account [accountId] (its unionId) that fetched it. */
    @JvmStatic
    fun toTeamInfoBean(info: TeamInfo, accountId: String?): TeamInfoBean = TeamInfoBean().apply {
        teamId = info.teamid
        this.accountId = accountId
        teamName = info.teamName
        totalSpace = info.totalSpace
        usedSpace = info.usedSpace
        memberNum = info.memberNum
        viplevel = info.viplevel
        expiretimestamp = info.expiretimestamp
        maxMembernum = info.maxMembernum
        maxLinknum = info.maxLinknum
    }

    /**
     * The member of [teamId]. Permission source 0 is the cloud album, 1 the share items; action 1
     * opens one and 0 closes it, and a source the server leaves out stays open.
     */
    @JvmStatic
    fun toTeamMemberInfoBean(info: TeamMemberInfo, teamId: String?): TeamMemberInfoBean = TeamMemberInfoBean().apply {
        unionId = info.unionId
        this.teamId = teamId
        nickname = info.nickname
        avatarUrl = info.avatarUrl
        role = info.role
        info.permissions?.forEach {
            when (it.source) {
                0 -> cloudAlbum = it.action == 1
                1 -> shareItem = it.action == 1
            }
        }
    }

    @JvmStatic
    fun toTeamMemberInfo(bean: TeamMemberInfoBean): TeamMemberInfo = TeamMemberInfo().apply {
        unionId = bean.unionId ?: ""
        nickname = bean.nickname
        avatarUrl = bean.avatarUrl
        role = bean.role
        permissions = arrayListOf(
            PermissionItem().apply { source = 0; action = if (bean.cloudAlbum) 1 else 0 },
            PermissionItem().apply { source = 1; action = if (bean.shareItem) 1 else 0 })
    }

    /** The logged-in account as a team member, or null when nobody is logged in. */
    @JvmStatic
    fun getCurrentTeamMember(): TeamMemberInfoBean? {
        val account = ServiceLocator.get(AccountBridge::class.java)
        if (account.getToken().isNullOrEmpty()) {
            return null
        }
        return TeamMemberInfoBean().apply {
            unionId = account.getAvatarUrl()
            nickname = account.name()
            avatarUrl = account.getNickname()
        }
    }

    /**
     * Sends one member operation ([MemberOpType]); [onResponse] gets the reply, [onFailure] the
     * code of a failed send.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun manageTeamMember(opType: Int, inviteToken: String?, teamId: String?, member: TeamMemberInfo?, msgId: String?,
                         onResponse: Consumer<ManageTeamMemberResp>, onFailure: Consumer<Int>) {
        val request = ManageTeamMemberReq().apply {
            this.opType = opType
            this.inviteToken = inviteToken
            teamMemberInfo = member
            teamid = teamId
            msgid = msgId
        }
        ServiceLocator.get(NetworkApi::class.java).sendRequest(TeamManagerImpl.CMD_MANAGE_TEAM_MEMBER, request,
            ManageTeamMemberResp(), ManageMemberResultCallback(opType, onResponse),
            ManageMemberFailCallback(opType, onFailure) as Consumer<androidx.core.util.Pair<Int, Int>>)
    }

    // --- network (shark layer): JCE bodies and socket error codes ---

    /** The JCE bytes of a struct, strings as UTF-8; null for null or a struct that fails to write. */
    @JvmStatic
    fun structToBytes(struct: JceStruct?): ByteArray? {
        if (struct == null) return null
        return try {
            val out = JceOutputStream()
            out.encoding = "UTF-8"
            struct.writeTo(out)
            out.toByteArray()
        } catch (e: Exception) {
            null
        }
    }

    /** Reads bytes into struct (into struct.newInit() with createNew); null for null bytes or bad data. */
    @JvmStatic
    fun <T : JceStruct> parseJceStruct(bytes: ByteArray?, struct: T?, createNew: Boolean): T? {
        if (bytes == null || struct == null) return null
        return try {
            @Suppress("UNCHECKED_CAST")
            val target = (if (createNew) struct.newInit() else struct) as T? ?: return null
            target.recyle()
            val input = JceInputStream(bytes)
            input.encoding = "UTF-8"
            target.readFrom(input)
            target
        } catch (e: Exception) {
            null
        }
    }

    /** As parseJceStruct; empty bytes give null too. */
    @JvmStatic
    fun <T : JceStruct> parseJceStructChecked(bytes: ByteArray?, struct: T?, createNew: Boolean): T? =
        if (bytes == null || bytes.isEmpty()) null else parseJceStruct(bytes, struct, createNew)

    /**
     * The code of a socket exception from its message: the errno names below add their own
     * offset to the base code of the exception type; any other message gives the base code.
     */
    @JvmStatic
    fun mapSocketErrorCode(message: String?, baseCode: Int): Int {
        val names = arrayOf("ECONNREFUSED", "ECONNRESET", "ETIMEDOUT", "ENETUNREACH", "EHOSTUNREACH", "EPIPE", "EACCES")
        for (i in names.indices) {
            if (message != null && message.contains(names[i])) return baseCode - (i + 1)
        }
        return baseCode
    }

    /** Whether a failed connect may try the next host: not without a network or permission. */
    @JvmStatic
    fun isRetryableCode(code: Int): Boolean = code != 0 && code != -220000 && code / 10000 != -44

    /** The shark code of a proxy error; proxy codes are already shark codes. */
    @JvmStatic
    fun mapErrorCode(code: Int): Int = code

    // account area
    /** A WeChat transaction id: the message kind followed by the current time in milliseconds. */
    @JvmStatic
    fun appendTimestamp(type: String): String = type + System.currentTimeMillis()
    // album area
    /** Runs [runnable] when [condition] gives true, and returns what [condition] gave. */
    @JvmStatic
    fun runIfTrue(condition: () -> Boolean, runnable: () -> Unit): Boolean =
        condition().also { if (it) runnable() }

    /** The four parts of a photo's unionID (album, team, sha, upload date), or null if it has not four. */
    @JvmStatic
    fun String.splitUnderscoreParts(): List<String>? = split("_").takeIf { it.size == 4 }

    /** The media type of a file name, by its extension. */
    @JvmStatic
    fun getMediaTypeByText(fileName: String?): MediaType =
        when (fileName?.substringAfterLast('.', "")?.lowercase()) {
            "jpg", "jpeg" -> MediaType.MEDIA_TYPE_IMAGE_JPG
            "png" -> MediaType.MEDIA_TYPE_IMAGE_PNG
            "heic" -> MediaType.MEDIA_TYPE_IMAGE_HEIC
            "heif" -> MediaType.MEDIA_TYPE_IMAGE_HEIF
            "mp4" -> MediaType.MEDIA_TYPE_VIDEO_MP4
            "mov" -> MediaType.MEDIA_TYPE_VIDEO_MOV
            "3gp" -> MediaType.MEDIA_TYPE_VIDEO_3GP
            else -> MediaType.MEDIA_TYPE_UNKNOWN
        }

    @JvmStatic
    fun getMediaType(info: MediaInfo): MediaType = getMediaTypeByText(info.fileName.ifEmpty { info.path })

    @JvmStatic
    fun MediaInfo.isVideoMedia(): Boolean = mediaType == MediaType.MEDIA_TYPE_VIDEO_MP4 ||
        mediaType == MediaType.MEDIA_TYPE_VIDEO_MOV || mediaType == MediaType.MEDIA_TYPE_VIDEO_3GP

    @JvmStatic
    fun MediaInfo.isImageMedia(): Boolean = mediaType == MediaType.MEDIA_TYPE_IMAGE_JPG ||
        mediaType == MediaType.MEDIA_TYPE_IMAGE_PNG || mediaType == MediaType.MEDIA_TYPE_IMAGE_HEIC ||
        mediaType == MediaType.MEDIA_TYPE_IMAGE_HEIF

    /** GIF has no media type of its own: it is told by the file's extension. */
    @JvmStatic
    fun MediaInfo.isGifMedia(): Boolean = fileName.ifEmpty { path }.endsWith(".gif", true)

    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    /** The bytes as lower-case hex, two digits each. */
    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    /** The file's content uri from the manifest's file provider (luckProvider), or null when there is no such file. */
    @JvmStatic
    fun getFileUriOrNull(context: Context, path: String?): Uri? =
        path?.let { File(it) }?.takeIf { it.exists() }?.let { FileProvider.getUriForFile(context, context.packageName + ".luckProvider", it) }

    /**
     * Sends the files (the keys of [files]) to the app's share screen [className] of [packageName], as
     * videos when one of them is a video file.
     * Answers 0 when it opened, 1 when a file is missing, 2 without network, 3 when the app is not
     * installed, 4 when the screen could not be opened.
     */
    @JvmStatic
    fun shareImages(activity: Activity, packageName: String, className: String, files: Map<String, String>): Int {
        if (!isNetworkConnected(activity)) return 2
        if (!isPackageInstalled(activity, packageName)) return 3
        val uris = ArrayList(files.keys.map { getFileUriOrNull(activity, it) ?: return 1 })
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.type = if (files.keys.any { getMediaTypeByText(it).name.startsWith("MEDIA_TYPE_VIDEO") }) "video/*" else "image/*"
        intent.component = ComponentName(packageName, className)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        return try {
            activity.startActivity(intent)
            0
        } catch (e: Exception) {
            e.printStackTrace()
            4
        }
    }

    // background area (update, usage statistics)
    /** A builder for the app's notifications, on its one channel (made here from Android 8 on). */
    @JvmStatic
    fun createNotificationBuilder(context: Context): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT >= 26) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(NotificationChannel("teamgallery", "企业相册", NotificationManager.IMPORTANCE_LOW))
        }
        return NotificationCompat.Builder(context, "teamgallery")
    }

    /** Starts a usage report; [flag] says what woke it (2 the alarm, 3 the periodic job ...). */
    @JvmStatic
    fun reportData(flag: Int) = DataReportManager.getInstance().reportData(flag)
}
