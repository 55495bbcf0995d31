package edu.kit.lsdf.adalapi.protocols;

import edu.kit.lsdf.adalapi.AbstractFile;
import edu.kit.lsdf.adalapi.exception.AdalapiException;
import edu.kit.lsdf.adalapi.exception.AdalapiIOException;
import edu.kit.tools.url.URLCreator;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of all access protocols. A download copies from the protocol's side to the local file
 * system, an upload the other way.
 * 
 * @param <T>
 *          The type of protocol client returned by connectProtocolClient().
 */
public abstract class AccessProtocol<T> {

  private static final Logger LOGGER = LoggerFactory.getLogger(AccessProtocol.class);

  /**
   * Creates and configures the protocol, which is ready for use afterwards.
   * 
   * @param pUrl
   *          The url pointing to the root path where this protocol shall work.
   * @param pConfiguration
   *          Configurations for this protocol.
   * @throws AdalapiException
   *           The protocol could not be initialized.
   */
  public AccessProtocol(final URL pUrl, final Configuration pConfiguration)
    throws AdalapiException {
    LOGGER.debug("Creating protocol {} for '{}'", getClass().getSimpleName(), pUrl);
    configure(pConfiguration);
    initializeProtocol(pUrl);
  }

  /**
   * Applies the configuration of this protocol.
   * 
   * @param pConfiguration
   *          Configurations for this protocol.
   */
  public abstract void configure(Configuration pConfiguration);

  /**
   * Initializes this protocol for the given root URL.
   * 
   * @param pUrl
   *          The url pointing to the root path where this protocol shall work.
   * @throws AdalapiException
   *           The protocol could not be initialized.
   */
  public abstract void initializeProtocol(URL pUrl) throws AdalapiException;

  /**
   * Connects the protocol client.
   * 
   * @return The connected client.
   * @throws AdalapiException
   *           The connection failed.
   */
  public abstract T connectProtocolClient() throws AdalapiException;

  /**
   * Connects the protocol client again.
   * 
   * @throws AdalapiException
   *           The connection failed.
   */
  public abstract void reconnect() throws AdalapiException;

  /**
   * Releases the connection and resources of this protocol.
   */
  public abstract void close();

  /**
   * Tells whether file names may be UTF-8 encoded.
   * 
   * @return TRUE if UTF-8 is supported.
   */
  public abstract boolean isUTF8Supported();

  /**
   * Copies a file to a local file.
   * 
   * @param pServerFile
   *          The file to copy.
   * @param pLocalFile
   *          The target file.
   * @throws AdalapiException
   *           The copy failed.
   */
  public abstract void downloadFileToFileInternal(URL pServerFile, URL pLocalFile)
    throws AdalapiException;

  /**
   * Copies a local file to a file.
   * 
   * @param pLocalFile
   *          The file to copy.
   * @param pRemoteFile
   *          The target file.
   * @return The handle of the target file.
   * @throws AdalapiException
   *           The copy failed.
   */
  public abstract AbstractFile uploadFileToFileInternal(URL pLocalFile, URL pRemoteFile)
    throws AdalapiException;

  /**
   * Copies a file to a local file.
   * 
   * @param pServerFile
   *          The file to copy.
   * @param pLocalFile
   *          The target file.
   * @throws AdalapiException
   *           The copy failed.
   */
  public final void downloadFileToFile(final AbstractFile pServerFile,
    final AbstractFile pLocalFile) throws AdalapiException {
    downloadFileToFileInternal(pServerFile.getUrl(), pLocalFile.getUrl());
  }

  /**
   * Copies a local file to a file.
   * 
   * @param pLocalFile
   *          The file to copy.
   * @param pRemoteFile
   *          The target file.
   * @return The handle of the target file.
   * @throws AdalapiException
   *           The copy failed.
   */
  public final AbstractFile uploadFileToFile(final AbstractFile pLocalFile,
    final AbstractFile pRemoteFile) throws AdalapiException {
    return uploadFileToFileInternal(pLocalFile.getUrl(), pRemoteFile.getUrl());
  }

  /**
   * Copies a file into an existing local directory, where it keeps its name.
   * 
   * @param pServerFile
   *          The file to copy.
   * @param pLocalDir
   *          The target directory.
   * @throws AdalapiException
   *           The copy failed.
   */
  public void downloadFileToDirectory(final URL pServerFile, final URL pLocalDir)
    throws AdalapiException {
    downloadFileToFileInternal(pServerFile, URLCreator.toURL(pLocalDir, getName(pServerFile)));
  }

  /**
   * Copies a local file into an existing directory, where it keeps its name.
   * 
   * @param pLocalFile
   *          The file to copy.
   * @param pRemoteDirectory
   *          The target directory.
   * @return The handle of the copied file.
   * @throws AdalapiException
   *           The copy failed.
   */
  public AbstractFile uploadFileToDirectory(final URL pLocalFile, final URL pRemoteDirectory)
    throws AdalapiException {
    return uploadFileToFileInternal(pLocalFile,
      URLCreator.toURL(pRemoteDirectory, getName(pLocalFile)));
  }

  /**
   * Copies the contents of a directory into an existing local directory, sub-directories
   * recursively.
   * 
   * @param pServerDir
   *          The directory whose contents are copied.
   * @param pLocalDir
   *          The target directory.
   * @throws AdalapiException
   *           The copy failed.
   */
  public void downloadDirectoryToDirectory(final URL pServerDir, final URL pLocalDir)
    throws AdalapiException {
    for (URL entry : list(pServerDir)) {
      if (isDirectory(entry)) {
        URL localDir = URLCreator.toURL(pLocalDir, getName(entry));
        try {
          FileUtils.forceMkdir(FileUtils.toFile(localDir));
        } catch (IOException ioe) {
          throw new AdalapiIOException("Failed to create directory '" + localDir + "'", ioe);
        }
        downloadDirectoryToDirectory(entry, localDir);
      } else {
        downloadFileToDirectory(entry, pLocalDir);
      }
    }
  }

  /**
   * Copies the contents of a local directory into an existing directory, sub-directories
   * recursively.
   * 
   * @param pLocalDir
   *          The directory whose contents are copied.
   * @param pRemoteDirectory
   *          The target directory.
   * @return The handle of the target directory.
   * @throws AdalapiException
   *           The copy failed.
   */
  public AbstractFile uploadDirectoryToDirectory(final URL pLocalDir, final URL pRemoteDirectory)
    throws AdalapiException {
    File[] entries = FileUtils.toFile(pLocalDir).listFiles();
    if (entries == null) {
      throw new AdalapiException("Failed to list '" + pLocalDir
        + "'. Directory may be not readable!");
    }
    for (File entry : entries) {
      URL localEntry = null;
      try {
        localEntry = entry.toURI().toURL();
      } catch (MalformedURLException mue) {
        throw new AdalapiException("Failed to upload '" + entry
          + "'. Failed to determine URL.", mue);
      }
      if (entry.isDirectory()) {
        URL remoteDir = createDirectory(URLCreator.toURL(pRemoteDirectory, getName(localEntry)))
          .getUrl();
        uploadDirectoryToDirectory(localEntry, remoteDir);
      } else {
        uploadFileToDirectory(localEntry, pRemoteDirectory);
      }
    }
    return new AbstractFile(pRemoteDirectory);
  }

  /**
   * Lists the direct children of a directory.
   * 
   * @param pDirectory
   *          The directory.
   * @return The URLs of the children.
   * @throws AdalapiException
   *           The directory could not be listed.
   */
  public abstract Collection<URL> list(URL pDirectory) throws AdalapiException;

  /**
   * Lists the direct children of a directory.
   * 
   * @param pDirectory
   *          The directory.
   * @return The handles of the children.
   * @throws AdalapiException
   *           The directory could not be listed.
   */
  public abstract Collection<AbstractFile> list(AbstractFile pDirectory) throws AdalapiException;

  /**
   * Creates a directory and its missing parents.
   * 
   * @param pDirectory
   *          The directory.
   * @return The handle of the directory.
   * @throws AdalapiException
   *           The directory could not be created.
   */
  public abstract AbstractFile createDirectory(URL pDirectory) throws AdalapiException;

  /**
   * Tells whether a URL points to a directory.
   * 
   * @param pURL
   *          The URL.
   * @return TRUE for a directory.
   * @throws AdalapiException
   *           The check failed.
   */
  public abstract boolean isDirectory(URL pURL) throws AdalapiException;

  /**
   * Tells whether something exists behind a URL.
   * 
   * @param pURL
   *          The URL.
   * @return TRUE if it exists.
   * @throws AdalapiException
   *           The check failed.
   */
  public abstract boolean exists(URL pURL) throws AdalapiException;

  /**
   * Returns the size of a file.
   * 
   * @param pURL
   *          The URL of the file.
   * @return The size in bytes.
   * @throws AdalapiException
   *           The size could not be determined.
   */
  public abstract long getSize(URL pURL) throws AdalapiException;

  /**
   * Returns the time of the last modification.
   * 
   * @param pURL
   *          The URL.
   * @return Milliseconds since the epoch.
   * @throws AdalapiException
   *           The time could not be determined.
   */
  public abstract long getLastModified(URL pURL) throws AdalapiException;

  /**
   * Tells whether a URL may be written.
   * 
   * @param pURL
   *          The URL.
   * @return TRUE if writeable.
   * @throws AdalapiException
   *           The check failed.
   */
  public abstract boolean isWriteable(URL pURL) throws AdalapiException;

  /**
   * Tells whether a URL may be read.
   * 
   * @param pURL
   *          The URL.
   * @return TRUE if readable.
   * @throws AdalapiException
   *           The check failed.
   */
  public abstract boolean isReadable(URL pURL) throws AdalapiException;

  /**
   * Deletes a file.
   * 
   * @param pUrl
   *          The URL of the file.
   * @throws AdalapiException
   *           The file could not be deleted.
   */
  public abstract void deleteFile(URL pUrl) throws AdalapiException;

  /**
   * Deletes a directory with its contents.
   * 
   * @param pDirectory
   *          The URL of the directory.
   * @throws AdalapiException
   *           The directory could not be deleted.
   */
  public abstract void deleteDirectory(URL pDirectory) throws AdalapiException;

  /**
   * Returns the last element of a URL's path, e.g. f.txt for file:/a/f.txt or file:/a/f.txt/.
   * 
   * @param pUrl
   *          The URL.
   * @return The name.
   */
  protected static String getName(final URL pUrl) {
    return new File(pUrl.getPath()).getName();
  }

}
