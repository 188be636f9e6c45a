// Stand-in for the channel SDK's billing service: payment answers unpaid, unless a test's own
// call to setPaid says the next one is paid. It keeps the order and role info it was last handed
// so that a test can read them.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    private boolean paid;
    private OrderInfo orderInfo;
    private GameRoleInfo gameRoleInfo;

    public static Payment getInstance() {
        return instance;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /**
     * Answers at once, inside this call; the real SDK opens its own payment screen and answers
     * through the PayNotifier later.
     */
    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        orderInfo = order;
        gameRoleInfo = role;
        boolean answerPaid = paid;
        paid = false;
        if (answerPaid) {
            QuickSDK.getInstance().getPayNotifier().onSuccess(order.getCpOrderID(), "paid", "");
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "unpaid", "");
        }
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }
}
