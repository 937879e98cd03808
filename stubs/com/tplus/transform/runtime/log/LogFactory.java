// Stand-in for the message transform runtime that hosts this cartridge.
package com.tplus.transform.runtime.log;

import com.tplus.transform.util.log.Log;

public class LogFactory {
  private static final Log RUNTIME_LOG = new Log();

  public static Log getRuntimeLog() {
    return RUNTIME_LOG;
  }
}
