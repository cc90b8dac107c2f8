/*
 * Opens a URL on systems other than Windows and Mac, first through java.awt.Desktop looked up by
 * reflection and, when any step of that throws, through a command chosen by browserIndex.
 */
package mm3;

final
class DesktopBrowserLauncher extends BrowserLauncherBase
{
 /**
  * Set by the BrowserDetector thread started below; it stays -1 until that thread finishes, and -1
  * falls into the default case of open's switch.
  */
 static
 int browserIndex=-1;


 public final
 void open(String url)
 {
  //open through java.awt.Desktop via reflection, falling back to a browser command
  try
  {
   Class uriClass=Class.forName("java.net.URI");

   Object    arg=url;
   Object uriObj=uriClass.getConstructor(new Class[]
    { String.class }).newInstance(new Object[]
    { arg });

   Class desktopClass=Class.forName("java.awt.Desktop");

   Object desktopObj=desktopClass.getMethod("getDesktop").invoke(null,  (Object[])null  );
   System.out.println("Desktop.getDesktop.browse(URI)");
   desktopClass.getDeclaredMethod("browse",new Class[]{ uriClass }).invoke(desktopObj,new Object[]{uriObj});
  }
  catch(Throwable thrown)
  {
    switch(browserIndex)
    {  case 1: launch(new String[] { "firefox", url } ); break;
       case 2: launch(new String[] { "mozilla", url } ); break;
       case 3: launch(new String[] { "konqueror",url}); break;
    // The default case passes the URL wrapped as 'openURL(url)' after a -remote flag.
    default  : launch(new String[] { "netscape","-remote",
                          new StringBuffer(200).append("'openURL("
                              ).append(url).append(")'"
                                      ).toString()      } );
        break;
    }
  }
 }

 //detect an installed browser in the background
 static
 {
  ( new BrowserDetector()
  ).start();
 }

}
