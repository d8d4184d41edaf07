package com.elratra.road.performance.media.audio.detail.event;

/**
 * 功能描述：总时长事件
 */
public class TotalTimeEvent {
  /**
   * The total arrives as ready-made display text rather than as a number.
   */
  public TotalTimeEvent(String total) {
    this.total = total;
  }

  public String total;
}
