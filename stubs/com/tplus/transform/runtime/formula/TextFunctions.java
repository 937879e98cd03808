// Stand-in for the message transform runtime that hosts this cartridge.
package com.tplus.transform.runtime.formula;

import com.tplus.transform.runtime.collection.StringList;

import java.util.Objects;
import java.util.regex.Pattern;

public class TextFunctions {
  public static String replace(String text, String from, String to) {
    return text.replace(from, to);
  }

  public static int length(String text) {
    return text.length();
  }

  public static boolean notEqual(String first, String second) {
    return !Objects.equals(first, second);
  }

  /** Splits text at every separator, keeping empty pieces. */
  public static StringList split(String separator, String text) {
    return new StringList(text.split(Pattern.quote(separator), -1));
  }
}
