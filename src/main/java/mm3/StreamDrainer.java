/*
 * Empties one process stream on its own thread so the child process is not held up writing to it,
 * and closes the stream afterwards even after a read error.
 */
package mm3;

import java.io.InputStream;

final
class StreamDrainer extends Thread
{
 private InputStream  stream;
 private String       label;


 StreamDrainer(InputStream fromStream)
 {
  stream=fromStream; label=null;
 }

 //reads and discards everything until the end of the stream
 public final
 void run()
 {
  int bytesRead;
  byte[] buf=new byte[100];

   try
   {
    for(;(bytesRead=stream.read(buf, 0, 100))!=-1;)
     ;
   }
   catch(Throwable thr)
   { }

   try
   { stream.close();
   }
   catch(Throwable thr)
   { }
   stream=null;
 }

}
