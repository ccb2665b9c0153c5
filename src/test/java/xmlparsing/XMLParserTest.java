/*
 * Writes batch lists whose entries come from entry, checks them with isValid and runs them through
 * Runner in multi-file mode. It then checks the site, "-pmdesc" and "-svm" files of each entry. A
 * second test expects isValid to return false for three kinds of bad list.
 */
package xmlparsing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Integration.Parameter;
import Integration.Runner;
import Integration.Settings;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XMLParserTest
{
  static final String XSD = Settings.default_multifile_schema;

  @TempDir
  Path dir;

  String entry(String selection)
  {
    // Every entry carries all five fields that getNextParameter reads, with category 2.
    return "<protein><pdbPath>src/test/resources/two-ligands.pdb</pdbPath><outDir>" + dir + "</outDir>"
        + "<radius>4.0</radius><resGrpFile>" + Settings.default_res_grp_map + "</resGrpFile>"
        + "<category>2</category>" + selection + "</protein>";
  }

  Path list(String content) throws IOException
  {
    return Files.writeString(dir.resolve("list.xml"), content);
  }

  @Test
  void batchListRunsEveryEntry() throws IOException
  {
    Path list = list("<MultiFileList>" + entry("<ligand code=\"LIG\" chain=\"A\" number=\"100\"/>")
        + entry("<atomRange><range start=\"19\" end=\"20\"/></atomRange>") + "</MultiFileList>");
    Parameter parameter = new Parameter(null);
    parameter.set_flag_multifile();
    parameter.setFileListPath(list.toString());
    // The validity flag comes from isValid before isReadyToRun is checked, as the flag is part of
    // the ready state.
    parameter.set_flag_validfile(XMLParser.isValid(XSD, list.toString()));
    assertTrue(parameter.isReadyToRun());

    new Runner().run(parameter);

    // The second entry's range 19 to 20 gives the name "two-ligands.pdb-19-20.site".
    for(String site : new String[]{"two-ligands.pdb-LIG-A-100.site", "two-ligands.pdb-19-20.site"})
    {
      assertTrue(Files.size(dir.resolve(site)) > 0, site);
      assertEquals("120", Files.readAllLines(dir.resolve(site + "-pmdesc")).get(0));
      // The "-svm" line must begin with 2, the entry's category.
      assertTrue(Files.readString(dir.resolve(site + "-svm")).startsWith("2 1:"));
    }
  }

  @Test
  void isValidAnswersFalseForABadList() throws IOException
  {
    // One entry holds two selection elements, a regex and allLigands.
    String twoSelections = "<MultiFileList>" + entry("<regex>HETATM.*</regex><allLigands/>") + "</MultiFileList>";
    assertFalse(XMLParser.isValid(XSD, list(twoSelections).toString()));
    assertFalse(XMLParser.isValid(XSD, list("not xml").toString()));
    // A file that does not exist also gives false, because isValid catches the exception from
    // reading it.
    assertFalse(XMLParser.isValid(XSD, dir.resolve("missing.xml").toString()));
  }
}
