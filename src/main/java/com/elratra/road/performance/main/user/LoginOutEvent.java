package com.elratra.road.performance.main.user;

/**
 * @Description: 退出登陆
 */
public class LoginOutEvent {
}
