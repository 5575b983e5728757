/*
 * Reads a database call's settings from named arguments supplied by the subclass's getArgument.
 * inTransaction yields null unless the value is a Boolean, and noResult counts as set only when it
 * is Boolean TRUE. The sql and arguments values are packed into a SqlCommand.
 */
package galnerio.result;

import galnerio.command.SqlCommand;

import java.util.List;

public abstract class CallAccessor implements SqlResult {

    public abstract <T> T getArgument(String name);

    public Boolean inTransaction() {
        Object inTransaction = getArgument("inTransaction");
        return inTransaction instanceof Boolean ? (Boolean) inTransaction : null;
    }

    public boolean isNoResult() {
        return Boolean.TRUE.equals(getArgument("noResult"));
    }

    public SqlCommand sqlCommand() {
        String sql = (String) getArgument("sql");
        @SuppressWarnings("unchecked")
        List<Object> arguments = (List<Object>) getArgument("arguments");
        return new SqlCommand(sql, arguments);
    }
}
