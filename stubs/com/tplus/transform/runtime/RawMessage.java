// Stand-in for the message transform runtime that hosts this cartridge.
package com.tplus.transform.runtime;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class RawMessage {
  protected byte[] data;

  public RawMessage(byte[] data) {
    this.data = data;
  }

  public InputStream getAsStream() {
    return new ByteArrayInputStream(data);
  }
}
