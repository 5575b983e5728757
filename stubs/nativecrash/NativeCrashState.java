package nativecrash;

/** Stand-in for the crash-report SDK's native-crash switch; no native handler reads it here. */
public class NativeCrashState {
    public boolean enabled;
}
