// Stand-in for the message transform runtime that hosts this cartridge.
package com.tplus.transform.runtime;

public class TransformRuntimeException extends RuntimeException {
  public TransformRuntimeException(String message, Throwable cause) {
    super(message, cause);
  }
}
