package com.galdevo.richinmed.entity.js;

/**
 * orderInfo is Alipay's order string, or for WeChat a JSON WechatPayEntity.
 */
public class PayEntity {

    private boolean isAlipay;
    private boolean isWechatPay;
    private String orderInfo;

    public boolean isAlipay() {
        return isAlipay;
    }

    public boolean isWechatPay() {
        return isWechatPay;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
