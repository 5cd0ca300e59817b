// Launcher (stand-in for the game and FML): the side's event bus, the static @SubscribeEvent methods by event type.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class Events {
    private static final List<Method> LISTENERS = new ArrayList<>();

    private Events() { }

    public static void register(Method m) {
        if (m.getParameterCount() != 1) throw new IllegalArgumentException("listener must take one event: " + m);
        m.setAccessible(true);
        LISTENERS.add(m);
    }

    public static int count() { return LISTENERS.size(); }

    /** Invokes, in registration order, every listener whose parameter type accepts the event. */
    public static <E> E post(E event) {
        // Listeners run in registration order only; Forge's bus also orders by priority and
        // honours cancellation.
        for (Method m : List.copyOf(LISTENERS)) {
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(null, event);
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                if (c instanceof RuntimeException r) throw r;
                if (c instanceof Error err) throw err;
                throw new RuntimeException(c);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event;
    }
}
