/*
 * Unzips a raw message by streaming each zip entry into a temporary file inside a fresh folder
 * under the work directory, then reading that file back into memory as a raw message. The work
 * directory comes from a static getWorkDir method found by reflection. Once every entry is read,
 * the folder is deleted and only the first collected entry is copied into the CachedMessage that
 * is returned. Any exception is printed and rethrown as a TransformException carrying the original
 * message.
 */
package com.fentania.volante.services;

import com.tplus.transform.runtime.CachedMessage;
import com.tplus.transform.runtime.RawMessage;
import com.tplus.transform.runtime.TransformException;
import com.tplus.transform.runtime.collection.RawMessageList;
import com.tplus.transform.runtime.formula.MessageFunctions;
import com.tplus.transform.runtime.log.LogFactory;
import com.tplus.transform.util.log.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StreamUnZip {
  
  /**
   * Unzips the zipped input raw message and returns a message with the data of its first entry.
   * 
   * @param fileInZip zipped message
   * @return message with the unzipped data of the first entry
   * @throws TransformException
   */
  public static RawMessage run(RawMessage fileInZip) throws TransformException
  {
    Log log = LogFactory.getRuntimeLog(); 
    // A 10 KB copy buffer that is reused for every entry.
    byte[] buffer = new byte[1024 * 10]; 
    RawMessageList rawMessageList = new RawMessageList();

    try
    {
      log.debug("Decompressing message starts...");
      
      Class WorkDirectoryIntializer = Class.forName("com.fentania.volante.services.ApplicationStartupListener");
      Method getWorkDirMethod = WorkDirectoryIntializer.getDeclaredMethod("getWorkDir");   
      // getWorkDir is called as a static method, so the receiver argument passed to invoke is
      // ignored.
      String workdir = (String) getWorkDirMethod.invoke(getWorkDirMethod);
      
      // A random UUID subfolder keeps concurrent calls from sharing temporary files.
      File folder = new File(workdir + File.separator + UUID.randomUUID().toString());
      if (!folder.exists()) {
        folder.mkdir();
      }

      ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fileInZip.getAsStream()));
      ZipEntry ze = zis.getNextEntry();
      while(ze != null) {

        String fileName = ze.getName();
        // Only the last path part of the entry name is used, so entries in subfolders land
        // directly in this folder; the "zip" prefix keeps the name at least three characters long,
        // as createTempFile requires.
        File tempFile = File.createTempFile("zip" + new File(fileName).getName(), "", folder);
        FileOutputStream fos = new FileOutputStream(tempFile);
        new File(tempFile.getParent()).mkdirs();
        int len = 0;
        // ZipInputStream reads stop at the end of the current entry, so this loop copies exactly
        // one entry.
        while ((len = zis.read(buffer, 0, buffer.length)) > 0) { 
          fos.write(buffer, 0, len);
        }
        fos.close();
        ze = zis.getNextEntry();
        
        // The whole entry is loaded into memory, so entry size is bounded by the heap.
        byte[] fileInByte = Files.readAllBytes(tempFile.toPath());
        tempFile.delete();
        
        rawMessageList.add(MessageFunctions.toRawMessage(fileInByte));
      }
      folder.delete();
    
      zis.closeEntry();
      zis.close();
      log.debug("Decompressing message ends...");
      
      // Built with the JVM's file.encoding property and the work directory.
      CachedMessage toRet = new CachedMessage(System.getProperty("file.encoding"), workdir, 262144);
      
      // Only the first entry is returned; later entries are read but dropped.
      toRet.append(rawMessageList.getValue(0));
      return toRet;
    } catch (Exception ex) {
      ex.printStackTrace();
      // The original exception is not chained, so only its message survives.
      throw new TransformException(ex.getMessage()+". Unable to stream unzip file ");
    }
  }  
}
