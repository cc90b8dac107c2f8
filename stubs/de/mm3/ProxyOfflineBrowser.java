// Stand-in for the main program, which is not part of these sources: it only reports the
// arguments that the launcher handed to it.
package de.mm3;

public
class ProxyOfflineBrowser
{
 public
 ProxyOfflineBrowser(String[] args)
 {
  StringBuffer buf=new StringBuffer("ProxyOfflineBrowser started with:");
  for(int i=0; i<args.length; i++)
  { buf.append(' ').append(args[i]); }
  System.out.println(buf.toString());
 }

}
