package mm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Scanner;

import org.junit.Test;

// Job 1: the packaged launcher, started as a user starts it, hands all arguments to the main program.
public class StartIT
{
 @Test
 public void builtJarStartsMainProgramWithArguments() throws Exception
 {
  String java=new File(System.getProperty("java.home"), "bin/java").getPath();
  // The path is relative to the working directory, so the jar must already be built there.
  Process proc=new ProcessBuilder(java, "-jar", "target/MM3-WebAssistant.jar", "convert", "first", "second")
   .redirectErrorStream(true).start();
  // The whole output is read as one token, before waitFor, so a full pipe cannot stall the
  // process.
  String out=new Scanner(proc.getInputStream(), "UTF-8").useDelimiter("\\A").next();
  assertEquals(0, proc.waitFor());
  assertTrue(out, out.contains("ProxyOfflineBrowser started with: convert first second"));
 }
}
