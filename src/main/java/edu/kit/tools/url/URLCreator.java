package edu.kit.tools.url;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Helper for building URLs.
 */
public final class URLCreator {

  /**
   * Utility class, not instantiable.
   */
  private URLCreator() {
  }

  /**
   * Appends a path to a base URL with exactly one '/' between them.
   * 
   * @param pBase
   *          The base URL, e.g. file:/tmp/dir/
   * @param pPath
   *          The path to append, e.g. file.txt or /file.txt
   * @return The URL of pPath below pBase, e.g. file:/tmp/dir/file.txt
   * @throws IllegalArgumentException
   *           The result is no valid URL.
   */
  public static URL toURL(final URL pBase, final String pPath) {
    String base = pBase.toString().replaceAll("/+$", "");
    String path = pPath.replaceAll("^/+", "");
    try {
      return new URL(base + "/" + path);
    } catch (MalformedURLException mue) {
      throw new IllegalArgumentException("Failed to append path '" + pPath + "' to URL '" + pBase
        + "'", mue);
    }
  }

}
