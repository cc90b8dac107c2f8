/*
 * Probes once, on a background thread, for installed browser commands by running "which" and
 * reading its output, then stores the result in DesktopBrowserLauncher.browserIndex, which that
 * launcher's command fallback reads.
 */
package mm3;

import java.io.InputStream;
import java.io.OutputStream;

final
class BrowserDetector extends Thread
{

 BrowserDetector()
 {
  super("");
 }


 //asks "which" whether the command is installed
 private static boolean commandExists(String name)
 {
  boolean exists=false;

  try
  { Process proc=Runtime.getRuntime().exec(new String[]{"which", name});

    try
    {
     OutputStream stream=proc.getOutputStream();
     if (stream!=null)
     { stream.flush();
       stream.close();
     }
    }
    catch(Throwable thr)
    { }

    try
    {
     InputStream stream=proc.getInputStream();
     if (stream!=null)
     { //any printable output counts as a found path
       int read=0;
       for(;(read=stream.read())!=-1;)
       {
        // Only a byte above the space character counts, so output made only of whitespace, such as
        // a bare newline, leaves exists false.
        if (read>' ')
        { exists=true; break; }
       }
       stream.close();
     }
    }
    catch(Throwable thr)
    { }

    try
    {
     InputStream stream=proc.getErrorStream();
     if (stream!= null)
     {
      stream.close();
     }
    }
    catch(Throwable thr)
    { }

   try
   { proc.waitFor();
     proc.exitValue();
   }
   catch(Throwable thrown)
   { }

  }
  catch(Throwable thrown)
  { }

  return exists;
 }


 public final
 void run()
 {
  // Checks stop at the first command found, setting 1, 2 or 3; when none is found the index
  // becomes 4, which the launcher's switch handles in its default case.
  if(      commandExists("firefox" ))
        DesktopBrowserLauncher.browserIndex=1;
  else if( commandExists("mozilla" ))
        DesktopBrowserLauncher.browserIndex=2;
  else if( commandExists("konqueror" ))
        DesktopBrowserLauncher.browserIndex=3;
  else  DesktopBrowserLauncher.browserIndex=4;
 }

}
