/*
 * Builds update jars next to the compiled classes, constructs UpdateInstaller, and checks which
 * files end up where. The jar helper stores each entry's own name as its content, so a file's
 * content shows which entry it came from. A Version manifest attribute on the installed library
 * and on the update decides whether the update is applied. Because the tests write into the real
 * classes folder, the After method deletes everything they may have placed there.
 */
package mm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.After;
import org.junit.Test;

// Job 2: the install folder is the classes folder, as findProgramDirectory finds it in tests.
public class UpdateInstallerTest
{
 /**
  * WebAssistant.class sits in mm3, so two getParentFile calls give the classes root; going through
  * a URI only works while the class is loaded from a directory with a file: URL.
  */
 private final File dir=new File(URI.create(WebAssistant.class.getResource("/mm3/WebAssistant.class").toString()))
  .getParentFile().getParentFile();
 private final File update=new File(dir, "lib/MM3-WebAssistantUpdate.jar");
 /**
  * The folder name contains a space, which becomes %20 in its URL form; the test using it checks
  * that the update is still found there.
  */
 private final File install=new File(dir.getParentFile(), "install folder");

 @After
 public void removeInstalledFiles()
 {
  for(String name : new String[]{"lib", "documentation", "config", "a.txt", "MM3-WebAssistant.jar"})
   delete(new File(dir, name));
  delete(install);
 }

 @Test
 public void newerUpdateIsApplied() throws Exception
 {
  write(new File(dir, "config/keep.txt"), "old");
  jar(new File(dir, "lib/MM3-WebAssistantLib.jar"), "2020.01.01");
  // The expected results: program/ is stripped, documentation/ is kept, an onlyNew/program/ file
  // is copied only when it is missing (so keep.txt stays "old"), and the ../ entry must not land
  // outside dir.
  jar(update, "2030.01.01", "program/a.txt", "documentation/d.txt", "onlyNew/program/config/keep.txt",
   "onlyNew/program/config/new.txt", "program/../escaped.txt");

  // Constructing the installer is all it takes to run the update.
  new UpdateInstaller();

  assertEquals("program/a.txt", read(new File(dir, "a.txt")));
  assertEquals("documentation/d.txt", read(new File(dir, "documentation/d.txt")));
  assertEquals("old", read(new File(dir, "config/keep.txt")));
  assertEquals("onlyNew/program/config/new.txt", read(new File(dir, "config/new.txt")));
  assertFalse(new File(dir.getParentFile(), "escaped.txt").exists());
  assertFalse(update.exists());
 }

 @Test
 public void updateNotNewerIsRemovedUnapplied() throws Exception
 {
  // Equal versions count as not newer, so nothing is copied, yet the update jar is still removed.
  jar(new File(dir, "lib/MM3-WebAssistantLib.jar"), "2030.01.01");
  jar(update, "2030.01.01", "program/a.txt");
  new UpdateInstaller();
  assertFalse(new File(dir, "a.txt").exists());
  assertFalse(update.exists());

  // without an installed library, an update must still be newer than 2018-06-24
  delete(new File(dir, "lib"));
  jar(update, "2018.06.23", "program/a.txt");
  new UpdateInstaller();
  assertFalse(new File(dir, "a.txt").exists());
  assertFalse(update.exists());
 }

 @Test
 public void updateIsFoundInAFolderWithASpace() throws Exception
 {
  new File(install, "mm3").mkdirs();
  for(String name : new String[]{"mm3/WebAssistant.class", "mm3/UpdateInstaller.class"})
   Files.copy(new File(dir, name).toPath(), new File(install, name).toPath());
  jar(new File(install, "lib/MM3-WebAssistantUpdate.jar"), "2030.01.01", "program/a.txt");
  // The null-parent loader takes UpdateInstaller from the copied classes, so the installer locates
  // the spaced folder instead of dir; newInstance runs its constructor.
  new URLClassLoader(new URL[]{install.toURI().toURL()}, null).loadClass("mm3.UpdateInstaller").newInstance();
  assertEquals("program/a.txt", read(new File(install, "a.txt")));
 }

 @Test(expected=IOException.class)
 public void unwritableLauncherJarFailsTheUpdate() throws Exception
 {
  // A directory with the launcher jar's name cannot be replaced by a file, so copying that entry
  // fails and the IOException reaches the test.
  assertTrue(new File(dir, "MM3-WebAssistant.jar").mkdir());
  jar(update, "2030.01.01", "program/MM3-WebAssistant.jar");
  new UpdateInstaller();
 }

 /** Each entry holds its own name as content. */
 static void jar(File file, String version, String... entries) throws IOException
 {
  file.getParentFile().mkdirs();
  Manifest manifest=new Manifest();
  manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
  // The installer compares this Version value, written as dotted year, month and day.
  manifest.getMainAttributes().putValue("Version", version);
  try(JarOutputStream out=new JarOutputStream(new FileOutputStream(file), manifest))
  {
   for(String name : entries)
   {
    out.putNextEntry(new JarEntry(name));
    out.write(name.getBytes("UTF-8"));
   }
  }
 }

 private static void write(File file, String text) throws IOException
 {
  file.getParentFile().mkdirs();
  Files.write(file.toPath(), text.getBytes("UTF-8"));
 }

 private static String read(File file) throws IOException
 {
  return new String(Files.readAllBytes(file.toPath()), "UTF-8");
 }

 private static void delete(File file)
 {
  // listFiles returns null for plain files and missing paths, which ends the recursion; failed
  // deletes are ignored.
  File[] children=file.listFiles();
  if(children!=null)
   for(File child : children)
    delete(child);
  file.delete();
 }
}
