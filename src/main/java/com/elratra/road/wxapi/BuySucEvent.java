/*
 * Carries no data; posting one on EventBus signals a successful payment.
 */
package com.elratra.road.wxapi;

public class BuySucEvent {
}
