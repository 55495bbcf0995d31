/*
 * Keeps an SFTP protocol type constructible while refusing every use: each overridden operation,
 * including close, configure and isUTF8Supported, throws UnsupportedOperationException. Only the
 * constructor does real work, by delegating to the base class. The exception is unchecked and not
 * an AdalapiException, so callers that catch only AdalapiException let it pass through.
 */
package edu.kit.lsdf.adalapi.protocols;

import edu.kit.lsdf.adalapi.AbstractFile;
import edu.kit.lsdf.adalapi.exception.AdalapiException;

import java.net.URL;
import java.util.Collection;

import org.apache.commons.configuration.Configuration;

/**
 * Implementation of the access protocol for SFTP.
 * This access protocol is not longer supported; every operation throws an
 * UnsupportedOperationException.
 * 
 */
public class Sftp extends AccessProtocol<Object> {

  /**
   * The constructor forwards to the base class; it is the only member here that does not throw
   * unconditionally.
   */
  public Sftp(final URL pURL, final Configuration pConfiguration) throws AdalapiException {
    super(pURL, pConfiguration);
  }

  @Override
  public void initializeProtocol(final URL pUrl) throws AdalapiException {
    // Refuses initialization, so an instance can never reach a working state through this hook.
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public void configure(final Configuration pConfiguration) {
    // configure throws as well, so even applying a configuration to an existing instance fails.
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public Object connectProtocolClient() throws AdalapiException {
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public void reconnect() throws AdalapiException {
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public void close() {
    // close throws too, so cleanup code that closes the protocol in a finally block raises an
    // unchecked exception that can hide an earlier one.
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public Collection<URL> list(final URL pDirectory) throws AdalapiException {
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  /**
   * Both list overloads throw, so a listing by URL or by AbstractFile is equally unavailable.
   */
  @Override
  public Collection<AbstractFile> list(final AbstractFile pDirectory) throws AdalapiException {
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public boolean isDirectory(final URL pURL) throws AdalapiException {
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public boolean exists(final URL pURL) throws AdalapiException {
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public void downloadFileToFileInternal(final URL pServerFile, final URL pLocalFile)
    throws AdalapiException {
    // The internal transfer methods in both directions throw, so no file content can be moved
    // through this protocol.
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public AbstractFile uploadFileToFileInternal(final URL pLocalFile, final URL pRemoteFile)
    throws AdalapiException {
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public AbstractFile createDirectory(final URL pDir) throws AdalapiException {
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public long getSize(final URL pURL) throws AdalapiException {
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public long getLastModified(final URL pURL) throws AdalapiException {
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public boolean isWriteable(final URL pURL) throws AdalapiException {
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public boolean isReadable(final URL pURL) throws AdalapiException {
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public void deleteFile(final URL pUrl) throws AdalapiException {
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public void deleteDirectory(final URL pUrl) throws AdalapiException {
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

  @Override
  public boolean isUTF8Supported() {
    // Throws instead of returning false, so even this capability query fails and cannot be used to
    // probe the protocol.
    throw new UnsupportedOperationException("Protocol is deprecated and not longer supported.");
  }

}
