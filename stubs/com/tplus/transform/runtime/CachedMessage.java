// Stand-in for the message transform runtime that hosts this cartridge.
// The content is kept in memory; the encoding, directory and threshold are not used.
package com.tplus.transform.runtime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CachedMessage extends RawMessage {
  public CachedMessage(String encoding, String dir, int threshold) {
    super(new byte[0]);
  }

  public void append(RawMessage message) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(data);
    message.getAsStream().transferTo(out);
    data = out.toByteArray();
  }
}
