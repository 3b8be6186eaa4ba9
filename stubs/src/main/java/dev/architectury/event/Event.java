// Stand-in for Architectury's Event: listeners registered by the mod, called in order by an invoker the host fires.
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private static final List<Event<?>> ALL = new ArrayList<>();
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /**
     * The invoker calls each listener in turn; a listener that answers an interrupting
     * EventResult stops the others.
     */
    @SuppressWarnings("unchecked")
    private Event(Class<T> type) {
        invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            for (T listener : new ArrayList<>(listeners)) {
                Object result;
                try {
                    result = method.invoke(listener, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (result instanceof EventResult r && r.interruptsFurtherEvaluation()) return r;
            }
            return method.getReturnType() == EventResult.class ? EventResult.pass() : null;
        });
        ALL.add(this);
    }

    public static <T> Event<T> of(Class<T> type) { return new Event<>(type); }

    public void register(T listener) { listeners.add(listener); }

    public T invoker() { return invoker; }

    /** The host drops every registration when it starts a new game. */
    public static void clearAll() { ALL.forEach(e -> e.listeners.clear()); }
}
