/*
 * Exercises the Local protocol on real files in a JUnit temporary folder. Each test builds files
 * with write, hands their file URLs from url to the protocol, and checks the outcome by reading
 * files back or by asking java.io.File. A fresh folder and protocol are set up before every test.
 * Copies are checked in both directions, since downloads and uploads both land on the local disk
 * here.
 */
package edu.kit.lsdf.adalapi.protocols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import edu.kit.lsdf.adalapi.AbstractFile;
import edu.kit.lsdf.adalapi.exception.AdalapiException;
import edu.kit.lsdf.adalapi.exception.AdalapiIOException;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.commons.configuration.BaseConfiguration;
import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of the local protocol on files in a temporary folder.
 */
public class LocalTest {

  /**
   * JUnit creates a new root before each test and deletes it afterwards, so names such as f.txt
   * can repeat across tests.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private Local local;

  @Before
  public void setUp() throws Exception {
    // The AccessProtocol constructor runs configure and then initializeProtocol, so an
    // initialization failure fails every test here.
    local = new Local(url(folder.getRoot()), new BaseConfiguration());
  }

  private static URL url(final File pFile) throws IOException {
    // File.toURI appends a '/' only when the path is an existing directory, so url(sub) ends in
    // '/' while url of a missing path does not; expected URLs below depend on this.
    return pFile.toURI().toURL();
  }

  private File write(final File pFile, final String pContent) throws IOException {
    // Commons IO creates missing parent directories, so write(new File(source, "sub/g.txt"), ...)
    // also creates sub.
    FileUtils.writeStringToFile(pFile, pContent, StandardCharsets.UTF_8);
    return pFile;
  }

  private static String read(final File pFile) throws IOException {
    return FileUtils.readFileToString(pFile, StandardCharsets.UTF_8);
  }

  @Test
  public void copiesDirectoryContentsIntoExistingDirectory() throws Exception {
    File source = folder.newFolder("source");
    write(new File(source, "f.txt"), "f");
    write(new File(source, "sub/g.txt"), "g");

    File downloaded = folder.newFolder("downloaded");
    // For the entry sub, getName yields "sub" despite the trailing '/', so the copy goes to
    // downloaded/sub, which the recursion creates before descending.
    local.downloadDirectoryToDirectory(url(source), url(downloaded));
    assertEquals("f", read(new File(downloaded, "f.txt")));
    assertEquals("g", read(new File(downloaded, "sub/g.txt")));

    File uploaded = folder.newFolder("uploaded");
    AbstractFile handle = local.uploadDirectoryToDirectory(url(source), url(uploaded));
    // The returned handle wraps exactly the target URL that was passed, trailing '/' included.
    assertEquals(url(uploaded), handle.getUrl());
    assertEquals("g", read(new File(uploaded, "sub/g.txt")));
  }

  @Test
  public void copiesFileToFile() throws Exception {
    File source = write(folder.newFile("source.txt"), "data");
    File downloaded = new File(folder.getRoot(), "downloaded.txt");
    local.downloadFileToFile(new AbstractFile(url(source)), new AbstractFile(url(downloaded)));
    assertEquals("data", read(downloaded));

    File uploaded = new File(folder.getRoot(), "uploaded.txt");
    // The returned handle must carry the target URL unchanged.
    assertEquals(url(uploaded), local.uploadFileToFileInternal(url(source), url(uploaded)).getUrl());
    assertEquals("data", read(uploaded));
  }

  @Test
  public void copiesFileIntoDirectoryUnderItsName() throws Exception {
    File source = write(folder.newFile("f.txt"), "data");
    File downloaded = folder.newFolder("downloaded");
    local.downloadFileToDirectory(url(source), url(downloaded));
    assertEquals("data", read(new File(downloaded, "f.txt")));

    File uploaded = folder.newFolder("uploaded");
    AbstractFile handle = local.uploadFileToDirectory(url(source), url(uploaded));
    // URLCreator strips the trailing '/' of file:/…/uploaded/ and appends f.txt, giving
    // file:/…/uploaded/f.txt, which matches url of the now existing plain file.
    assertEquals(url(new File(uploaded, "f.txt")), handle.getUrl());
    assertTrue(local.exists(handle.getUrl()));
  }

  @Test
  public void queriesPath() throws Exception {
    File file = write(folder.newFile("f.txt"), "12345");
    // 1500000000000 is a multiple of 1000, so file systems that store whole seconds keep it
    // exactly; the assert makes a failed set show up here rather than at the later comparison.
    assertTrue(file.setLastModified(1500000000000L));
    URL missing = url(new File(folder.getRoot(), "missing"));

    assertTrue(local.exists(url(file)));
    assertFalse(local.exists(missing));
    assertTrue(local.isDirectory(url(folder.getRoot())));
    assertFalse(local.isDirectory(url(file)));
    // "12345" is 5 bytes in UTF-8.
    assertEquals(5, local.getSize(url(file)));
    assertEquals(1500000000000L, local.getLastModified(url(file)));
    assertTrue(local.isReadable(url(file)));
    assertTrue(local.isWriteable(url(file)));
    // For a missing path, isReadable and isWriteable answer false instead of throwing.
    assertFalse(local.isReadable(missing));
    assertFalse(local.isWriteable(missing));
  }

  @Test
  public void listsDirectory() throws Exception {
    File file = folder.newFile("f.txt");
    File sub = folder.newFolder("sub");
    HashSet<URL> expected = new HashSet<URL>(Arrays.asList(url(file), url(sub)));

    // Sets are compared because list order is not fixed; url(sub) ends in '/', so listed directory
    // URLs must end in '/' as well.
    assertEquals(expected, new HashSet<URL>(local.list(url(folder.getRoot()))));
    HashSet<URL> listed = new HashSet<URL>();
    for (AbstractFile entry : local.list(new AbstractFile(url(folder.getRoot())))) {
      listed.add(entry.getUrl());
    }
    assertEquals(expected, listed);
  }

  @Test
  public void createsDirectoryWithMissingParents() throws Exception {
    // None of a, b or c exists yet.
    File directory = new File(folder.getRoot(), "a/b/c");
    local.createDirectory(url(directory));
    assertTrue(directory.isDirectory());
  }

  @Test
  public void deletesFileAndDirectoryWithContents() throws Exception {
    File file = folder.newFile("f.txt");
    local.deleteFile(url(file));
    assertFalse(file.exists());

    File directory = folder.newFolder("dir");
    // The directory is non-empty and nested, so deleteDirectory must remove it recursively.
    write(new File(directory, "sub/g.txt"), "g");
    local.deleteDirectory(url(directory));
    assertFalse(directory.exists());
  }

  @Test
  public void failsOnMissingTargetsPlainFilesAndBadUrls() throws Exception {
    final URL file = url(write(folder.newFile("f.txt"), "data"));
    final URL missingDir = url(new File(folder.getRoot(), "missing"));
    final URL inMissingDir = url(new File(folder.getRoot(), "missing/f.txt"));

    // The root holds only f.txt, so the recursion reaches downloadFileToDirectory with the missing
    // target, and that copy must fail.
    assertThrows(AdalapiIOException.class,
      () -> local.downloadDirectoryToDirectory(url(folder.getRoot()), missingDir));
    assertThrows(AdalapiIOException.class, () -> local.downloadFileToDirectory(file, missingDir));
    assertThrows(AdalapiIOException.class, () -> local.downloadFileToFile(new AbstractFile(file),
      new AbstractFile(inMissingDir)));
    // Listing a plain file fails; AdalapiException accepts any subclass.
    assertThrows(AdalapiException.class, () -> local.list(file));
    assertThrows(AdalapiIOException.class, () -> local.deleteFile(missingDir));
    // java.net.URL accepts the unescaped space, but the string is not a valid URI; exists must
    // reject it instead of answering false.
    assertThrows(AdalapiException.class, () -> local.exists(new URL("file:/tmp/a b")));
  }

}
