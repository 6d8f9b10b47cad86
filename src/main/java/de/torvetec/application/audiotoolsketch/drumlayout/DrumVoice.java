/*
 * Lists eleven drum voices, each with an explicit index from 0 to 10 equal to its declaration
 * position.
 */
package de.torvetec.application.audiotoolsketch.drumlayout;

public enum DrumVoice {
  Bassdrum(0), Snare(1),
  TomLow(2), TomMid(3), TomHigh(4),
  Rim(5), Clap(6),
  HighhatClosed(7), HighhatOpen(8),
  Crash(9), Ride(10),
  ;

  public final int index;

  DrumVoice(int index) {
    this.index = index;
  }
}
