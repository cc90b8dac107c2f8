/*
 * Runs one external command on its own thread: it closes the process's standard input, hands its
 * output and error streams to StreamDrainer threads, and waits for the process to end, swallowing
 * every failure.
 */
package mm3;

import java.io.InputStream;
import java.io.OutputStream;

final
class CommandRunner extends Thread
{
 private String[] command;


 CommandRunner(String[] command)
 {
  super(""); this.command=command;
 }

 public final
 void run()
 {
  try
  {
   Process proc=Runtime.getRuntime().exec(command);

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

   // Draining both streams on separate threads keeps a process that writes a lot from stalling on
   // a full pipe during the waitFor below.
   try
   {
    InputStream stream=proc.getInputStream();
    if (stream!=null)
    {
     (new StreamDrainer( stream)).start();
    }
   }
   catch(Throwable thr)
   { }
   try
   {
    InputStream stream=proc.getErrorStream();
    if (stream!= null)
    {
     (new StreamDrainer( stream)).start();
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
 }

}
