/*
 * On construction, locates the program directory, reads the yyyy.MM.dd Version: entry from the
 * manifests of the update jar and the library jar, and unpacks the update only when it passes a
 * fixed threshold and is newer. applyUpdate maps each entry to the program or documentation
 * folder, filters targets through isWithin, and rebuilds the nested main jar through extractZip;
 * copy failures it records are rethrown to the constructor's caller.
 */
package mm3;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import lombok.SneakyThrows;

//installs lib/MM3-WebAssistantUpdate.jar when it is newer than the installed library

public final
class UpdateInstaller
{
 private static final
 SimpleDateFormat dateFormat=
  new      SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);

 public
 UpdateInstaller()
 {
  File pDir=findProgramDirectory();

  File updateJar=new File(pDir,"lib/MM3-WebAssistantUpdate.jar");
  if(updateJar.isFile())
  {
   long updateVersion=readManifestVersion(updateJar);
   // Versions at or below this fixed millisecond threshold are not installed; a missing or
   // unreadable version gives -1 and fails this test too.
   if(updateVersion > 1529791200858L)
   {
    File libJar=new File(pDir, "lib/MM3-WebAssistantLib.jar");
     long libVersion=libJar.isFile()? readManifestVersion(libJar):-1;
    if(updateVersion > libVersion)
    {
     applyUpdate(updateJar, pDir);
     System.out.println(new StringBuffer("update ").append(dateFormat.format(new Date(updateVersion))).toString());
    }
   }
   // Reached whether or not an update was applied, but skipped when applyUpdate throws, since that
   // exception leaves the constructor.
   if(!updateJar.delete())
    updateJar.deleteOnExit();
  }

 }

 private static
 boolean isWithin(File base, File target)
 {
  try
  {
   // Canonical paths resolve ".." segments, so an entry like "program/../x" is judged by where it
   // really lands.
   String b=base.getCanonicalPath();
   String t=target.getCanonicalPath();
   if(t.equals(b))
    return true;
   // Adding the separator keeps a sibling with a shared prefix out: with base /opt/app,
   // /opt/app/doc/a passes but /opt/application/a does not.
   if(!b.endsWith(File.separator))
    b=b+File.separator;
   return t.startsWith(b);
  }
  catch(IOException iox)
  { return false; }
 }

 private static
 String toPlatformPath(String path)
 {
  if(File.separatorChar=='/')
   return path;
  else
   return path.replace('/',File.separatorChar);
 }

 private
 File findProgramDirectory()
 {
  File       startDir=new File("");
  String      dirName=startDir.getAbsolutePath();
   try
   { dirName=startDir.getCanonicalPath();  }
   catch(Exception ex)
   { }
  //locate the directory holding the launcher class or its jar
  String             classFileName="/mm3/WebAssistant.class";
  String                      path=null;
  int                      slashLoc;

  URL classUrl=getClass().getResource(classFileName);
      if(classUrl!=null)
      {
       if("jar".equals(classUrl.getProtocol()))
       {
        path=classUrl.getFile();
        // For a jar URL like "file:/opt/x/app.jar!/mm3/WebAssistant.class", slashLoc first lands
        // on the '!', then on the last '/' before it, leaving "file:/opt/x/", the folder holding
        // the jar.
        if(path.endsWith("!"+classFileName))
        { if ((slashLoc=path.length() - (1+classFileName.length())) > 0)
          { if ((slashLoc=path.lastIndexOf('/',slashLoc)) > 0)
            { path=path.substring(0, slashLoc + 1); }
          }
        }
        try { classUrl=new URL(path);
        } catch(Exception exc){
        }
       }
       if( "file".equals(classUrl.getProtocol()))
       { path=classUrl.getFile();
         // URLs escape spaces and other characters; the file path needs them plain.
         try { path=classUrl.toURI().getPath(); } catch(Exception exc) { }
         // For classes loaded from a folder, cutting the class path off leaves the class root,
         // e.g. "/opt/x/classes/mm3/WebAssistant.class" gives "/opt/x/classes".
         if(path.endsWith(classFileName))
            { path=path.substring(0, path.length() - classFileName.length()); }
       }
      }
  if(path!=null)
   dirName=path;
  try
  { dirName=new File(dirName).getCanonicalPath();  }
  catch(java.io.IOException iox)
  { dirName=new File(dirName).getAbsolutePath();
  }

  int len=dirName.length();
  char lastChar=dirName.charAt(len-1);
  if(lastChar!='/' && lastChar!='\\' && lastChar!=File.separatorChar)
  { dirName=new StringBuffer(len + 1).append(dirName).append(File.separatorChar).toString(); }

  return  new File(dirName);
 }

 //copies the zip archive entry by entry into a new zip file
 private static
 void extractZip(InputStream entryIn, File outZipFile)
  throws IOException
 {
  // Each entry of the nested archive is copied with its own ZipEntry through a 32 KB buffer;
  // closing zis also closes the caller's entryIn.
  ZipInputStream              zis=new ZipInputStream(entryIn);
  ZipOutputStream             zos=new ZipOutputStream(new FileOutputStream(outZipFile));
  byte[] buffer=new byte[32768];

  ZipEntry zipEntry;
  for(;  (zipEntry=zis.getNextEntry())!=null
      ;
   )
  {
   zos.putNextEntry(zipEntry);
   int result;
   for(;(result=zis.read(buffer,0,buffer.length))!=-1;)
     zos.write(buffer,0,result);
   zos.flush();
   zos.closeEntry();
   zis.closeEntry();
  }

  zis.close();
  zos.close();
 }

 private static
 long readManifestVersion(File jarFile)
 {
  ZipFile zipFile=null;
  try{
   zipFile=new ZipFile(jarFile);
   ZipEntry entry=zipFile.getEntry("META-INF/MANIFEST.MF");
   InputStream in=zipFile.getInputStream(entry);
   ByteArrayOutputStream bos=new ByteArrayOutputStream(500);
   byte[] tmp=new byte[500];
   for( int i=in.read(tmp,0,tmp.length); i!=-1
      ; i=in.read(tmp,0,tmp.length))
    bos.write(tmp,0,i);
   in.close();
   bos.flush();
   bos.close();
   zipFile.close();
   String s=new String(bos.toByteArray(), "ISO-8859-1");
   // Splitting on CR and LF yields manifest lines; the first one starting with "Version:" wins,
   // and its value after that 8-character prefix is parsed as yyyy.MM.dd into epoch milliseconds.
   StringTokenizer st=new StringTokenizer(s,"\n\r");
   while(st.hasMoreTokens())
   {
    String tok=st.nextToken();
    if(tok.startsWith("Version:"))
    {
     tok=tok.substring(8).trim();
     java.util.Date dat=dateFormat.parse(tok);
     return dat.getTime();
    }
   }

   // No Version line gives -1, and any failure caught below, such as an unparsable date, also
   // gives -1.
   return -1;
  }
  catch(Throwable thr) //auch Error
  { try { if(zipFile!=null) zipFile.close(); } catch(IOException iox) { } }
  return -1;
 }

 @SneakyThrows
 private static
 void applyUpdate(File jarFile, File pDir)
 {
  ZipFile      zipFile=new ZipFile(jarFile);
  byte[]          tmp =new byte[32768];

  Throwable      exc=null;

  File docDir=new File(pDir,"documentation/");
       docDir.mkdirs();

  Enumeration  entries=zipFile.entries();

  while(entries.hasMoreElements())
  {
   ZipEntry entry=(ZipEntry)entries.nextElement();
   String ename=entry.toString();
   boolean onlyNew=false;
   // An optional "onlyNew/" prefix (8 characters) comes before "program/" (8) or "documentation/"
   // (14); e.g. "onlyNew/program/config/a.txt" becomes "config/a.txt" under pDir and is written
   // only if that file does not yet exist.
   if(ename.startsWith("onlyNew/"))
   { onlyNew=true;
     ename=ename.substring(8);
   }

   File       tmpFileParent=null;

   if(ename.startsWith("program/"))
   { tmpFileParent=pDir;
     ename=ename.substring(8);
   }
   else
   if(ename.startsWith("documentation/"))
   {
      tmpFileParent=docDir;
      ename=ename.substring(14);
   }

   // Entries with neither prefix keep a null parent and are ignored; entries whose target resolves
   // outside the parent are skipped.
   if(tmpFileParent!=null
      && !isWithin(tmpFileParent, new File(tmpFileParent, toPlatformPath(ename))))
   { continue;
   }

   if(tmpFileParent!=null)
   {

   if(entry.isDirectory()) //also '/' on end, e.g. Doc/Graphics/
   { (new File(tmpFileParent, toPlatformPath(ename))).mkdirs();
   }
   else
   if(ename.equals("MM3-WebAssistant.jar"))
   {
    // The main jar entry is rebuilt through extractZip and always placed in pDir, even under the
    // documentation/ prefix; a failure is recorded and the loop continues.
    try
    {
     File    tmpMain=new File(pDir, ename);

     InputStream entryIn=zipFile.getInputStream(entry);
     extractZip(entryIn,tmpMain);
    }
    catch(Throwable thr)
    { exc=thr;
    }
   }
   else
   {
    int pos=ename.lastIndexOf('/');
    if (pos!=-1)
    { String dirPart=ename.substring(0,pos+1);
      dirPart=toPlatformPath(dirPart);
      (new File(tmpFileParent, dirPart)).mkdirs();
    }

    if(ename.length()>pos+1)
    try
    {
     File outzip=new File(tmpFileParent, ename);

     if(onlyNew && !outzip.isFile() || !onlyNew)
     {
      InputStream entryIn=zipFile.getInputStream(entry);
      OutputStream fileOut=new FileOutputStream(outzip);

      // Read or write errors during the copy are recorded for rethrow after the zip closes, while
      // errors opening the streams fall to the outer catch and are dropped.
      try
      { int result;
        for(;(result=entryIn.read(tmp,0,tmp.length)) != -1;)
         fileOut.write(tmp,0,result);
      }
      catch(Exception ex)
      { exc=ex; }

      fileOut.flush();
      fileOut.close();
      entryIn.close();
     }
    }
    catch(Exception ex)
    { }
   }

   } //if(tmpFileParent!=null)

  }

  zipFile.close();

  // Only the last failure is rethrown, after the zip is closed.
  if(exc!=null) throw exc;
 }

}
