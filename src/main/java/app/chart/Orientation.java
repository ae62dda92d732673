/*
 * Four direction constants, NORTH, EAST, SOUTH and WEST, each made with the holder's no-argument
 * constructor; the private constructor admits no others.
 */
package app.chart;

import app.util.SerializableIntHolder;

public final class Orientation extends SerializableIntHolder {

  private Orientation() {
    super();
  }
  
  public final static Orientation NORTH = new Orientation();
  public final static Orientation EAST = new Orientation();
  public final static Orientation SOUTH = new Orientation();
  public final static Orientation WEST = new Orientation();
}
