/*
 * Creates JDK dynamic proxies that implement one given interface and forward every call to a
 * target object by reflection. The shared instance comes from the nested holder class.
 */
package reflect.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ProxyFactory {
    public static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public HashMap<Class, String> classNames = new HashMap();
    public HashMap<String, ServiceBinding> services = new HashMap();

    public static class ProxyFactoryHolder {
        public static final ProxyFactory instance = new ProxyFactory();

        private ProxyFactoryHolder() {
        }
    }

    // forwards every call on the proxy to the wrapped target
    public static class TargetInvocationHandler implements InvocationHandler {
        public Object target;

        public TargetInvocationHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            // Calls to equals, hashCode and toString are forwarded as well. An exception thrown by
            // the target arrives wrapped in InvocationTargetException, which proxy callers see as
            // UndeclaredThrowableException unless the interface declares it.
            return method.invoke(this.target, args);
        }
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public final <T> T createProxy(Class<T> clazz, Object target) {
        T t = null;
        // A null class or null target returns null instead of throwing. A class that is not an
        // interface makes newProxyInstance throw IllegalArgumentException.
        if (!(clazz == null || target == null)) {
            t = (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new TargetInvocationHandler(target));
        }
        return t;
    }
}
