// Stand-in for the message transform runtime that hosts this cartridge.
package com.tplus.transform.runtime.collection;

import com.tplus.transform.runtime.RawMessage;

import java.util.ArrayList;

public class RawMessageList extends ArrayList<RawMessage> {
  public RawMessage getValue(int index) {
    return get(index);
  }
}
