// Stand-in for Forge 47's net.minecraftforge.eventbus.EventBus: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public EventBus(String name) {
        this.name = name;
    }

    /** type is null for a lambda listener until a posted event of another type reveals its parameter type. */
    private static final class Listener {
        volatile Class<?> type;
        final Consumer<Event> handler;
        final Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();

        Listener(Class<?> type, Consumer<Event> handler) {
            this.type = type;
            this.handler = handler;
        }
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event");
            Object owner = isClass ? null : target;
            listeners.add(new Listener(m.getParameterTypes()[0], event -> {
                try {
                    m.invoke(owner, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException re) throw re;
                    if (e.getCause() instanceof Error err) throw err;
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        // Forge resolves a lambda listener's event type when it is added; here the type stays
        // unknown until post tries the handler, and probe reads it from the ClassCastException and
        // remembers each rejected event class.
        listeners.add(new Listener(null, (Consumer<Event>) listener));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            // Posting stops at the first cancel, so no later listener sees a canceled event; Forge
            // keeps going for listeners that accept canceled events, and orders listeners by
            // priority rather than by registration order.
            if (event.isCanceled()) break;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.handler.accept(event);
            } else if (!l.rejected.contains(event.getClass())) {
                probe(l, event);
            }
        }
        return event.isCanceled();
    }

    // A method-reference listener casts its argument before its body runs; a failed cast thrown
    // straight back into this method means the event is not of the listener's type.
    private void probe(Listener l, Event event) {
        try {
            l.handler.accept(event);
        } catch (ClassCastException e) {
            StackTraceElement[] st = e.getStackTrace();
            boolean atEntry = st.length > 0 && (st[0].getClassName().equals(EventBus.class.getName()) || st[0].getClassName().contains("$$Lambda"));
            if (!atEntry) throw e;
            l.rejected.add(event.getClass());
            String msg = String.valueOf(e.getMessage());
            int at = msg.indexOf("cannot be cast to class ");
            if (at >= 0) {
                String rest = msg.substring(at + "cannot be cast to class ".length());
                int end = rest.indexOf(' ');
                try {
                    l.type = Class.forName(end < 0 ? rest : rest.substring(0, end), false, event.getClass().getClassLoader());
                } catch (ClassNotFoundException ignored) {
                }
            }
        }
    }

    @Override
    public String toString() {
        return "EventBus[" + name + ", " + listeners.size() + " listeners]";
    }
}
