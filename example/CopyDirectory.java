import edu.kit.lsdf.adalapi.AbstractFile;
import edu.kit.lsdf.adalapi.protocols.Local;

import java.io.File;
import java.net.URL;

import org.apache.commons.configuration.BaseConfiguration;

/**
 * Example: copies the contents of SOURCE_DIR into TARGET_DIR, which is created if missing, with
 * the local protocol, then lists TARGET_DIR.
 */
public class CopyDirectory {

  /**
   * Runs the example.
   * 
   * @param pArgs
   *          SOURCE_DIR TARGET_DIR
   * @throws Exception
   *           The copy failed, e.g. because SOURCE_DIR does not exist.
   */
  public static void main(final String[] pArgs) throws Exception {
    if (pArgs.length != 2) {
      System.err.println("Usage: CopyDirectory SOURCE_DIR TARGET_DIR");
      System.exit(2);
    }
    URL source = new File(pArgs[0]).toURI().toURL();
    URL target = new File(pArgs[1]).toURI().toURL();
    Local local = new Local(target, new BaseConfiguration());
    local.createDirectory(target);
    local.downloadDirectoryToDirectory(source, target);
    for (AbstractFile entry : local.list(new AbstractFile(target))) {
      URL url = entry.getUrl();
      System.out.println(url + " directory=" + local.isDirectory(url) + " size="
        + local.getSize(url));
    }
  }

}
