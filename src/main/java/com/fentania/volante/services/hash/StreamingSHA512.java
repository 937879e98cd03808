/*
 * Computes a SHA-512 digest of a raw message by reading its stream in 10 KB chunks through a
 * DigestInputStream, so only one chunk is buffered here at a time. The 64 digest bytes come back
 * as a 128-character lowercase hex string. Failures are printed and rethrown as a
 * TransformException.
 */
package com.fentania.volante.services.hash;

import com.tplus.transform.runtime.RawMessage;
import com.tplus.transform.runtime.TransformException;
import com.tplus.transform.runtime.log.LogFactory;
import com.tplus.transform.util.log.Log;

import java.security.DigestInputStream;
import java.security.MessageDigest;

public class StreamingSHA512
{

  /**
   * Processes input message in chunks[10KB each] and generates SHA-512 hash
   * 
   * @param message
   * @return hash
   * @throws TransformException
   */
  public static String run(RawMessage message)
    throws TransformException
  {
    Integer MESSAGE_CHUNK_LENGTH = 1024 * 10; // 10KB

    Log log = LogFactory.getRuntimeLog(); 
    log.debug("message to be hashed: " + message); 

    try
    {
      MessageDigest md = MessageDigest.getInstance("SHA-512");
      DigestInputStream in = new DigestInputStream(message.getAsStream(), md);
      byte[] streamBuffer = new byte[MESSAGE_CHUNK_LENGTH];

      // Reading through the stream feeds the digest
      while (in.read(streamBuffer) != -1)
      {
      }

      // digest() finalizes the hash, so it must come after the loop has fed every byte.
      byte[] streamDigest = md.digest();
      in.close();
      md.reset();

      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < streamDigest.length; i++)
      {
        // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1, so byte 0x0a
        // becomes "0a" rather than "a".
        sb.append(Integer.toString((streamDigest[i] & 0xff) + 0x100, 16).substring(1));
      }

      String fileHash = sb.toString();
      log.info("SHA-512 Hash generated: " + fileHash); 

      return fileHash;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new TransformException(e.getMessage() + ". Error generating Streaming SHA-512 ");
    }
  }

}
