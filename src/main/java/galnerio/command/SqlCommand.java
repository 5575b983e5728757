/*
 * Holds one SQL statement with its positional arguments and converts those arguments between
 * channel-friendly and database-ready forms. stringify shows byte arrays as integer lists, and
 * toSqlArguments turns integer lists back into byte arrays before execution. replaceParameters
 * writes Integer and Long arguments into the SQL text and keeps the others as '?' placeholders. It
 * returns the command unchanged whenever the placeholders cannot be matched. Equality compares the
 * SQL and the arguments, with byte arrays compared by content.
 */
package galnerio.command;

import android.util.Log;

import app.util.AppUtils;
import galnerio.logging.LogFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SqlCommand {

    public final String sql;
    public final List<Object> arguments;

    public SqlCommand(String sql, List<Object> arguments) {
        this.sql = sql;
        // A null argument list becomes an empty one, so size() and iteration elsewhere need no
        // null check.
        this.arguments = arguments == null ? new ArrayList<Object>() : arguments;
    }

    // Converts keys and non-map values to strings
    @SuppressWarnings("unchecked")
    public static Map<String, Object> convertMap(Map<Object, Object> arg) {
        // Builds a new map. Nested maps stay maps after conversion, while every other value, byte
        // arrays included, becomes its string form or null.
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<Object, Object> entry : arg.entrySet()) {
            Object value = entry.getValue();
            // Recursively stringify when needed
            if (value instanceof Map) {
                value = convertMap((Map) value);
            } else {
                value = stringify(value);
            }
            result.put(stringify(entry.getKey()), value);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static String stringify(Object arg) {
        if (arg == null) {
            return null;
        } else if (arg instanceof byte[]) {
            // Each byte widens as signed, so {1, -1} becomes "[1, -1]" and a byte 0xFF is listed
            // as -1.
            List<Integer> list = new ArrayList<>();
            for (byte c : (byte[]) arg) {
                list.add((int) c);
            }
            return list.toString();
        } else if (arg instanceof Map) {
            return convertMap((Map) arg).toString();
        } else {
            return arg.toString();
        }
    }

    public Object[] toSqlArguments() {
        List<Object> list = new ArrayList<>();
        if (arguments != null) {
            for (Object arg : arguments) {

                if (arg != null) {
                    if (LogFlags.logArguments) {
                        Log.d("Galnerio", AppUtils.newBuilderOf("arg ").append(arg.getClass().getCanonicalName()).append(" ").append(stringify(arg)).toString());
                    }
                    // Any List is taken to be a byte list, and each element must be an Integer.
                    // Values above 127 wrap when narrowed, so 255 becomes -1.
                    if (arg instanceof List) {
                        // Convert back to bytes
                        List<?> argList = (List<?>) arg;
                        byte[] bytes = new byte[argList.size()];
                        for (int i = 0; i < argList.size(); i++) {
                            bytes[i] = (byte) ((int) ((Integer) argList.get(i)));
                        }
                        arg = bytes;
                    }
                    if (LogFlags.logArguments) {
                        Log.d("Galnerio", AppUtils.newBuilderOf("arg ").append(arg.getClass().getCanonicalName()).append(" ").append(stringify(arg)).toString());
                    }
                }
                list.add(arg);

            }
        }
        return list.toArray(new Object[0]);
    }

    public final List<String> stringifyList(List<Object> list) {
        List<String> result = new ArrayList<>();
        if (list != null) {
            for (Object item : list) {
                result.add(stringify(item));
            }
        }
        return result;
    }

    public SqlCommand replaceParameters() {
        // With no arguments there is nothing to inline, so the same instance is returned.
        if (arguments.size() == 0) {
            return this;
        }
        StringBuilder sql = new StringBuilder();
        // Shadows the field. This list collects only the arguments that stay as placeholders,
        // while this.arguments is still the full input.
        List<Object> arguments = new ArrayList<>();
        int count = this.sql.length();
        int i = 0;
        int counter = 0;
        while (i < count) {
            char char_ = this.sql.charAt(i);
            switch (char_) {
                case '?': {
                    if (i + 1 < count) {
                        // A numbered placeholder such as ?1 is not handled, so the whole command
                        // is returned untouched.
                        if (Character.isDigit(this.sql.charAt(i + 1))) {
                            // Error not supported
                            return this;
                        }
                    }
                    counter++;
                    if (counter <= this.arguments.size()) {
                        Object arg = this.arguments.get(counter - 1);
                        // Integers and Longs are written straight into the text. For example, "a =
                        // ? AND b = ?" with arguments [5, "x"] becomes "a = 5 AND b = ?" with
                        // arguments ["x"].
                        if (arg instanceof Integer || arg instanceof Long) {
                            sql.append(arg.toString());
                            break;
                        } else {
                            arguments.add(arg);
                            sql.append(char_);
                        }
                    } else {
                        // Error missing parameter
                        return this;
                    }
                    break;
                }
                default: {
                    sql.append(char_);
                    break;
                }
            }
            i++;
        }
        // Fewer placeholders than arguments also leaves the command unchanged.
        if (counter != this.arguments.size()) {
            // Error missing parameter
            return this;
        }
        return new SqlCommand(sql.toString(), arguments);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SqlCommand) {
            SqlCommand other = (SqlCommand) obj;
            if (sql != null) {
                if (!sql.equals(other.sql)) {
                    return false;
                }
            } else if (other.sql != null) {
                return false;
            }
            // Arguments are compared position by position. Two byte arrays match by content, and
            // any other pair matches by equals.
            if (arguments.size() != other.arguments.size()) {
                return false;
            }
            for (int i = 0; i < arguments.size(); i++) {
                if (arguments.get(i) instanceof byte[] && other.arguments.get(i) instanceof byte[]) {
                    if (!Arrays.equals((byte[]) arguments.get(i), (byte[]) other.arguments.get(i))) {
                        return false;
                    }
                } else if (arguments.get(i) == null ? other.arguments.get(i) != null : !arguments.get(i).equals(other.arguments.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only the SQL text is hashed, which stays consistent with equals because equal commands
        // share the same SQL.
        return sql != null ? sql.hashCode() : 0;
    }

    @Override
    public String toString() {
        String content = String.valueOf(sql);
        if (arguments != null && !arguments.isEmpty()) {
            // Arguments are appended after a space in stringified form, so byte arrays read as
            // integer lists.
            content += AppUtils.newBuilderOf(" ").append(stringifyList(arguments)).toString();
        }
        return content;
    }
}
