// Stand-in for the message transform runtime that hosts this cartridge.
package com.tplus.transform.runtime.collection;

import java.util.ArrayList;
import java.util.Arrays;

public class StringList extends ArrayList<String> {
  public StringList(String[] values) {
    super(Arrays.asList(values));
  }

  public String getValue(int index) {
    return get(index);
  }
}
