/*
 * Wraps one operation given as an argument map and keeps its replies in memory instead of sending
 * them at once. Arguments are read from the map, and the noResult flag is fixed at construction.
 * After the operation runs, a caller can copy the captured outcome into a list of per-operation
 * results or send the captured error to a channel result.
 */
package galnerio.result;

import app.galnerio.plugin.MethodHandler;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapCallResult extends DelegatingResult {

    public final boolean noResult;
    public final Map<String, Object> arguments;
    /**
     * Every reply to this object lands here through getDelegate, so its fields hold the last
     * result or error received.
     */
    public final ResultCapture capture = new ResultCapture();

    public MapCallResult(Map<String, Object> arguments, boolean noResult) {
        this.arguments = arguments;
        this.noResult = noResult;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getArgument(String name) {
        return (T) arguments.get(name);
    }

    @Override
    public boolean isNoResult() {
        return noResult;
    }

    @Override
    public SqlResult getDelegate() {
        return capture;
    }

    public void sendError(MethodChannel.Result result) {
        ((MethodHandler.ChannelResult) result).error(capture.errorCode, capture.errorMessage, capture.errorData);
    }

    public void addErrorToList(List<Map<String, Object>> operationResultList) {
        // When noResult is set nothing is added, so the list has entries only for operations that
        // want replies. An error is stored as a map holding code, message and data under the key
        // error.
        if (!noResult) {
            Map<String, Object> resultMap = new HashMap<>();
            Map<String, Object> error = new HashMap<>();
            error.put("code", capture.errorCode);
            error.put("message", capture.errorMessage);
            error.put("data", capture.errorData);
            resultMap.put("error", error);
            operationResultList.add(resultMap);
        }
    }

    public void addResultToList(List<Map<String, Object>> operationResultList) {
        if (!noResult) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("result", capture.result);
            operationResultList.add(resultMap);
        }
    }

    /**
     * Records replies instead of sending them. A success sets result and an error sets the three
     * error fields, and neither call clears what the other stored.
     */
    public class ResultCapture implements SqlResult {

        public Object result;

        // Captured error
        public String errorCode, errorMessage;
        public Object errorData;

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorData = errorDetails;
        }

        @Override
        public void success(Object results) {
            result = results;
        }

    }
}
