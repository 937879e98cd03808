// Stand-in for the message transform runtime that hosts this cartridge.
package com.tplus.transform.runtime;

import java.lang.reflect.InvocationTargetException;

public class Functions {
  /** Unwraps the exception thrown inside a reflectively called method. */
  public static Throwable handleException(Throwable e) {
    if (e instanceof InvocationTargetException && e.getCause() != null) {
      return e.getCause();
    }
    return e;
  }
}
