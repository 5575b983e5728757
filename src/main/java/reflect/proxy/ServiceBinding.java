package reflect.proxy;

import java.util.HashMap;

/**
 * One registered implementation: its class, the instance once built, and the proxies made for
 * each interface.
 */
public class ServiceBinding {
    public Class implClass;
    public Object instance;
    public final HashMap<Class, Object> proxies = new HashMap<>();

    public ServiceBinding() {
    }

    public ServiceBinding(Class implClass) {
        this.implClass = implClass;
    }
}
