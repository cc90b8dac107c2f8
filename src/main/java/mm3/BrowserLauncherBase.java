/*
 * Defines the open contract for platform launchers; launch runs a command on a new CommandRunner
 * thread and returns at once.
 */
package mm3;

abstract
class BrowserLauncherBase
{
 abstract
 void open(String url);

 void launch(String[] command)
 {
  CommandRunner runcmd=new CommandRunner(command);
  runcmd.start();
 }

}
