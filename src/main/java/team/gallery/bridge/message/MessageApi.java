package team.gallery.bridge.message;

import com.tencent.teamgallery.servicemanager.protocol.message.MessageBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * All results arrive through callbacks. No method returns a value.
 */
public interface MessageApi {
    /**
     * Fetches the unread count of the current team again for the unread listener.
     */
    void start();

    void fetchMessages(String teamId, Function3<? super Boolean, ? super String, ? super List<MessageBean>, Unit> callback);

    void setUnreadListener(Function1<? super Integer, Unit> callback);
}
