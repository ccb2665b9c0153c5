/*
 * Builds a PDBLine from its fields, sets the atom number and renders the text. It parses that text
 * again and checks that each field and the whole line come back equal.
 */
package pdb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PDBLineTest
{
  @Test
  void builtLineKeepsItsColumnsAndEqualsTheSameTextReadAgain() throws NonAtomLineException
  {
    // The atom name is given as the four-character field " CA ", with its padding.
    PDBLine line = new PDBLine(" CA ", "GLY", "B", 7, 1.5f, -2.0f, 3.0f);
    line.putAtomNum(42);
    PDBLine read = new PDBLine(new String(line.getPDBLine()));

    assertEquals(" CA ", read.getAtomName());
    assertEquals(42, read.getAtomNum());
    assertEquals("GLY", read.getResName());
    assertEquals("B", read.getChainID());
    assertEquals(7, read.getResNum());
    assertEquals(3.0f, read.getZ());
    assertEquals(line, read);
  }
}
