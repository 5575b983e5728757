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
    void markAllRead();

    void loadMessages(String cursor, Function3<? super Boolean, ? super String, ? super List<MessageBean>, Unit> callback);

    void getUnreadCount(Function1<? super Integer, Unit> callback);
}
