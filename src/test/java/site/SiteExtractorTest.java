package site;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import molecule.Residue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SiteExtractorTest
{
  @Test
  void gridWithoutBufferHoldsTheAtomsAtTheMaximumCorner(@TempDir Path out)
  {
    // x runs from 0 to 27, nine cell widths, so the atom at x 27 takes a tenth cell
    SiteExtractor siteExtractor = new SiteExtractor("src/test/resources/two-ligands.pdb", 3.0f, 0.0f);

    Residue[] site = SiteExtractor.loadSite(siteExtractor.getSiteAndSave("NAG", 101, "A", 4.0f, out.toString()));
    assertEquals("LEU 4 A", site[0].toString());
  }
}
