package com.ralrato.parent.callback;

public interface EventLogger {

    /**
     * 记录单个有属性的事件，如有key值重复则以新的为准
     * @param id
     * @param kvArray  in pairs ,eg:key,value,key,value...
     */
    void logEvent(int id, Object... kvArray);

    /**
     * 记录标记事件，相当于Bundle 里可以放多个事件
     * @param isSubmit 是否提交此标记
     * @param kvArray
     */
    void logFlag(boolean isSubmit,Object... kvArray);

    /**
     * 延时事件
     * @param delayMs 延时时间，相同事件id如果已有记录时间则在记录时更新该时间
     * @param submitDelayTime   相对启动时间
     * @param intervalTime      相对记录时间 部分
     * @param totalTime         相对记录时间 整体
     * @param kvArray
     */
    void logTimedEvent(String flag,float delayMs, long submitDelayTime, long intervalTime, long totalTime, Object... kvArray);

    /**
     * 结束一个延时事件
     * @param flag
     * @param kvArray
     */
    void logTimedEventEnd(String flag,float m, long totalTime, long intervalTime, long leaveTime, Object... kvArray);
}
