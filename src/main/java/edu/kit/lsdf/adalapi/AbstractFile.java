package edu.kit.lsdf.adalapi;

import java.net.URL;

/**
 * Handle on one file or directory behind a URL.
 */
public class AbstractFile {

  private final URL url;

  /**
   * Creates a new handle.
   * 
   * @param pUrl
   *          The URL of the file or directory.
   */
  public AbstractFile(final URL pUrl) {
    url = pUrl;
  }

  /**
   * Returns the URL of this file or directory.
   * 
   * @return The URL.
   */
  public final URL getUrl() {
    return url;
  }

}
