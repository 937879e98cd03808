/*
 * Tests pin the cartridge functions' observable results. They cover SHA-512 and MD5 digests of
 * "abc" against fixed hex values, stripping of list text, and building of a validation list. They
 * also cover calling an external class by name and unzipping a message. The unzip test sets the
 * "workdir" system property before the call, so tests that run after it see that property.
 */
package com.evsano.cartridge.channelfunction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tplus.transform.runtime.RawMessage;
import com.tplus.transform.runtime.TransformRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ChannelfunctionFunctionsTest
{
  /**
   * Expected lowercase hex SHA-512 of the UTF-8 bytes of "abc", shared by the direct and the
   * reflective hashing tests.
   */
  static final String ABC_SHA512 = "ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
    + "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f";

  static RawMessage message(String text)
  {
    return new RawMessage(text.getBytes(StandardCharsets.UTF_8));
  }

  @Test
  public void hashesMessageWithSHA512() throws Exception
  {
    assertEquals(ABC_SHA512, ChannelfunctionFunctions.StreamingSHA512(message("abc")));
  }

  @Test
  public void hashesFieldWithMD5() throws Exception
  {
    assertEquals("900150983cd24fb0d6963f7d28e17f72", ChannelfunctionFunctions.GenerateHashForField("abc"));
  }

  @Test
  public void trimsListPunctuationAndNulls() throws Exception
  {
    // Brackets, commas, spaces and the word null are all expected to be removed, leaving only
    // "ab".
    assertEquals("ab", ChannelfunctionFunctions.TrimValues("[a, b, null]"));
  }

  @Test
  public void validationListStartsWithDefaultAndSkipsDefaultAndEmptyNames() throws Exception
  {
    // "Default" is expected first and once, even though the input lists it second, and the empty
    // name between the two commas is dropped.
    assertEquals("[Default, X, Y]", ChannelfunctionFunctions.getValidationList("X,Default,,Y").toString());
    // Null and empty input both give a list holding only "Default".
    assertEquals("[Default]", ChannelfunctionFunctions.getValidationList(null).toString());
    assertEquals("[Default]", ChannelfunctionFunctions.getValidationList("").toString());
  }

  @Test
  public void invokesExternalClassByName() throws Exception
  {
    // The external class is named by its full class name, and its result is passed back unchanged.
    Object hash = ChannelfunctionFunctions.invokeCustomExternalClass(
      "com.fentania.volante.services.hash.StreamingSHA512", new Object[] { message("abc") }, null, null);
    assertEquals(ABC_SHA512, hash);
  }

  @Test
  public void unzipsFirstEntryIntoNewWorkDir() throws Exception
  {
    // The work directory sits under a fresh temporary directory and does not exist yet. This lets
    // the final assertion show that the unzip call created it.
    File workdir = new File(Files.createTempDirectory("unzip").toFile(), "work");
    System.setProperty("workdir", workdir.getPath());
    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(zipped))
    {
      zip.putNextEntry(new ZipEntry("first.txt"));
      zip.write("first entry".getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("b")); // a name shorter than three characters
      zip.write("second entry".getBytes(StandardCharsets.UTF_8));
    }
    // Only the first entry's bytes are expected back, and the second entry is ignored.
    RawMessage unzipped = ChannelfunctionFunctions.StreamUnZip(new RawMessage(zipped.toByteArray()));
    assertArrayEquals("first entry".getBytes(StandardCharsets.UTF_8), unzipped.getAsStream().readAllBytes());
    assertTrue(workdir.isDirectory());
  }

  /**
   * Bytes that are not a zip archive are expected to fail with the unchecked
   * TransformRuntimeException.
   */
  @Test(expected = TransformRuntimeException.class)
  public void unzipOfBytesThatAreNotAZipFails() throws Exception
  {
    ChannelfunctionFunctions.StreamUnZip(message("not a zip"));
  }
}
