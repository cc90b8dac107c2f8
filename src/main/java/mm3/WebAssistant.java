/*
 * Entry point: picks the application menu name from the arguments, sets Mac look-and-feel
 * properties, and, on Java 8 or later, runs UpdateInstaller and then builds the main application
 * class by reflection, showing a bilingual MessageWindow when either step fails. On older or
 * unreadable Java versions it falls through to a window listing the JVM's vendor, name and
 * version.
 */
package mm3;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Properties;

public
class WebAssistant
{
 private
 WebAssistant()
 {
 }


 public
 static
 void main(String[] args)
 {
 try{

  String title="MM3-WebAssistant";
  if(args!=null)
  {
   // The array is sorted before binarySearch, which needs sorted input; any argument matching one
   // of these names switches the title.
   String[] uti={"convert","indexer","mirror","update","utility"};
   Arrays.sort(uti);
   for(int i=args.length; i-->0;)
   {
    if(Arrays.binarySearch(uti,args[i])>=0)
    { title="MM3-Utility"; break; }
   }
  }
  System.setProperty("com.apple.mrj.application.apple.menu.about.name",title);
  System.setProperty("apple.laf.useScreenMenuBar","true");
  System.setProperty("apple.awt.brushMetalLook","true"); 

  //--
  String str=System.getProperty("java.specification.version");
  if(str!=null)
  {
   // E.g. "1.8" gives major 1, minor 8 and passes; "11" has no dot, gives major 11 and passes;
   // "1.7" fails. A non-numeric part throws NumberFormatException, which the outer catch turns
   // into the version message.
   int major,minor=0, ndx=str.indexOf('.');
   if(ndx!=-1)
   {
    major=Integer.parseInt(str.substring(0,ndx));
    minor=Integer.parseInt(str.substring(ndx+1));
   }
   else
   { major=Integer.parseInt(str); }

   if(major>1 || major==1 && minor>=8)
   {
   // An update failure shows a window but does not stop startup: the main class is still loaded
   // below.
   try{
    new UpdateInstaller();
   }
   catch(Throwable thrown)
   {
     // Exit code 130 goes to ExitOnCloseListener, so closing this window ends the JVM with 130.
     new MessageWindow(130, new String[]{
     "\r\n"+"MM3-WebAssistant - couldn't be updated."+
     "\r\n"+"\r\n"+"\r\n"+"Please download the MM3-WebAssistant newly."+
     "\r\n"+"\r\n"+"Save the folder config before!"+
     "\r\n"+"\r\n"+"Copy this folder back after the installation."+
     "\r\n"+"The previous settings are then used.",
     "\r\n"+
     "MM3-WebAssistant konnte nicht aktualisiert werden."+
     "\r\n"+"\r\n"+"\r\n"+"Bitte laden Sie den MM3-WebAssistant neu."+
     "\r\n"+"\r\n"+"Sichern Sie zuvor den Ordner config !"+
     "\r\n"+"\r\n"+"Nach der Installation kopieren Sie diesen Ordner wieder zurück."+
     "\r\n"+"Die bisherigen Einstellungen werden dann genutzt."
                                                   });
   }
   //--

   try{

    // The main class is looked up by name and must have a public constructor taking String[]; args
    // is wrapped in an Object[] so it arrives as that one argument rather than spread as varargs.
    Class mainClass=Class.forName("de.mm3.ProxyOfflineBrowser");

    Constructor con=mainClass.getConstructor(String[].class);
    con.newInstance(new Object[]{args});

   }
   catch(Throwable thrown)
   { thrown.printStackTrace();
     new MessageWindow(130, new String[]{
     "\r\n"+"MM3-WebAssistant - couldn't be started."+
     "\r\n"+"\r\n"+"\r\n"+"You most likely have changed the presupposed structure."+
     "\r\n"+"\r\n"+"Please download the MM3-WebAssistant newly."+
     "\r\n"+"\r\n"+"Save the folder config before!"+
     "\r\n"+"\r\n"+"Copy this folder back after the installation."+
     "\r\n"+"The previous settings are then used.",
     "\r\n"+
     "MM3-WebAssistant konnte nicht gestartet werden."+
     "\r\n"+"\r\n"+"\r\n"+"Voraussichtlich haben Sie die vorausgesetzte Struktur verändert."+
     "\r\n"+"\r\n"+"Bitte laden Sie den MM3-WebAssistant neu."+
     "\r\n"+"\r\n"+"Sichern Sie zuvor den Ordner config!"+
     "\r\n"+"\r\n"+"Nach der Installation kopieren Sie diesen Ordner wieder zurück."+
     "\r\n"+"Die bisherigen Einstellungen werden dann genutzt."
                                                   });
   }
   // Returning here leaves the version window below for the cases that fall through: a null
   // property, a version below 1.8, or a failure parsing it.
   return;
   }
  }
 }
 catch(Throwable thrown)
 { }
  //-- the Java version is too old or could not be determined
  StringBuffer ver=new StringBuffer(100);
  Properties p=System.getProperties();
  if(p!=null)
  {
   // The VM vendor is preferred, with java.vendor used when it is missing or blank; each value
   // found is trimmed and put on its own line.
   String s=p.getProperty("java.vm.vendor");
   if(s==null || s.trim().length()==0)
   { s=p.getProperty("java.vendor"); }
   if(s!=null) { ver.append(s.trim()).append("\r\n"); }

   s=p.getProperty("java.vm.name");
   if(s!=null) { ver.append(s.trim()).append("\r\n"); }

   s=p.getProperty("java.version");
   if(s!=null) { ver.append("Version: ").append(s.trim()); }
  }
  //--
  String text=
"\r\n"+
"MM3-WebAssistant - Proxy Offline Browser needs the"+
"\r\n"+"Java of the version 8 or higher."+
"\r\n"+"\r\n"+
"However, the following version was used:"+"\r\n"+
ver.toString()+"\r\n"+"\r\n"+
"This can have the following reason:"+
"\r\n"+"- The needed version isn't available."+
"\r\n"+"   Please, install these."+
"\r\n"+
"\r\n"+"   You can download a free version with the link:"+
"\r\n"+"   https://webassistant.example/com/professional/DownloadJava.html"+
"\r\n"+
"\r\n"+"- The needed version isn't defined as default."+
"\r\n"+"   Please define the environment variable in the batch-file"+
"\r\n"+"   MM3-WebAssistant.bat or MM3-WebAssistant.sh"+
"\r\n"+"   and use the batch file."
;
  //--
  StringBuffer ver8=new StringBuffer(1000);
  // MessageWindow shows index 0 unless the user's language is German, so the English text goes
  // first; exit code 1 ends the JVM when the window closes.
  ver8.append(
"\r\n"+
"MM3-WebAssistant - Proxy Offline Browser benötigt"+
"\r\n"+"Java der Version 8 oder höher."+
"\r\n"+"\r\n"+
"Es wurde aber folgende Version verwendet:"+"\r\n"+
ver.toString()+"\r\n"+"\r\n"+
"Dies kann folgenden Grund haben:"+
"\r\n"+"- Die benötigte Version ist nicht vorhanden: "+
"\r\n"+"   Bitte installieren Sie diese."+
"\r\n"+
"\r\n"+"   Kostenlose Bezugsmöglichkeiten finden Sie unter:"+
"\r\n"+"   https://webassistant.example/de/professional/DownloadJava.html"+
"\r\n"+
"\r\n"+"- Die benötigte Version ist nicht als Standard definiert."+
"\r\n"+"   Bitte passen Sie die Skript-Datei"+
"\r\n"+"   MM3-WebAssistant.bat oder MM3-WebAssistant.sh"+
"\r\n"+"   an und benutzen diese."
);
  //--
  new MessageWindow(1, new String[]{text,ver8.toString()});
 }

}
