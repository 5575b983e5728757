/*
 * Adapts a Flutter MethodCall and its MethodChannel.Result to the call interface. Arguments are
 * read by name from the MethodCall. Error and success replies go through DelegatingResult to an
 * inner wrapper, which passes them straight to the channel result.
 */
package galnerio.result;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class ChannelCallAdapter extends DelegatingResult {

    public final MethodCall methodCall;
    public final ChannelResultWrapper adapter;

    public ChannelCallAdapter(MethodCall call, MethodChannel.Result result) {
        this.methodCall = call;
        this.adapter = new ChannelResultWrapper(result);
    }

    @Override
    public <T> T getArgument(String name) {
        return methodCall.argument(name);
    }

    /**
     * Relays the two reply methods unchanged to the channel callback, without touching the
     * arguments or the payload.
     */
    public class ChannelResultWrapper implements SqlResult {

        public final MethodChannel.Result callback;

        public ChannelResultWrapper(MethodChannel.Result callback) {
            this.callback = callback;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object data) {
            callback.error(errorCode, errorMessage, data);
        }

        @Override
        public void success(Object results) {
            callback.success(results);
        }
    }

    @Override
    public SqlResult getDelegate() {
        return adapter;
    }
}
