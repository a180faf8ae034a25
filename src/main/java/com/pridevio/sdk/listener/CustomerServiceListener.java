package com.pridevio.sdk.listener;

/**
 * Receives the unread customer-service message count through a listener set with
 * setCustomerServiceListener.
 */
public interface CustomerServiceListener {
    /**
     * 客服条数通知
     *
     * @param unreadCount 客服未读消息条数
     */
    void unreadCount(int unreadCount);
}
