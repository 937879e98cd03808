// Stand-in for the message transform runtime that hosts this cartridge.
package com.tplus.transform.util.log;

import java.util.logging.Logger;

public class Log {
  private final Logger logger = Logger.getLogger("com.tplus.transform.runtime");

  public void debug(Object message) {
    logger.fine(String.valueOf(message));
  }

  public void info(Object message) {
    logger.info(String.valueOf(message));
  }
}
