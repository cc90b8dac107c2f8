package mm3;

final
class WindowsBrowserLauncher extends BrowserLauncherBase
{
 public final
 void open(String url)
 { //open through java.awt.Desktop via reflection, falling back to the "start" command
  try
  {
   Class uriClass=Class.forName("java.net.URI");

   Object    arg=url.replace('\\','/');
   Object uriObj=uriClass.getConstructor(new Class[]
    { String.class }).newInstance(new Object[]
    { arg });

   Class desktopClass=Class.forName("java.awt.Desktop");

   Object desktopObj=desktopClass.getMethod("getDesktop").invoke(null,  (Object[])null  );
    desktopClass.getDeclaredMethod("browse",new Class[]{ uriClass }).invoke(desktopObj,new Object[]{uriObj});
  }
  catch(Throwable thrown)
  { //Windows 9x/ME use command.com, the others cmd.exe with an empty window title
    // The quotes keep a path with spaces together as one argument.
    String filePath=new StringBuffer(100).append('"').append( url ).append('"').toString();
    // 0x0006 is the 9x/ME code from PlatformFlags. start reads the first quoted argument as a
    // window title, so the empty "" must come before the quoted path.
    launch(PlatformFlags.platformCode==0x0006?
     new String[]{ "command.com",          "/c", "start",         filePath                                    }
    :new String[]{     "cmd.exe",          "/c", "start",  "/i", "\"\"",                                filePath});
  }
 }
}
