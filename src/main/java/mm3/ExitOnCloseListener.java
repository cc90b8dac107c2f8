/*
 * Ends the JVM with the exit code given at construction as soon as the user asks to close the
 * window this listener is attached to.
 */
package mm3;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final
class ExitOnCloseListener extends WindowAdapter
{
 private int exitCode;

 ExitOnCloseListener(int termCode)
 {
  super();
  exitCode=termCode;
 }

 public final
 void windowClosing(WindowEvent we)
 {
  System.exit(exitCode);
 }

}
