package com.elratra.road.network.response;

/**
 * Element of RespHumanityDetailList's video list; nothing reads a field of it.
 */
public class RespVideoList {
}
