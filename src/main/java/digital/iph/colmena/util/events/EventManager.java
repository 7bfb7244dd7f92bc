package digital.iph.colmena.util.events;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * App-wide event bus. An observer registers for an event name, and notify(name, data) calls the
 * observer's public method "on" + name with its first letter upper-cased, taking one Object:
 * "reloadPedidosSolicitados" calls onReloadPedidosSolicitados(Object). Observers without that
 * method are skipped. Observers are held weakly, so one that is never removed does not stay
 * alive through this class. Handlers always run on the main thread.
 */
public class EventManager {

    private static EventManager instance;

    private final Map<String, List<WeakReference<Object>>> observers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    /**
     * Registering the same observer twice for one event has no further effect.
     */
    public synchronized void addObserver(Object observer, String event) {
        List<WeakReference<Object>> list = observers.get(event);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(event, list);
        }
        for (WeakReference<Object> ref : list) {
            if (ref.get() == observer) {
                return;
            }
        }
        list.add(new WeakReference<>(observer));
    }

    public synchronized void removeObserver(Object observer, String event) {
        List<WeakReference<Object>> list = observers.get(event);
        if (list == null) {
            return;
        }
        Iterator<WeakReference<Object>> it = list.iterator();
        while (it.hasNext()) {
            Object o = it.next().get();
            if (o == null || o == observer) {
                it.remove();
            }
        }
    }

    /**
     * Delivers data to every observer of the event. The observer list is copied first, so a
     * handler may add or remove observers. Called off the main thread, delivery is posted to it.
     */
    public void notify(final String event, final Object data) {
        final List<Object> targets = new ArrayList<>();
        synchronized (this) {
            List<WeakReference<Object>> list = observers.get(event);
            if (list == null) {
                return;
            }
            Iterator<WeakReference<Object>> it = list.iterator();
            while (it.hasNext()) {
                Object o = it.next().get();
                if (o == null) {
                    it.remove();
                } else {
                    targets.add(o);
                }
            }
        }
        if (targets.isEmpty()) {
            return;
        }
        final String methodName = "on" + Character.toUpperCase(event.charAt(0)) + event.substring(1);
        Runnable deliver = () -> {
            for (Object target : targets) {
                invoke(target, methodName, data);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            mainHandler.post(deliver);
        }
    }

    private static void invoke(Object target, String methodName, Object data) {
        Method method;
        try {
            method = target.getClass().getMethod(methodName, Object.class);
        } catch (NoSuchMethodException e) {
            return;
        }
        try {
            method.invoke(target, data);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
