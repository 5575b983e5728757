package galnerio.logging;

/**
 * Static switches for debug logging. Both default to false, and only logArguments is read here.
 */
public class LogFlags {
    /**
     * log sql
     */
    public static boolean logSql;

    /**
     * log sql arguments
     */
    public static boolean logArguments;
}
