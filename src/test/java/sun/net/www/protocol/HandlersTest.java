/*
 * Checks that each of four schemes unknown to the JDK opens a project connection class that keeps
 * its URL and refuses to connect.
 */
package sun.net.www.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.net.URL;
import java.net.URLConnection;

import org.junit.Test;

import sun.net.www.protocol.gsiftp.GsiFtpConnection;
import sun.net.www.protocol.hdfs.HdfsConnection;
import sun.net.www.protocol.sftp.SftpConnection;
import sun.net.www.protocol.test.TestConnection;

/**
 * Tests that java.net.URL finds the project's handlers through java.protocol.handler.pkgs.
 */
public class HandlersTest {

  @Test
  public void opensUnconnectedProjectConnections() throws Exception {
    Object[][] cases = { { "hdfs://namenode/data", HdfsConnection.class },
        { "sftp://host/dir", SftpConnection.class },
        { "gsiftp://host/dir", GsiFtpConnection.class },
        { "test://host/dir", TestConnection.class } };
    for (Object[] c : cases) {
      // Without a handler for the scheme, this constructor throws MalformedURLException.
      URL url = new URL((String) c[0]);
      final URLConnection connection = url.openConnection();
      assertEquals(c[1], connection.getClass());
      // Identity is checked: the connection must hold the very URL instance it was opened from.
      assertSame(url, connection.getURL());
      // None of these connections supports connect.
      assertThrows(UnsupportedOperationException.class, () -> connection.connect());
    }
  }

}
