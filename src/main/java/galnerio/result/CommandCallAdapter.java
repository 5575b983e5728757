/*
 * Represents a call built from an already prepared SqlCommand instead of named arguments.
 * getArgument always returns null, so the inherited isNoResult is false. inTransaction and
 * sqlCommand return the values given at construction, and replies go directly to the wrapped
 * channel result.
 */
package galnerio.result;

import galnerio.command.SqlCommand;

import io.flutter.plugin.common.MethodChannel;

public class CommandCallAdapter extends CallAccessor {

    public final MethodChannel.Result callback;
    public final SqlCommand command;
    public final Boolean inTransaction;

    public CommandCallAdapter(MethodChannel.Result callback, SqlCommand command, Boolean inTransaction) {
        this.callback = callback;
        this.command = command;
        this.inTransaction = inTransaction;
    }

    @Override
    public <T> T getArgument(String name) {
        return null;
    }

    @Override
    public Boolean inTransaction() {
        return inTransaction;
    }

    @Override
    public SqlCommand sqlCommand() {
        return command;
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
