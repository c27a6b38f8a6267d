/*
 * For each AAR on the class path args[0], streams the .class entries of its inner classes.jar into
 * the one folder args[1], and its res/ files into a folder of its own under args[2], with no
 * temporary files.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build helper: Maven puts no AAR on a class path, so this copies the classes of each AAR in
 * args[0] (a class path) into args[1], and its res/ folder into args[2]/NAME/res, NAME being the
 * AAR's file name without ".aar".
 */
public class UnpackAars {
  public static void main(String[] args) throws Exception {
    Path classes = Path.of(args[1]);
    for (String aar : args[0].split(File.pathSeparator)) {
      // replace drops every ".aar" in the name, so lib.aar gives lib; this path is only used for
      // res/ entries.
      Path res = Path.of(args[2], new File(aar).getName().replace(".aar", ""));
      try (ZipFile zip = new ZipFile(aar)) {
        for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
          String name = entry.getName();
          if (name.equals("classes.jar")) {
            try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(entry))) {
              for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                if (c.getName().endsWith(".class")) {
                  // All AARs share this folder and copy replaces existing files, so a class found
                  // in two AARs keeps the later one's bytes.
                  copy(jar, classes.resolve(c.getName()));
                }
              }
            }
          } else if (name.startsWith("res/") && !entry.isDirectory()) {
            copy(zip.getInputStream(entry), res.resolve(name));
          }
        }
      }
    }
  }

  private static void copy(java.io.InputStream in, Path to) throws Exception {
    Files.createDirectories(to.getParent());
    Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
  }
}
