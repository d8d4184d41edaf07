package com.elratra.road.performance.media.audio.detail.event;

/**
 * 功能描述：总时长事件
 */
public class TotalTimeEvent {
  /**
   * The total is milliseconds written as a string; the player parses and formats it.
   */
  public TotalTimeEvent(String total) {
    this.total = total;
  }

  public String total;
}
