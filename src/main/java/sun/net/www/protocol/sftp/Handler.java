/*
 * Stream handler whose openConnection wraps each URL it is given in a new SftpConnection. It opens
 * no network link itself.
 */
package sun.net.www.protocol.sftp;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

  @Override
  protected final URLConnection openConnection(final URL u) throws IOException {
    return new SftpConnection(u);
  }

}
