// Stand-in for EventBus under its shortened name (org.greenrobot.eventbus.c_2): a() hands back EventBus.getDefault().
package org.greenrobot.eventbus;

public final class c_2 {
    private c_2() {
    }

    public static EventBus a() {
        return EventBus.getDefault();
    }
}
