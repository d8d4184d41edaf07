package com.elratra.road.network.response;

/**
 * Element of RespHumanityDetailList's audio list; nothing reads a field of it.
 */
public class RespAudioList {
}
