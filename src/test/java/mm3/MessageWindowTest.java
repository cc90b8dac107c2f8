/*
 * Checks that a MessageWindow built from an English and a German text starts in English when
 * user.language is en. It then checks that the language button swaps the text and both button
 * labels to German. Last, it clicks the homepage button and reads back the address that the
 * browser command wrote to the file named by the BROWSER_RECORD environment variable.
 */
package mm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

// Jobs 5 and 6: the stand-in firefox in stubs/bin, on the test PATH, records the address it gets.
public class MessageWindowTest
{
 @Test
 public void languageButtonSwitchesAndHomepageButtonOpensBrowser() throws Exception
 {
  System.setProperty("user.language", "en");
  MessageWindow window=new MessageWindow(0, new String[]{"english text", "deutscher Text"});
  try
  {
   // Components are reached by index, so the test relies on the window adding the homepage button,
   // the text area and the language button in that order.
   Button open=(Button)window.getComponent(0);
   TextArea text=(TextArea)window.getComponent(1);
   Button toggle=(Button)window.getComponent(2);
   assertEquals("english text", text.getText());
   assertEquals("Homepage https://webassistant.example/com", open.getLabel());
   assertEquals("German (Deutsch)", toggle.getLabel());

   window.actionPerformed(new ActionEvent(toggle, ActionEvent.ACTION_PERFORMED, ""));
   assertEquals("deutscher Text", text.getText());
   assertEquals("Homepage https://webassistant.example/de", open.getLabel());
   assertEquals("Englisch (English)", toggle.getLabel());

   File record=new File(System.getenv("BROWSER_RECORD"));
   // Deleting the record first means any file that appears later was written by this click.
   record.delete();
   // the browser command is looked for in the background; until then netscape is used
   long end=System.currentTimeMillis() + 10000;
   // One ten-second deadline bounds both waits, so a command that is never found or never writes
   // makes the test fail rather than hang.
   while(DesktopBrowserLauncher.browserIndex==-1 && System.currentTimeMillis()<end)
    Thread.sleep(50);
   window.actionPerformed(new ActionEvent(open, ActionEvent.ACTION_PERFORMED, ""));
   while(!record.isFile() && System.currentTimeMillis()<end)
    Thread.sleep(50);
   // The file can exist before the command has finished writing it, so a short pause comes before
   // reading it.
   Thread.sleep(200);
   assertEquals("https://webassistant.example/de\n", new String(Files.readAllBytes(record.toPath()), "UTF-8"));
  }
  finally
  {
   window.dispose();
  }
 }
}
