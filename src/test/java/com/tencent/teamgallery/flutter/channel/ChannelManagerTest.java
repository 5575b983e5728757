/*
 * Drives the Flutter method-channel bridge under Robolectric from both sides. Calls are handed to
 * the engine's DartExecutor as if they came from Dart, on the channel named after the interface
 * class, and Reply records which MethodChannel.Result callback answered and with what. setUp
 * installs a ReportSink that collects feature ids and registers one implementation before
 * ChannelManager.init and one after, so both orders are covered. The last test goes from native to
 * Dart and checks the executor's sentToDart list.
 */
package com.tencent.teamgallery.flutter.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.teamgallery.flutter.channel.flutter2native.IAppInfo;
import com.tencent.teamgallery.flutter.channel.flutter2native.IEmidUpload;
import com.tencent.teamgallery.flutter.channel.native2flutter.FeedEvent;
import com.tencent.teamgallery.flutter.channels.AppInfoImpl;
import com.tencent.teamgallery.flutter.channels.EmidUploadImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.gallavia.GallaViaUploadController;
import app.upload.report.ReportSink;
import flutter.bridge.FastJsonParser;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewsController;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {
    /**
     * Feature ids passed to recordValue, in call order; JUnit makes a new instance for each test,
     * so the list starts empty every time.
     */
    private final List<Integer> recorded = new ArrayList<>();
    private DartExecutor dart;

    /** What the Dart side gets back for one call. */
    private static final class Reply implements MethodChannel.Result {
        /**
         * Stays null until a callback runs; afterwards it is "success", "error" or
         * "notImplemented".
         */
        String kind;
        Object value;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            kind = "error";
            // Only the message is kept, and the code and details are dropped, so the assertions
            // check the message text.
            value = errorMessage;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }
    }

    @Before
    public void setUp() {
        // A static field, so it is set back to null in tearDown to keep the recording sink out of
        // later tests.
        GallaViaUploadController.uploader = new ReportSink() {
            @Override
            public void recordValue(int featureId) {
                recorded.add(featureId);
            }

            @Override
            public void recordWithParam(int featureId, String paramValues) {
            }

            @Override
            public void uploadNow() {
            }

            @Override
            public void uploadDaily() {
            }
        };
        // As the start does: a channel may be added before the engine's executor is handed over.
        ChannelManager.addChannelImpl(IEmidUpload.class, new EmidUploadImpl());
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication(), null, new FlutterJNI(),
                new PlatformViewsController(), null, true, false);
        dart = engine.getDartExecutor();
        // The IAppInfo registration on the next line comes after init, while IEmidUpload above
        // came before, so both registration paths are tested.
        ChannelManager.init(dart, new FastJsonParser());
        ChannelManager.addChannelImpl(IAppInfo.class, new AppInfoImpl());
    }

    @After
    public void tearDown() {
        GallaViaUploadController.uploader = null;
    }

    private Reply call(Class<?> channel, String method, Object... args) {
        Reply reply = new Reply();
        // The assertions read the Reply as soon as this returns, so they rely on the call being
        // answered synchronously inside handleMessageFromDart.
        dart.handleMessageFromDart(channel.getName(), new MethodCall(method, new ArrayList<>(Arrays.asList(args))), reply);
        return reply;
    }

    @Test
    public void aChannelAnswersTheDartSideAndAnUnknownMethodIsNotImplemented() {
        Reply debug = call(IAppInfo.class, "isDebug");
        assertEquals("success", debug.kind);
        assertEquals(false, debug.value);
        // A method name the channel does not handle gets notImplemented rather than an error.
        assertEquals("notImplemented", call(IAppInfo.class, "isRelease").kind);
    }

    @Test
    public void aChannelAddedBeforeInitTakesDartIntsAsLongsAndAFailingCallAnswersAnError() {
        // Dart's small ints arrive as Integer; the implementation takes a Long.
        assertEquals("success", call(IEmidUpload.class, "upload", 1600127).kind);
        // The Integer 1600127 from the call reaches recordValue and is recorded unchanged.
        assertEquals(Collections.singletonList(1600127), recorded);
        // The cast makes null a single element; a bare null would be taken as the whole varargs
        // array, and Arrays.asList would then throw here in the test itself.
        Reply missing = call(IEmidUpload.class, "upload", (Object) null);
        assertEquals("error", missing.kind);
        // The error message carries the name of the exception the implementation threw.
        assertTrue(String.valueOf(missing.value).contains("NullPointerException"));
    }

    @Test
    public void aNativeEventIsSentToTheDartSide() {
        ChannelManager.getChannel(FeedEvent.class).refreshData();
        // refreshData takes no arguments and results in exactly one message on the executor, named
        // after the method.
        assertEquals(1, dart.sentToDart.size());
        assertEquals("refreshData", dart.sentToDart.get(0).method);
    }
}
