/*
 * Writes variants of the default residue group map into a temporary directory and loads each one
 * into a ResGrpTableModel. It then saves the model and reads the saved lines back as a
 * name-to-group map. The checks cover saving to another path, a trailing blank line, and lines
 * that the model refuses.
 */
package gui.residuegrouping;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Integration.Settings;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResGrpTableModelTest
{
  @TempDir
  Path dir;

  /** The default map file with one line changed. */
  Path mapWith(String from, String to) throws IOException
  {
    // The trailing newline makes only a whole line match. "VAL 1\n" is replaced, but a longer line
    // that begins with "VAL 1" is not.
    String map = Files.readString(Path.of(Settings.default_res_grp_map)).replace(from + "\n", to + "\n");
    // "VAL 6" gives the file "VAL-6.map", so each variant gets its own file.
    return Files.writeString(dir.resolve(to.replace(' ', '-') + ".map"), map);
  }

  Map<String, String> saved(ResGrpTableModel model) throws IOException
  {
    Path out = dir.resolve("saved.map");
    model.saveResidueGroupMap(out.toString());
    Map<String, String> groups = new HashMap<>();
    for(String line : Files.readAllLines(out))
      groups.put(line.split(" ")[0], line.split(" ")[1]);
    return groups;
  }

  @Test
  void loadedMapIsSavedToAnotherPath() throws IOException
  {
    ResGrpTableModel model = new ResGrpTableModel();
    model.setResidueGroupMap(mapWith("VAL 1", "VAL 6").toString());

    Map<String, String> groups = saved(model);
    assertEquals(20, groups.size());
    assertEquals("6", groups.get("VAL"));
    assertEquals("5", groups.get("SER"));
  }

  @Test
  void mapEndingInABlankLineLoads() throws IOException
  {
    Path map = mapWith("VAL 1", "VAL 6");
    Files.writeString(map, "\n", StandardOpenOption.APPEND);
    ResGrpTableModel model = new ResGrpTableModel();
    model.setResidueGroupMap(map.toString());

    assertEquals("6", saved(model).get("VAL"));
  }

  @Test
  void mapWithARefusedLineLoadsAsTheDefault() throws IOException
  {
    // One bad line has an unknown residue and the other has group 20. After a valid map that sets
    // VAL to 6, loading either bad map must leave VAL at 1, the default value, not the 6 from the
    // earlier map.
    for(String bad : new String[]{"XYZ 1", "VAL 20"})
    {
      ResGrpTableModel model = new ResGrpTableModel();
      model.setResidueGroupMap(mapWith("VAL 1", "VAL 6").toString());
      model.setResidueGroupMap(mapWith("VAL 1", bad).toString());

      Map<String, String> groups = saved(model);
      assertEquals(20, groups.size(), bad);
      assertEquals("1", groups.get("VAL"), bad);
    }
  }
}
