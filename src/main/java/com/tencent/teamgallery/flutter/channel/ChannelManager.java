/*
 * Connects Java interfaces to Dart over MethodChannels named by each interface's class name.
 * Implementations served to Dart live in nativeImpls and are bound to a reflective handler, either
 * all at once in init or individually when added after it. Dart-side interfaces have fixed
 * implementations in flutterImpls. An incoming call is matched to a method by name, its list
 * arguments are decoded to the parameter types, and a trailing Result parameter is wired to the
 * channel reply. init must run first, since binding, invoke, decode and encode all depend on its
 * messenger and JsonParse.
 */
package com.tencent.teamgallery.flutter.channel;

import com.tencent.teamgallery.flutter.channel.native2flutter.FeedEvent;
import com.tencent.teamgallery.flutter.channel.native2flutter.FeedEventImpl;
import com.tencent.teamgallery.flutter.channel.native2flutter.TeamInfoPoster;
import com.tencent.teamgallery.flutter.channel.native2flutter.TeamInfoPosterImpl;
import com.tencent.teamgallery.flutter.channel.native2flutter.TeamMemberEvent;
import com.tencent.teamgallery.flutter.channel.native2flutter.TeamMemberEventImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Channel hub between native code and Dart. Each interface is one MethodChannel named by the
 * interface's full name; a call names the method and carries its arguments as one list, in the
 * order of the interface's parameters, with a trailing Result answered through the channel.
 * Flutter-to-native interfaces get their implementation through addChannelImpl; the
 * native-to-Flutter ones are registered here and send their calls through invoke.
 */
public class ChannelManager {

    public interface Result<T> {
        void success(T result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface JsonParse {
        <T> T parseObject(String text, Class<T> cls);

        String toJSONString(Object object);
    }

    /**
     * getChannel reads this map without the class lock, so the map is synchronized itself. init
     * still locks it while iterating, as Collections.synchronizedMap requires for traversal.
     */
    private static final Map<Class<?>, Object> nativeImpls = Collections.synchronizedMap(new HashMap<>());
    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<Class<?>, Object> flutterImpls = new HashMap<>();
    private static BinaryMessenger messenger;
    private static JsonParse jsonParse;

    static {
        flutterImpls.put(FeedEvent.class, new FeedEventImpl());
        flutterImpls.put(TeamMemberEvent.class, new TeamMemberEventImpl());
        flutterImpls.put(TeamInfoPoster.class, new TeamInfoPosterImpl());
    }

    /** Binds every implementation added so far, and those added later, to the engine's messenger. */
    public static synchronized void init(BinaryMessenger binaryMessenger, JsonParse parse) {
        messenger = binaryMessenger;
        jsonParse = parse;
        synchronized (nativeImpls) {
            for (Map.Entry<Class<?>, Object> entry : nativeImpls.entrySet()) {
                bind(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Under the class lock, this method and init cannot miss an implementation: either init finds
     * it in the map, or messenger is already set here. Adding a class again replaces its entry
     * and, once bound, its channel handler, since one channel name holds one handler.
     */
    public static synchronized <T> void addChannelImpl(Class<T> cls, T impl) {
        nativeImpls.put(cls, impl);
        if (messenger != null) {
            bind(cls, impl);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getChannel(Class<T> cls) {
        Object impl = nativeImpls.get(cls);
        // A served implementation takes precedence over a Dart-side one for the same interface. An
        // unknown class gives null.
        return (T) (impl != null ? impl : flutterImpls.get(cls));
    }

    /** Sends a call to the Dart side; before init there is no engine, and the call is dropped. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void invoke(Class<?> cls, String method, List<Object> args, final Result result) {
        if (messenger == null) {
            return;
        }
        // A null result sends the call with no reply handler, so any answer from Dart is
        // discarded.
        MethodChannel.Result reply = result == null ? null : new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                result.success(value);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                result.error(errorCode, errorMessage, errorDetails);
            }

            @Override
            public void notImplemented() {
                result.notImplemented();
            }
        };
        // A new MethodChannel per call is enough, since a channel only pairs the messenger with a
        // name.
        new MethodChannel(messenger, cls.getName()).invokeMethod(method, args, reply);
    }

    private static void bind(final Class<?> cls, final Object impl) {
        new MethodChannel(messenger, cls.getName()).setMethodCallHandler(
                (call, reply) -> onMethodCall(cls, impl, call, reply));
    }

    private static void onMethodCall(Class<?> cls, Object impl, MethodCall call, final MethodChannel.Result reply) {
        Method method = null;
        // The method picked is the last one with that name in getMethods order, so overloads are
        // not distinguished by their arguments.
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(call.method)) {
                method = m;
            }
        }
        // No matching method, or a null implementation, answers notImplemented.
        if (method == null || impl == null) {
            reply.notImplemented();
            return;
        }
        Class<?>[] types = method.getParameterTypes();
        Type[] genericTypes = method.getGenericParameterTypes();
        // Anything but a List, null included, counts as no arguments, so every parameter is then
        // decoded from null.
        List<?> args = call.arguments instanceof List ? (List<?>) call.arguments : Collections.emptyList();
        // Only a last parameter of exactly ChannelManager.Result counts as the reply slot. For
        // example, with foo(Long id, Result r), the argument list [5] fills id with 5L and passes
        // r a Result that forwards to the channel.
        boolean answers = types.length > 0 && types[types.length - 1] == Result.class;
        Object[] values = new Object[types.length];
        // Missing trailing arguments are decoded from null, and extra ones are ignored.
        for (int i = 0; i < types.length - (answers ? 1 : 0); i++) {
            values[i] = decode(types[i], genericTypes[i], i < args.size() ? args.get(i) : null);
        }
        if (answers) {
            values[types.length - 1] = new Result<Object>() {
                @Override
                public void success(Object result) {
                    // The value is encoded first, so objects the codec cannot carry reach Dart as
                    // JSON text.
                    reply.success(encode(result));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.error(errorCode, errorMessage, errorDetails);
                }

                @Override
                public void notImplemented() {
                    reply.notImplemented();
                }
            };
        }
        try {
            method.invoke(impl, values);
        } catch (InvocationTargetException e) {
            // InvocationTargetException wraps the method's own exception, and that exception's
            // text becomes the error message.
            reply.error("error", String.valueOf(e.getCause()), null);
            return;
        } catch (IllegalAccessException e) {
            reply.error("error", e.toString(), null);
            return;
        }
        // A method without a Result is answered with null once it returns. A method with one must
        // call it itself, and Dart's call stays pending until it does.
        if (!answers) {
            reply.success(null);
        }
    }

    /** Dart ints arrive as Integer or Long and doubles as Double; parameters take Long and Double. */
    private static Object decode(Class<?> type, Type genericType, Object value) {
        // Only boxed Long and Double parameters are converted. For example, an Integer 7 becomes
        // 7L for a Long parameter, while a primitive long parameter gets the value as it arrived.
        if (value instanceof Number && type == Long.class) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number && type == Double.class) {
            return ((Number) value).doubleValue();
        }
        // Lists convert only for a parameter declared as ArrayList. For ArrayList<Long>, each
        // Number item becomes a Long, so Integers [1, 2] become [1L, 2L]; other items stay as they
        // are.
        if (value instanceof List && type == ArrayList.class) {
            boolean longs = genericType instanceof ParameterizedType
                    && ((ParameterizedType) genericType).getActualTypeArguments()[0] == Long.class;
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(longs && item instanceof Number ? (Object) ((Number) item).longValue() : item);
            }
            return list;
        }
        // Maps are copied into a new HashMap, with keys and values left as they are.
        if (value instanceof Map && type == HashMap.class) {
            return new HashMap<>((Map<?, ?>) value);
        }
        // A String arriving for any parameter type other than String or Object is taken as JSON
        // and parsed to that type. This covers a Long parameter given a String.
        if (value instanceof String && type != String.class && type != Object.class) {
            return jsonParse.parseObject((String) value, type);
        }
        return value;
    }

    /** Values of the standard codec pass as they are; other objects go to Dart as JSON. */
    private static Object encode(Object value) {
        // Lists and maps pass without their elements being checked, so any object nested inside
        // one reaches the codec unconverted.
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number
                || value instanceof List || value instanceof Map) {
            return value;
        }
        return jsonParse.toJSONString(value);
    }
}
