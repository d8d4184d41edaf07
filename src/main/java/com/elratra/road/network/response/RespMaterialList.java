package com.elratra.road.network.response;

/**
 * Element of RespHumanityDetailList's material list; nothing reads a field of it.
 */
public class RespMaterialList {
}
