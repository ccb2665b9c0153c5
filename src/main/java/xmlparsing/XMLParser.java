/*
 * Checks a batch list against an XSD before parsing it, then keeps the document's protein
 * elements. getNextParameter moves through them with the cursor next and builds a single-file
 * Parameter from each entry's child texts. It picks one selection mode in a fixed order: ligand,
 * then regex, then atomRange, and all ligands when none of these is present. The cursor only moves
 * forward, so each parser hands out each entry once.
 */
package xmlparsing;

import Integration.AtomRange;
import Integration.Parameter;

import java.io.File;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Reads a batch list (see MultiFileList.xsd) and hands out one single-file Parameter per protein entry. */

public class XMLParser
{
  private NodeList proteins;
  private int next = 0;

  /** Throws when the list cannot be read or does not follow the schema. */
  public XMLParser(String xsdfile, String xmlfile) throws Exception
  {
    // Validation runs first, so a list that fails the schema is never parsed and no parser object
    // exists for it.
    if(!isValid(xsdfile, xmlfile))
      throw new Exception("file list " + xmlfile + " does not follow " + xsdfile);
    proteins = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                 .parse(new File(xmlfile)).getElementsByTagName("protein");
  }

  /** false for a list that breaks the schema, is not XML, or cannot be read */
  public static boolean isValid(String xsdfile, String xmlfile)
  {
    try
    {
      // validate throws on a schema break, on input that is not XML and on a file that cannot be
      // read. The catch below turns all of these into false.
      SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new File(xsdfile))
        .newValidator().validate(new StreamSource(new File(xmlfile)));
      return true;
    }
    catch(Exception e)
    {
      System.err.println("file list " + xmlfile + " is not valid: " + e.getMessage());
      return false;
    }
  }

  /** returns the next entry's parameters in file order, null after the last entry */
  public Parameter getNextParameter()
  {
    if(next >= proteins.getLength())
      return null;
    // The post-increment moves the cursor past this entry, so the next call returns the following
    // one.
    Element protein = (Element)proteins.item(next++);

    Parameter parameter = new Parameter(null);
    parameter.set_flag_singlefile();
    parameter.setPDBPath(text(protein, "pdbPath"));
    parameter.setOutDir(text(protein, "outDir"));
    // Float.parseFloat throws NumberFormatException when the text is not a number.
    parameter.setRadius(Float.parseFloat(text(protein, "radius")));
    parameter.setResGrpFile(text(protein, "resGrpFile"));
    parameter.setCategory(text(protein, "category"));

    Element ligand = child(protein, "ligand");
    Element atomRange = child(protein, "atomRange");
    // getElementsByTagName searches all descendants, not only direct children. The first ligand
    // element found wins over any regex or atomRange element.
    if(ligand != null)
    {
      parameter.set_flag_ligand(true);
      parameter.setLigandCode(ligand.getAttribute("code"));
      parameter.setChainID(ligand.getAttribute("chain"));
      parameter.setLigandNum(Integer.parseInt(ligand.getAttribute("number")));
    }
    else if(child(protein, "regex") != null)
    {
      parameter.setRegEx(text(protein, "regex"));
      parameter.set_flag_regex(true);
    }
    else if(atomRange != null)
    {
      AtomRange ar = new AtomRange();
      // Ranges are added in document order.
      NodeList ranges = atomRange.getElementsByTagName("range");
      for(int i = 0; i < ranges.getLength(); i++)
      {
        Element range = (Element)ranges.item(i);
        ar.addRange(Integer.parseInt(range.getAttribute("start")), Integer.parseInt(range.getAttribute("end")));
      }
      parameter.setAtomRange(ar);
      parameter.set_flag_atomrange(true);
    }
    else
      parameter.set_flag_all_ligands();

    return parameter;
  }

  private static Element child(Element parent, String name)
  {
    // Returns null when no element of that name exists below parent, because item(0) of an empty
    // NodeList is null.
    return (Element)parent.getElementsByTagName(name).item(0);
  }

  private static String text(Element parent, String name)
  {
    // Calls getTextContent directly on the result of child, so the element must be present.
    return child(parent, name).getTextContent().trim();
  }
}
