/*
 * Adapts pushes from the network PushListener interface to the narrower ResponseHandler callback,
 * which receives only the return code and the decoded struct. The handler comes from nowhere, is
 * fixed at construction, or is assigned afterwards, depending on the listener.
 */
package app.vip.pay;

import app.jce.PushListener;
import com.qq.taf.jce.JceStruct;

/**
 * Bridges the network PushListener to ResponseHandler.
 */
public class ResponseDispatch {
    /**
     * Used where a push must be accepted but needs no handling.
     */
    public static final class NoopRequestListener implements PushListener {
        @Override
        public void onPush(int seq1, int seq2, int retCod, int serviceRet, JceStruct jceStruct) {
            // ignores the push
        }
    }

    public static final class ResponseHandlerAdapter implements PushListener {
        public final ResponseHandler handler;

        public ResponseHandlerAdapter(ResponseHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onPush(int seq1, int seq2, int retCode, int serviceRet, JceStruct jceStruct) {
            // seq1, seq2 and serviceRet are dropped; only retCode and the struct reach the
            // handler.
            handler.onResponse(retCode, jceStruct);
        }
    }

    public static final class MutableResponseHandlerAdapter implements PushListener {
        /**
         * Must be assigned before the first push, since onPush calls it without a null check.
         */
        public ResponseHandler handler;
        @Override
        public void onPush(int seq1, int seq2, int retCode, int serviceRet, JceStruct jceStruct) {
            handler.onResponse(retCode, jceStruct);
        }
    }

    public interface ResponseHandler {
        void onResponse(int retCode, JceStruct jceStruct);
    }
}
