/*
 * Chooses one platform launcher when the class is first loaded, checking Windows first, then Mac,
 * else the desktop one, and routes every open call to it.
 */
package mm3;

public final
class BrowserLauncher
{
 private static
 BrowserLauncherBase launcher;

 static
 {
  if     (PlatformFlags.isWindows)     launcher=new    WindowsBrowserLauncher();
  else if(PlatformFlags.isMac)         launcher=new        MacBrowserLauncher();
  else                                 launcher=new    DesktopBrowserLauncher();
 }

 public static
 void open(String url)
 {
  launcher.open(url);
 }

}
