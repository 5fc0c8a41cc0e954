package cn.jpush.im.android.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.android.d.k;
import cn.jpush.im.android.e.d;

/**
 * Stand-in for the IM SDK's event bus: an event goes to every registered receiver's public
 * onEventMainThread(event type) method, called on the main thread while the receiver is still
 * registered. A second registration of the same receiver is ignored. A receiver belongs to the
 * client of the user logged in when it registered; events for one user go to that user's receivers.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final Map<Object, Object> receivers = new LinkedHashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object receiver) {
        receivers.putIfAbsent(receiver, k.me);
    }

    public void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    public void post(Object event) {
        post(event, null);
    }

    /** To the receivers of this user only; to all when the user is null. */
    public void post(Object event, Object user) {
        for (Object receiver : new ArrayList<>(receivers.keySet())) {
            if (user != null && receivers.get(receiver) != user) {
                continue;
            }
            for (Method m : receiver.getClass().getMethods()) {
                if (m.getName().equals("onEventMainThread") && m.getParameterTypes().length == 1
                        && m.getParameterTypes()[0].isInstance(event)) {
                    d.a(() -> {
                        if (!receivers.containsKey(receiver)) {
                            return;
                        }
                        try {
                            m.invoke(receiver, event);
                        } catch (InvocationTargetException e) {
                            throw new RuntimeException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    });
                }
            }
        }
    }
}
