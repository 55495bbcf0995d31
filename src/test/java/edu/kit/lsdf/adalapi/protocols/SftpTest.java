/*
 * Checks that creating an Sftp fails at once with UnsupportedOperationException, even for a
 * well-formed sftp URL and an empty configuration.
 */
package edu.kit.lsdf.adalapi.protocols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.URL;

import org.apache.commons.configuration.BaseConfiguration;
import org.junit.Test;

/**
 * Tests that the deprecated SFTP protocol refuses to be created.
 */
public class SftpTest {

  @Test
  public void creationThrowsUnsupportedOperation() throws Exception {
    final URL url = new URL("sftp://host/dir");
    UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
      () -> new Sftp(url, new BaseConfiguration()));
    // The exact text is compared, so rewording the message breaks this test.
    assertEquals("Protocol is deprecated and not longer supported.", e.getMessage());
  }

}
