/*
 * Computes the MD5 hash of a string's UTF-8 bytes and returns it as 32 lowercase hex characters.
 * The bytes are read through a digest stream in 10 KB chunks, so the digest is fed as the stream
 * is drained and is finalised only after that. Any failure, including a null value, is rethrown as
 * a TransformException.
 */
package com.fentania.volante.services.md5;

import com.tplus.transform.runtime.TransformException;
import com.tplus.transform.runtime.log.LogFactory;
import com.tplus.transform.util.log.Log;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.MessageDigest;

public class StreamingMD5ForField
{

  /**
   * Processes the UTF-8 bytes of a field value in chunks[10KB each] and generates MD5 hash
   * 
   * @param value
   * @return hash
   * @throws TransformException
   */
  public static String run(String value)
    throws TransformException
  {
    Integer VALUE_CHUNK_LENGTH = 1024 * 10; // 10KB

    Log log = LogFactory.getRuntimeLog(); 
    log.debug("value to be hashed: " + value); 

    try
    {
      MessageDigest md = MessageDigest.getInstance("MD5");
      DigestInputStream in = new DigestInputStream(
        new ByteArrayInputStream(value.getBytes(StandardCharsets.UTF_8)), md);
      // The chunk size only bounds each read and does not change the hash.
      byte[] streamBuffer = new byte[VALUE_CHUNK_LENGTH];

      // Reading through the stream feeds the digest
      while (in.read(streamBuffer) != -1)
      {
      }

      // Called only after read returns -1, so every byte has passed through the digest.
      byte[] streamDigest = md.digest();
      in.close();

      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < streamDigest.length; i++)
      {
        // Adding 0x100 keeps two hex digits per byte: 0x0a gives 266, which is "10a", and the
        // substring gives "0a".
        sb.append(Integer.toString((streamDigest[i] & 0xff) + 0x100, 16).substring(1));
      }

      String fieldHash = sb.toString();
      log.info("MD5 Hash generated: " + fieldHash); 

      return fieldHash;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new TransformException(e.getMessage() + ". Error generating MD5 for field ");
    }
  }

}
