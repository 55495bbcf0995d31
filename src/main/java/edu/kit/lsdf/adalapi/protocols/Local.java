/*
 * Implements the protocol's file operations directly on the local disk: each method turns its URL
 * arguments into java.io.File objects and calls java.io.File or Apache Commons IO. A
 * URISyntaxException is wrapped in AdalapiException, and an IOException in AdalapiIOException.
 * There is no client or connection state, so the lifecycle hooks do nothing and
 * connectProtocolClient yields null. Uploads reuse the download methods, since source and target
 * lie on the same file system, and only add an AbstractFile for the target. Transfers require the
 * target directory, or the parent of a target file, to exist already; they never create it.
 */
package edu.kit.lsdf.adalapi.protocols;

import edu.kit.lsdf.adalapi.AbstractFile;
import edu.kit.lsdf.adalapi.exception.AdalapiException;
import edu.kit.lsdf.adalapi.exception.AdalapiIOException;
import edu.kit.tools.url.URLCreator;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of access protocol for the local file system.
 * 
 * Maps every URL onto a java.io.File, so only file: URLs are usable. URL.toURI() fails with
 * URISyntaxException on unescaped characters such as spaces; new File(URI) rejects non-file URIs
 * with an unchecked IllegalArgumentException.
 */
public class Local extends AccessProtocol<Object> {

  /**
   * Shared by all instances; every operation logs at debug level before it starts and most log
   * again once they have a result.
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(Local.class);

  /**
   * Creates a new local access protocol object.
   * 
   * @param pUrl
   *          The url pointing to the root path where this protocol shall work.
   * @param pConfiguration
   *          Local configurations for this protocol.
   * @throws AdalapiException
   *           The service for this protocol could not be created.
   */
  public Local(final URL pUrl, final Configuration pConfiguration) throws AdalapiException {
    // Only forwards URL and configuration to the base class; this class keeps no fields of its
    // own.
    super(pUrl, pConfiguration);
  }

  @Override
  public final void configure(final Configuration pConfiguration) {
    // Nothing to do.
  }

  @Override
  public final void initializeProtocol(final URL pUrl) throws AdalapiException {
    // Nothing to do.
  }

  @Override
  public final Object connectProtocolClient() throws AdalapiException {
    // Plain file access has no client object, so callers get null and must not rely on a usable
    // client from this protocol.
    return null;
  }

  @Override
  public final void reconnect() throws AdalapiException {
    // Nothing to do.
  }

  @Override
  public final void close() {
    // Nothing to do.
  }

  @Override
  public boolean isUTF8Supported() {
    // Returned without any check of the platform or the file system.
    return true;
  }

  @Override
  public final void downloadDirectoryToDirectory(final URL pServerDir, final URL pLocalDir)
    throws AdalapiException {
    LOGGER.debug("Copying directory '{}' to directory '{}'",
      new Object[] { pServerDir, pLocalDir });
    // Both URLs are converted before any copying starts, so a target URL that cannot be converted
    // fails with no files touched.
    File sourceDir = null;
    File targetDir = null;
    try {
      sourceDir = new File(pServerDir.toURI());
    } catch (URISyntaxException use) {
      throw new AdalapiException("Failed to copy directory '" + pServerDir + "' to directory '"
        + pLocalDir + "'. Failed to determine file for source URL.", use);
    }
    try {
      targetDir = new File(pLocalDir.toURI());
    } catch (URISyntaxException use) {
      throw new AdalapiException("Failed to copy directory '" + pServerDir + "' to directory '"
        + pLocalDir + "'. Failed to determine file for target URL.", use);
    }
    LOGGER.debug("Start copying directory '{}' to directory '{}'", new Object[] { pServerDir,
        pLocalDir });
    // The IOException thrown inside this block is caught below, so a missing target surfaces as
    // the same AdalapiIOException as a real copy failure.
    try {
      // Without this check copyDirectory would create the target itself; here the caller must
      // create it first, for example through createDirectory.
      if (!targetDir.exists()) {
        throw new IOException("Target directory '" + targetDir + " does not exist");
      }
      // Copies the contents of sourceDir into targetDir and merges them with what is already
      // there: source /a holding x.txt and target /b give /b/x.txt, not /b/a/x.txt.
      FileUtils.copyDirectory(sourceDir, targetDir);
    } catch (IOException ioe) {
      throw new AdalapiIOException("Failed to copy directory '" + pServerDir + "' to directory'"
        + pLocalDir + "'", ioe);
    }
  }

  @Override
  public final void downloadFileToFileInternal(final URL pServerFile, final URL pLocalFile)
    throws AdalapiException {
    LOGGER.debug("Copying file '{}' to file '{}'", new Object[] { pServerFile, pLocalFile });
    File sourceFile = null;
    File targetFile = null;
    try {
      sourceFile = new File(pServerFile.toURI());
    } catch (URISyntaxException use) {
      throw new AdalapiException("Failed to copy file '" + pServerFile + "' to file '" + pLocalFile
        + "'. Failed to determine file for source URL.", use);
    }
    try {
      targetFile = new File(pLocalFile.toURI());
    } catch (URISyntaxException use) {
      throw new AdalapiException("Failed to copy file '" + pServerFile + "' to file '" + pLocalFile
        + "'. Failed to determine file for target URL.", use);
    }
    LOGGER.debug("Start copying file '{}' to file '{}'", new Object[] { pServerFile, pLocalFile });
    try {
      // Only the parent must exist; the target file itself may be missing, and copyFile overwrites
      // it if it is present.
      if (!targetFile.getParentFile().exists()) {
        throw new IOException("Parent directory '" + targetFile.getParentFile() + " does not exist");
      }
      FileUtils.copyFile(sourceFile, targetFile);
    } catch (IOException ioe) {
      throw new AdalapiIOException("Failed to copy file '" + pServerFile + "' to file '"
        + pLocalFile + "'", ioe);
    }
  }

  @Override
  public final void downloadFileToDirectory(final URL pServerFile, final URL pLocalDir)
    throws AdalapiException {
    LOGGER.debug("Copying file '{}' to directory '{}'", new Object[] { pServerFile, pLocalDir });
    File sourceFile = null;
    File targetDir = null;
    try {
      sourceFile = new File(pServerFile.toURI());
    } catch (URISyntaxException use) {
      throw new AdalapiException("Failed to copy file '" + pServerFile + "' to directory '"
        + pLocalDir + "'. Failed to determine file for source URL.", use);
    }
    try {
      targetDir = new File(pLocalDir.toURI());
    } catch (URISyntaxException use) {
      throw new AdalapiException("Failed to copy file '" + pServerFile + "' to directory '"
        + pLocalDir + "'. Failed to determine file for target URL.", use);
    }
    LOGGER.debug("Start copying file '{}' to directory '{}'", new Object[] { pServerFile, pLocalDir });
    try {
      // Same rule as for directory copies: the caller must create the target directory beforehand.
      if (!targetDir.exists()) {
        throw new IOException("Target directory '" + targetDir + " does not exist");
      }
      // Unlike downloadDirectoryToDirectory, the source keeps its own name inside targetDir:
      // source /a/x.txt and target /b give /b/x.txt.
      FileUtils.copyFileToDirectory(sourceFile, targetDir);
    } catch (IOException ioe) {
      throw new AdalapiIOException("Failed to copy file '" + pServerFile + "' to directory '"
        + pLocalDir + "'", ioe);
    }
  }

  @Override
  public final AbstractFile uploadDirectoryToDirectory(final URL pSourceDirectory,
    final URL pRemoteDirectory) throws AdalapiException {
    // An upload is the same local copy with the roles renamed; the returned AbstractFile points at
    // the target directory itself, not at a subdirectory named after the source.
    downloadDirectoryToDirectory(pSourceDirectory, pRemoteDirectory);
    return new AbstractFile(pRemoteDirectory);
  }

  @Override
  public final AbstractFile uploadFileToFileInternal(final URL pSourceFile, final URL pRemoteFile)
    throws AdalapiException {
    // Calls the AbstractFile overload downloadFileToFile from the base class rather than
    // downloadFileToFileInternal directly.
    downloadFileToFile(new AbstractFile(pSourceFile), new AbstractFile(pRemoteFile));
    return new AbstractFile(pRemoteFile);
  }

  @Override
  public final AbstractFile uploadFileToDirectory(final URL pSourceFile,
    final URL pRemoteDirectory) throws AdalapiException {
    downloadFileToDirectory(pSourceFile, pRemoteDirectory);
    // The result joins the target directory with getName of the source, which matches the name
    // copyFileToDirectory gives the copy.
    return new AbstractFile(URLCreator.toURL(pRemoteDirectory, getName(pSourceFile)));
  }

  @Override
  public final boolean isDirectory(final URL pURL) throws AdalapiException {
    LOGGER.debug("Checking isDirectory for '{}'", pURL);
    boolean result = false;
    try {
      // False both for a missing path and for a regular file, so false does not mean the path is
      // absent.
      result = new File(pURL.toURI()).isDirectory();
    } catch (URISyntaxException use) {
      throw new AdalapiException("Failed to check isDirectory() for URL '" + pURL
        + "'. Failed to determine file for input URL.", use);
    }
    LOGGER.debug("{} {}", new Object[] { pURL, (result ? " is a " : " is no ") + "directory" });
    return result;
  }

  @Override
  public final boolean exists(final URL pURL) throws AdalapiException {
    LOGGER.debug("Checking exists() for '{}'", pURL);
    boolean result = false;
    try {
      result = new File(pURL.toURI()).exists();
    } catch (URISyntaxException use) {
      throw new AdalapiException("Failed to check exists() for URL '" + pURL
        + "'. Failed to determine file for input URL.", use);
    }
    LOGGER.debug("{} {}", new Object[] { pURL, (result ? " does exist" : " does not exist") });
    return result;
  }

  @Override
  public final long getSize(final URL pURL) throws AdalapiException {
    LOGGER.debug("Checking size() for '{}'", pURL);
    long result = 0;
    try {
      // File.length gives 0 for a missing path, so a size of 0 does not prove that the file
      // exists.
      result = new File(pURL.toURI()).length();
    } catch (URISyntaxException use) {
      throw new AdalapiException("Failed to get size of '" + pURL
        + "'. Failed to determine file for input URL.", use);
    }
    LOGGER.debug("Size of {} is {} bytes", new Object[] { pURL, result });
    return result;
  }

  @Override
  public final long getLastModified(final URL pURL) throws AdalapiException {
    LOGGER.debug("Checking lastModified() for '{}'", pURL);
    long result = 0;
    try {
      // File.lastModified gives milliseconds since the epoch, or 0 when the file does not exist or
      // an I/O error occurs.
      result = new File(pURL.toURI()).lastModified();
    } catch (URISyntaxException use) {
      throw new AdalapiException("Failed to get last modification of '" + pURL
        + "'. Failed to determine file for input URL.", use);
    }
    LOGGER.debug("Last modification of {} was at timestamp {}", new Object[] { pURL, result });
    return result;
  }

  @Override
  public final boolean isWriteable(final URL pURL) throws AdalapiException {
    LOGGER.debug("Checking isWriteable() for '{}'", pURL);
    boolean result = false;
    try {
      // canWrite is false for a missing path as well as for a file the process may not write.
      result = new File(pURL.toURI()).canWrite();
    } catch (URISyntaxException use) {
      throw new AdalapiException("Failed to get isWriteable of '" + pURL
        + "'. Failed to determine file for input URL.", use);
    }
    LOGGER.debug("{} {}",
      new Object[] { pURL, result ? " is writeable" : " is not writeable" });
    return result;
  }

  @Override
  public final boolean isReadable(final URL pURL) throws AdalapiException {
    LOGGER.debug("Checking isReadable() for '{}'", pURL);
    boolean result = false;
    try {
      result = new File(pURL.toURI()).canRead();
    } catch (URISyntaxException use) {
      throw new AdalapiException("Failed to get isReadable of '" + pURL
        + "'. Failed to determine file for input URL.", use);
    }
    LOGGER.debug("{} {}",
      new Object[] { pURL, result ? " is readable" : " is not readable" });
    return result;
  }

  @Override
  public final Collection<URL> list(final URL pDirectory) throws AdalapiException {
    LOGGER.debug("Listing URL '{}'", pDirectory);
    Collection<URL> urls = null;
    try {
      // TrueFileFilter accepts every entry, so nothing is filtered; the cast picks the FileFilter
      // overload, since that class implements both FileFilter and FilenameFilter.
      File[] files = new File(pDirectory.toURI()).listFiles((FileFilter) TrueFileFilter.INSTANCE);
      // listFiles returns null when the path is not a directory or cannot be read; treating null
      // as an error means an empty result only ever stands for an empty directory.
      if (files == null) {
        throw new AdalapiException("Failed to list '" + pDirectory
          + "'. Directory may be not readable!");
      }
      urls = new ArrayList<URL>(files.length);
      for (File f : files) {
        // File.toURI yields absolute URLs, and an entry that is an existing directory gets a
        // trailing slash.
        urls.add(f.toURI().toURL());
      }
      return urls;
    } catch (URISyntaxException use) {
      throw new AdalapiException("Failed to list '" + pDirectory
        + "'. Failed to determine file for input URL.", use);
    } catch (MalformedURLException mue) {
      throw new AdalapiException("Failed to list '" + pDirectory
        + "'. Transformation auf results to URL failed.", mue);
    }
  }

  @Override
  public final Collection<AbstractFile> list(final AbstractFile pDirectory) throws AdalapiException {
    // Delegates to the URL listing, so the same error for unreadable or non-directory paths
    // applies; each URL is then wrapped in a fresh AbstractFile in listing order.
    Collection<URL> listing = list(pDirectory.getUrl());
    LOGGER.debug("Converting {} entry/entries to AbstractFile", listing.size());

    List<AbstractFile> result = new ArrayList<AbstractFile>(listing.size());
    for (URL u : listing) {
      result.add(new AbstractFile(u));
    }
    return result;
  }

  @Override
  public final AbstractFile createDirectory(final URL pDirectory)
    throws AdalapiException {
    LOGGER.debug("Creating directory for URL '{}'", pDirectory);
    try {
      // forceMkdir also creates missing parent directories and succeeds quietly if the directory
      // already exists; it throws IOException when a regular file occupies the path.
      FileUtils.forceMkdir(new File(pDirectory.toURI()));
    } catch (URISyntaxException use) {
      throw new AdalapiException("Failed to create directory '" + pDirectory
        + "'. Failed to determine file for input URL.", use);
    } catch (IOException ioe) {
      throw new AdalapiIOException("Failed to create directory '" + pDirectory + "'", ioe);
    }
    return new AbstractFile(pDirectory);
  }

  @Override
  public final void deleteFile(final URL pUrl) throws AdalapiException {
    LOGGER.debug("Deleting file for URL '{}'", pUrl);
    try {
      File toDelete = new File(pUrl.toURI());
      // File.delete returns false instead of throwing, for example for a missing file or a
      // non-empty directory, so the result is checked and turned into an AdalapiIOException
      // without a cause.
      if (!toDelete.delete()) {
        throw new AdalapiIOException("Failed to delete file '" + pUrl + "'", null);
      }
    } catch (URISyntaxException use) {
      throw new AdalapiException("Failed to delete file '" + pUrl
        + "'. Failed to determine file for input URL.", use);
    }
  }

  @Override
  public final void deleteDirectory(final URL pDirectory) throws AdalapiException {
    LOGGER.debug("Deleting directory for URL '{}'", pDirectory);
    try {
      File toDelete = new File(pDirectory.toURI());
      // Removes the directory together with all of its contents, recursively.
      FileUtils.deleteDirectory(toDelete);
    } catch (URISyntaxException use) {
      throw new AdalapiException("Failed to delete directory '" + pDirectory
        + "'. Failed to determine file for input URL.", use);
    } catch (IOException ioe) {
      throw new AdalapiIOException("Failed to delete directory '" + pDirectory + "'", ioe);
    }
  }

}
