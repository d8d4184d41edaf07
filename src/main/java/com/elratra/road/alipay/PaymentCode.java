/*
 * Result status strings from Alipay's payment SDK, kept as named constants for comparing payment
 * outcomes.
 */
package com.elratra.road.alipay;

/**
 * **************************
 * 支付宝支付状态码
 * **************************
 */

public class PaymentCode {

    public final static String ALIPAY_PAY_SUCCEED = "9000";// "支付成功";
    public final static String ALIPAY_PAY_CANCEL = "6001";// "您已取消支付";
    public final static String ALIPAY_PAY_WAIT = "8000";// "支付结果确认中，等待服务器处理";
}
