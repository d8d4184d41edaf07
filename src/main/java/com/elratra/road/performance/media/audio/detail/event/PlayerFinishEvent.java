package com.elratra.road.performance.media.audio.detail.event;

/**
 * 功能描述：播放完成
 */
public class PlayerFinishEvent {
}
