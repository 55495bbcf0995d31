/*
 * Connection object that the sibling Handler creates for each URL. Building one only passes the
 * URL to the URLConnection superclass and writes a debug log line.
 */
package sun.net.www.protocol.test;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestConnection extends URLConnection {

  /**
   * Static, so every instance logs through one logger named after this class.
   */
  private final static Logger LOGGER = LoggerFactory.getLogger(TestConnection.class);

  public TestConnection(final URL pUrl) {
    super(pUrl);
    LOGGER.debug("TestConnection successfully instantiated.");
  }

  @Override
  public final void connect() throws IOException {
    throw new UnsupportedOperationException("Not yet implemented.");
  }

}
