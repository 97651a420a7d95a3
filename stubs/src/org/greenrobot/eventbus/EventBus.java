// Stand-in for greenrobot EventBus under the names the code calls (a()/getDefault(), a/register, c/unregister,
// d/post); replaces the served jar, whose names clash. Delivers to @Subscribe methods on the thread mode asked.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    /** subscriber -> its @Subscribe methods */
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** getDefault() */
    public static EventBus a() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // an overridden method is called once, through the subclass's version
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1 && !m.isBridge()
                        && seen.add(m.getName() + m.getParameterTypes()[0].getName())) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        synchronized (subscribers) {
            subscribers.put(subscriber, methods);
        }
    }

    /** register(subscriber) */
    public void a(Object subscriber) {
        register(subscriber);
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    /** unregister(subscriber) */
    public void c(Object subscriber) {
        unregister(subscriber);
    }

    /** Calls every registered method whose parameter type the event is an instance of. */
    public void post(Object event) {
        List<Object[]> targets = new ArrayList<>();
        synchronized (subscribers) {
            for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
                for (Method m : entry.getValue()) {
                    if (m.getParameterTypes()[0].isInstance(event)) {
                        targets.add(new Object[]{entry.getKey(), m});
                    }
                }
            }
        }
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        for (Object[] target : targets) {
            Object subscriber = target[0];
            Method m = (Method) target[1];
            Runnable call = () -> invoke(subscriber, m, event);
            if (m.getAnnotation(Subscribe.class).threadMode() == ThreadMode.MAIN && !mainThread) {
                new Handler(Looper.getMainLooper()).post(call);
            } else {
                call.run();
            }
        }
    }

    /** post(event) */
    public void d(Object event) {
        post(event);
    }

    private void invoke(Object subscriber, Method m, Object event) {
        synchronized (subscribers) {
            // a subscriber unregistered before a queued delivery ran gets nothing
            if (!subscribers.containsKey(subscriber)) {
                return;
            }
        }
        try {
            m.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // a failing subscriber is logged; the poster and the other subscribers go on
            Log.e("EventBus", "Could not deliver " + event.getClass().getName() + " to " + m, e.getCause());
        }
    }
}
