package com.melsatix.remotetea.xmpp;

/**
 * 课堂白板工具栏操作的回执：课堂页面处理完一次操作后调用 sendFeedBack，通知工具栏该操作已完成。
 */
public interface MultListener {

    /**
     * Carries no arguments or result; it only signals that the action finished.
     */
    void sendFeedBack();
}
