package service;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

/**
 * The app's one service registry. A service is registered with a provider (built on its first
 * lookup, then kept) or with an instance; every lookup hands back the same object, or null for a
 * service never registered.
 */
public final class ServiceLocator {
    private static final HashMap<Class<?>, Function0<?>> providers = new HashMap<>();
    private static final HashMap<Class<?>, Object> services = new HashMap<>();

    private ServiceLocator() {
    }

    public static synchronized <T> void register(Class<T> type, Function0<?> provider) {
        providers.put(type, provider);
        services.remove(type);
    }

    public static synchronized <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        Object service = services.get(type);
        Function0<?> provider = providers.get(type);
        if (service == null && provider != null) {
            service = provider.invoke();
            services.put(type, service);
        }
        return (T) service;
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }

    public static <T> T getBlock(Class<T> type) {
        return get(type);
    }

    public static <T> T BlockManager(Class<T> type) {
        return get(type);
    }
}
