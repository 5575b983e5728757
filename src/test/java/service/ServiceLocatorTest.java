package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import kotlin.jvm.functions.Function0;

/** The one registry: a service is built once from its provider; registering again builds anew. */
public class ServiceLocatorTest {
    interface Counter {
    }

    @Test
    public void eachServiceIsBuiltOnceFromItsProviderAndAgainAfterANewRegistration() {
        AtomicInteger built = new AtomicInteger();
        ServiceLocator.register(Counter.class, (Function0<Counter>) () -> {
            built.incrementAndGet();
            return new Counter() {
            };
        });
        Counter first = ServiceLocator.get(Counter.class);
        // every name the callers use hands back the same instance
        assertSame(first, ServiceLocator.getService(Counter.class));
        assertSame(first, ServiceLocator.getBlock(Counter.class));
        assertEquals(1, built.get());

        ServiceLocator.register(Counter.class, (Function0<Counter>) () -> new Counter() {
        });
        assertNotSame(first, ServiceLocator.get(Counter.class));
    }
}
