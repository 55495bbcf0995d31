/*
 * Connection object that the sibling Handler creates for each URL. The constructor only hands the
 * URL to URLConnection, which keeps it for getURL.
 */
package sun.net.www.protocol.hdfs;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class HdfsConnection extends URLConnection {

  public HdfsConnection(final URL pUrl) {
    super(pUrl);
  }

  @Override
  public final void connect() throws IOException {
    throw new UnsupportedOperationException("Not supported yet.");
  }

}
