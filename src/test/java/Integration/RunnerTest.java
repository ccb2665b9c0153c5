/*
 * Builds Parameters the way the main window sets them, starting from windowParameter, then runs
 * Runner.run into a JUnit temporary directory. Each test then checks the files that appear there.
 * residues reads the residue columns of a site file, and assertSiteFiles checks the "-pmdesc" and
 * "-svm" files written beside a site. The tests cover a ligand, a regex, atom ranges, all ligands,
 * directory mode, a missing ligand and main.
 */
package Integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job run through Runner.run with a Parameter set as the main window sets it. */
class RunnerTest
{
  static final String PDB = "src/test/resources/two-ligands.pdb";

  @TempDir
  Path out;

  /** the state after File -> Select PDB file and Configure -> residue group map, radius, output directory */
  Parameter windowParameter()
  {
    Parameter parameter = new Parameter(null);
    parameter.set_flag_singlefile();
    parameter.setPDBPath(PDB);
    parameter.setResGrpFile(Settings.default_res_grp_map);
    parameter.setRadius(4.0f);
    parameter.setOutDir(out.toString());
    return parameter;
  }

  /** the residues of a site file, as "NAME NUM" in file order */
  static List<String> residues(Path site) throws IOException
  {
    // Columns 18–20 hold the residue name and columns 23–26 the residue number in the PDB format.
    // For example, "ATOM      1  N   ALA A   1 ..." gives "ALA 1". distinct keeps each residue's
    // first appearance, so the list follows file order.
    return Files.readAllLines(site).stream()
        .map(line -> line.substring(17, 20) + " " + line.substring(22, 26).trim())
        .distinct().collect(Collectors.toList());
  }

  static List<String> files(Path dir) throws IOException
  {
    // Sorting makes the comparison independent of the order in which the directory is listed.
    return Files.list(dir).map(p -> p.getFileName().toString()).sorted().collect(Collectors.toList());
  }

  static void assertSiteFiles(Path dir, String site) throws IOException
  {
    List<String> desc = Files.readAllLines(dir.resolve(site + "-pmdesc"));
    assertEquals("120", desc.get(0), "5 groups give 15 point types and 120 lists");
    String svm = Files.readAllLines(dir.resolve(site + "-svm")).get(0).trim();
    assertTrue(svm.startsWith("1 1:"));
    // Splitting on single spaces must give the leading label plus 360 more tokens.
    assertEquals(1 + 360, svm.split(" ").length);
  }

  @Test
  void ligandSiteHoldsNearResiduesOnly() throws IOException
  {
    Parameter parameter = windowParameter();
    parameter.set_flag_ligand(true);
    parameter.setLigandCode("LIG");
    parameter.setChainID("A");
    parameter.setLigandNum(100);
    assertTrue(parameter.isReadyToRun());

    new Runner().run(parameter);

    String site = "two-ligands.pdb-LIG-A-100.site";
    assertEquals(List.of("ALA 1", "SER 2"), residues(out.resolve(site)));
    assertSiteFiles(out, site);
  }

  @Test
  void regexSite() throws IOException
  {
    Parameter parameter = windowParameter();
    parameter.set_flag_ligand(false);
    parameter.set_flag_regex(true);
    parameter.setRegEx("HETATM.*NAG.*A.*101.*");

    new Runner().run(parameter);

    // The '*' characters of the regex appear as '+' in the file name.
    String site = "two-ligands.pdb-HETATM.+NAG.+A.+101.+.site";
    assertEquals(List.of("LEU 4"), residues(out.resolve(site)));
    assertSiteFiles(out, site);
  }

  @Test
  void atomRangeSiteIsTheSameOnASecondRun() throws IOException
  {
    Parameter parameter = windowParameter();
    AtomRange atomRange = new AtomRange();
    atomRange.addRange(17, 18);
    parameter.setAtomRange(atomRange);
    parameter.set_flag_atomrange(true);
    // The name comes from the range label "17-18".
    Path site = out.resolve("two-ligands.pdb-17-18.site");

    new Runner().run(parameter);
    assertEquals(List.of("ALA 1", "SER 2"), residues(site));
    assertSiteFiles(out, site.getFileName().toString());
    List<String> first = Files.readAllLines(site);
    // Deleting the file makes the second run write it again. The radius is set to the same value,
    // and the new file must match the first line for line.
    Files.delete(site);

    parameter.setRadius(4.0f);
    new Runner().run(parameter);
    assertEquals(first, Files.readAllLines(site));
  }

  @Test
  void allLigandsGivesOneSitePerLigandAndNoneForWater() throws IOException
  {
    Parameter parameter = windowParameter();
    parameter.set_flag_ligand(true);
    parameter.set_flag_all_ligands();
    assertTrue(parameter.isReadyToRun());

    new Runner().run(parameter);

    // Only two files of each kind appear, one set per ligand, named by the pattern that
    // all-ligands mode builds.
    assertEquals(List.of(
        "two-ligands.pdb-HETATM.+LIG.A 100.+.site", "two-ligands.pdb-HETATM.+LIG.A 100.+.site-pmdesc",
        "two-ligands.pdb-HETATM.+LIG.A 100.+.site-svm", "two-ligands.pdb-HETATM.+NAG.A 101.+.site",
        "two-ligands.pdb-HETATM.+NAG.A 101.+.site-pmdesc", "two-ligands.pdb-HETATM.+NAG.A 101.+.site-svm"),
        files(out));
    assertEquals(List.of("ALA 1", "SER 2"), residues(out.resolve("two-ligands.pdb-HETATM.+LIG.A 100.+.site")));
  }

  @Test
  void allLigandsSiteOfLigand1LeavesOutLigand101() throws IOException
  {
    Path pdb = out.resolve("same-name.pdb");
    // Renames ligand LIG A 100 to NAG A 1, so both ligands share the code NAG. The site of residue
    // 1 must still hold only the residues near it.
    Files.writeString(pdb, Files.readString(Path.of(PDB)).replace("LIG A 100", "NAG A   1"));
    Parameter parameter = windowParameter();
    parameter.setPDBPath(pdb.toString());
    parameter.set_flag_all_ligands();

    new Runner().run(parameter);

    assertEquals(List.of("ALA 1", "SER 2"), residues(out.resolve("same-name.pdb-HETATM.+NAG.A   1.+.site")));
  }

  @Test
  void wildcardLigandDetailsSelectAllLigands()
  {
    Parameter parameter = windowParameter();
    parameter.setLigandCode("any");
    parameter.setChainID("*");
    parameter.setLigandNum(-1);
    // Choosing a ligand after entering wildcard details must still count as all ligands.
    parameter.set_flag_ligand(true); // Configure -> Specify Ligand opened again
    assertTrue(parameter.get_flag_all_ligands());
    assertTrue(parameter.isReadyToRun());
  }

  @Test
  void descriptorLeavesOutBackboneAndUnmappedResidues(@TempDir Path in) throws IOException
  {
    Path pdb = in.resolve("unk.pdb");
    // Adds an ATOM line for a residue UNK 5 just before the TER record.
    Files.writeString(pdb, Files.readString(Path.of(PDB)).replace("TER\n",
        "ATOM     22  CA  UNK A   5       0.000   1.500   0.000  1.00  0.00           C\nTER\n"));
    Parameter parameter = windowParameter();
    parameter.setPDBPath(pdb.toString());
    parameter.set_flag_ligand(true);
    parameter.setLigandCode("LIG");
    parameter.setChainID("A");
    parameter.setLigandNum(100);

    new Runner().run(parameter);

    // ALA 1 gives CA and CB, SER 2 CA, CB and the side-chain centre (OG); UNK 5 has no group
    List<String> desc = Files.readAllLines(out.resolve("unk.pdb-LIG-A-100.site-pmdesc"));
    assertEquals(2 * 3, desc.stream().filter(line -> line.contains(".")).count());
  }

  @Test
  void directoryModeRunsEveryFile(@TempDir Path in) throws IOException
  {
    Files.copy(Path.of(PDB), in.resolve("a.pdb"));
    Files.copy(Path.of(PDB), in.resolve("b.pdb"));
    Parameter parameter = windowParameter();
    parameter.set_flag_directory();
    parameter.set_directory_path(in.toString());
    assertTrue(parameter.isReadyToRun());

    new Runner().run(parameter);

    // Two copies of the PDB file, with two ligands each and three files per site, give 2 × 2 × 3 =
    // 12 files.
    assertEquals(12, files(out).size());
    assertSiteFiles(out, "a.pdb-HETATM.+NAG.A 101.+.site");
    assertSiteFiles(out, "b.pdb-HETATM.+LIG.A 100.+.site");
  }

  @Test
  void missingLigandWritesNoSite() throws IOException
  {
    Parameter parameter = windowParameter();
    parameter.set_flag_ligand(true);
    parameter.setLigandCode("ZZZ");
    parameter.setChainID("A");
    parameter.setLigandNum(100);

    new Runner().run(parameter);

    // An unknown ligand leaves the output directory empty, with no site and no descriptor files.
    assertEquals(List.of(), files(out));
  }

  @Test
  void mainWritesSitesAndDescriptors()
  {
    // The arguments are the PDB path and the output directory. The expected names match
    // all-ligands mode.
    Runner.main(new String[]{PDB, out.toString()});

    assertTrue(new File(out.toFile(), "two-ligands.pdb-HETATM.+LIG.A 100.+.site-pmdesc").length() > 0);
    assertTrue(new File(out.toFile(), "two-ligands.pdb-HETATM.+NAG.A 101.+.site-svm").length() > 0);
  }
}
