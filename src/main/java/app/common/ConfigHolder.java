package app.common;

import java.util.Map;

public class ConfigHolder {
    public static final c0.b.a.c config;

    static {
        // Reading the static map loads the bus class before the builder is used
        Map cache = c0.b.a.c.r;
        c0.b.a.d builder = new c0.b.a.d();
        builder.a = false;
        // Built once at class load, so every caller shares this instance.
        config = new c0.b.a.c(builder);
    }
}
