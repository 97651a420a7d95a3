// Stand-in for greenrobot EventBus's ThreadMode: the thread a @Subscribe method is called on.
package org.greenrobot.eventbus;

public enum ThreadMode {
    /** the posting thread */
    POSTING,
    /** the main thread */
    MAIN
}
