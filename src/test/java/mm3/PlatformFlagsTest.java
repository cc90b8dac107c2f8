/*
 * Checks that PlatformFlags derives platformCode and its isWindows and isMac flags from the
 * os.name system property. It loads a separate copy of the class for each name and reads its
 * static fields by reflection.
 */
package mm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

// Job 7: the flags are set once, so each os.name gets a fresh class loader.
public class PlatformFlagsTest
{
 @Test
 public void platformCodeFollowsOsName() throws Exception
 {
  assertEquals(0x0006, flags("Windows 98").getField("platformCode").getInt(null));
  assertTrue(flags("Windows 98").getField("isWindows").getBoolean(null));
  assertEquals(0x000A, flags("Windows 10").getField("platformCode").getInt(null));
  assertEquals(0x0220, flags("Mac OS X").getField("platformCode").getInt(null));
  assertTrue(flags("Mac OS X").getField("isMac").getBoolean(null));
  assertEquals(0x0010, flags("Linux").getField("platformCode").getInt(null));
 }

 /**
  * The loader reads the same classes location but has a null parent, so it does not hand the
  * request to the already-initialized copy; initialize=true runs the static setup while os.name
  * holds the given value, and finally restores the old value.
  */
 private static Class<?> flags(String osName) throws Exception
 {
  String old=System.getProperty("os.name");
  System.setProperty("os.name", osName);
  try
  {
   URL classes=PlatformFlags.class.getProtectionDomain().getCodeSource().getLocation();
   return Class.forName("mm3.PlatformFlags", true, new URLClassLoader(new URL[]{classes}, null));
  }
  finally
  {
   System.setProperty("os.name", old);
  }
 }
}
