// Stand-in for the message transform runtime that hosts this cartridge.
package com.tplus.transform.runtime.formula;

import com.tplus.transform.runtime.RawMessage;

public class MessageFunctions {
  public static RawMessage toRawMessage(byte[] data) {
    return new RawMessage(data);
  }
}
