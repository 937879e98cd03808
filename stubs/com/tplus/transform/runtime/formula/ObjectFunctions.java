// Stand-in for the message transform runtime that hosts this cartridge.
package com.tplus.transform.runtime.formula;

public class ObjectFunctions {
  public static boolean isNotNull(Object value) {
    return value != null;
  }
}
