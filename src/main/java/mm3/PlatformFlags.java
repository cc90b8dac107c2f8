/*
 * Computes a platform bit code from os.name once at class load and derives isWindows and isMac
 * from its bits.
 */
package mm3;

//platform bit flags derived from os.name: 0x0002 Windows, 0x0020 Mac

public
final
class PlatformFlags
{

 public static
 int platformCode=0;

 public static final
 boolean isWindows;  //all Windows, also including ME/98/95
 public static final
 boolean isMac;

 static
 {
  String nm=System.getProperty("os.name","").toLowerCase();
  if(nm.startsWith("windows"))
  {
   // Both Windows values carry bit 0x0002; names containing "9" or "me" get 0x0006, the others
   // 0x000A.
   platformCode=nm.indexOf("9")==-1 && nm.indexOf("me")==-1? 0x000A:0x0006;
  }
  else
  if(nm.startsWith("mac os"))
  {
   // A missing or unparsable mrj.version falls to the catch, which still sets the Mac bit; a
   // version below 2 leaves the code 0.
   try    { double version=Double.valueOf(System.getProperty("mrj.version").substring(0,3)).doubleValue();
            if (version>=3)
            { platformCode=0x0200|0x0020; }
            else
            if(version==2)
            { platformCode=0x0040|0x0020; }
            else
            if(version>=2.1 && version<3)
            { platformCode=0x00A0|0x0020; }
          }
   catch(Exception exc)
   { platformCode=0x0200|0x0020; }
  }
  else
  {
   platformCode=0x0010;
  }

  isWindows=(platformCode & 0x0002)==0x0002;
  isMac=    (platformCode & 0x0020)==0x0020;
 }

}
