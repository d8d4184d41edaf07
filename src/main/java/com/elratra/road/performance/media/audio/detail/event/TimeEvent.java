/*
 * Bundles the current, total and buffer progress values as three public ints, set together.
 */
package com.elratra.road.performance.media.audio.detail.event;

/**
 * 功能描述：播放进度事件
 */
public class TimeEvent {

  public int current;
  public int total;
  public int buffer;

  public TimeEvent(int current, int total, int buffer) {
    this.current = current;
    this.total = total;
    this.buffer = buffer;
  }
}
