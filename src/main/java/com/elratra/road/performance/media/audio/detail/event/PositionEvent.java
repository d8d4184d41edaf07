/*
 * Carries one playback position as an int in the public pos field.
 */
package com.elratra.road.performance.media.audio.detail.event;

/**
 * 功能描述：播放位置
 */
public class PositionEvent {
  public PositionEvent(int pos) {
    this.pos = pos;
  }

  public int pos;
}
