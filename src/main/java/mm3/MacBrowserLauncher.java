/*
 * Opens URLs on Mac through MRJFileUtils.openURL, replacing each space in a file URL with %20
 * first; its launch override runs "open -a" with a local path.
 */
package mm3;

import com.apple.mrj.MRJFileUtils;

import java.io.IOException;

final
class MacBrowserLauncher extends BrowserLauncherBase
{

 final
 void launch(String[] command)
 {
  String filename=command[1];

  if(filename.startsWith("file://"))
  {
   filename=filename.substring(7);
  }

  CommandRunner runcmd=new CommandRunner(new String[]
  { "open", "-a", command[0], filename  } );
   runcmd.start();
 }

 public final
 void open(String url)
 {
  try
  {
  if(url.startsWith("file://"))
  {
   if (url.indexOf(' ')!=-1)
   {
    int len=url.length();
    StringBuffer buf=new StringBuffer(len + 3);
    for(int i=0; i<len; i++)
    {
     char ch=url.charAt(i);
     if(ch!=' ')
     { buf.append(ch); }
     else
     { buf.append("%20"); }
    }
    url=buf.toString();
   }
  }
   MRJFileUtils.openURL(url);
  }
  catch(IOException iex)
  { }
 }

}
