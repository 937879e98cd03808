// Stand-in for the message transform runtime that hosts this cartridge.
package com.tplus.transform.runtime;

public class TransformException extends Exception {
  public TransformException(String message) {
    super(message);
  }
}
