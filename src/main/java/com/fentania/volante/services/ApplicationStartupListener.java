package com.fentania.volante.services;

import java.io.File;

public class ApplicationStartupListener {

  /**
   * Returns the work directory: the system property "workdir", else the
   * system temporary directory. The directory is created when missing.
   * 
   * @return path of the work directory
   */
  public static String getWorkDir()
  {
    File workdir = new File(System.getProperty("workdir", System.getProperty("java.io.tmpdir")));
    workdir.mkdirs();
    return workdir.getPath();
  }
}
