package app.permission.page.helper

import com.tencent.teamgallery.flutter.channel.ChannelManager

/**
 * The reply of a request made from the permission page; the page ignores it, because it reads the
 * permissions again when it resumes.
 */
class EventSaver : ChannelManager.Result<HashMap<Long, Boolean>> {
    override fun success(result: HashMap<Long, Boolean>?) {
    }

    override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
    }

    override fun notImplemented() {
    }
}
