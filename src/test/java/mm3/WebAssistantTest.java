/*
 * Runs WebAssistant.main and checks the MessageWindow it shows, both when the main program cannot
 * start and when the Java specification version is too old or missing. After each test, the
 * changed property is restored and every frame is disposed, so no window carries into the next
 * test.
 */
package mm3;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.TextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Jobs 3 and 4: the unit-test class path holds no main program.
public class WebAssistantTest
{
 /**
  * JUnit creates a new instance for each test, so this holds the value from before the test
  * changed it.
  */
 private final String specVersion=System.getProperty("java.specification.version");

 @Before
 public void english()
 {
  System.setProperty("user.language", "en");
 }

 @After
 public void disposeWindows()
 {
  System.setProperty("java.specification.version", specVersion);
  for(Frame frame : Frame.getFrames())
   frame.dispose();
 }

 @Test
 public void failedStartShowsCouldNotBeStarted()
 {
  WebAssistant.main(new String[]{"mirror"});
  assertTrue(shownText().contains("MM3-WebAssistant - couldn't be started."));
 }

 @Test
 public void tooOldOrUnreadableJavaShowsTheVersionUsed()
 {
  // "1.7" is below the required version 8.
  System.setProperty("java.specification.version", "1.7");
  WebAssistant.main(new String[0]);
  assertTrue(shownText().contains("Version: " + System.getProperty("java.version")));
  // Disposing here leaves only the second window for shownText to find.
  disposeWindows();

  System.clearProperty("java.specification.version");
  WebAssistant.main(new String[0]);
  assertTrue(shownText().contains("needs the\r\nJava of the version 8 or higher."));
 }

 /** The text of the one MessageWindow on screen. */
 private static String shownText()
 {
  // Index 1 is the text area, the same order MessageWindowTest relies on.
  for(Frame frame : Frame.getFrames())
   if(frame instanceof MessageWindow && frame.isShowing())
    return ((TextArea)frame.getComponent(1)).getText();
  throw new AssertionError("no message window shown");
 }
}
