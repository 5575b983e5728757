package report;

/** Stand-in for the crash-report SDK's debug-log switch. */
public class LogConfig {
    public static boolean logAble;
}
