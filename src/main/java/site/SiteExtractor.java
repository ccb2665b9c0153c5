/*
 * Loads one PDB file into a Protein and builds a GridMaker over it, using the given cell and
 * buffer widths. Each getSiteAndSave overload picks its atoms by ligand residue, by regex or by
 * atom number ranges, and builds a text label for that selection. It hands both to saveSite, which
 * asks the grid for atoms within the radius of the selection. It passes those neighbours and the
 * selection to Protein.getDifferenceAtoms and writes every atom of the residues that come back.
 * The protein and the grid are built once in the constructor and shared by all later calls, so one
 * extractor can cut several sites from the same file.
 */
package site;

import Integration.AtomRange;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import grid.GridMaker;

import molecule.Protein;
import molecule.Residue;

import pdb.FileLoader;
import pdb.PDBLine;

/**
 * Reads one PDB file and cuts out binding sites from it: every residue with an ATOM record within
 * the radius of the selected atoms, written whole to "<pdb file name>-<selection>.site".
 */
public class SiteExtractor {
	String pdbname;
	Protein protein;
	GridMaker gridMaker;

	public SiteExtractor(String pdbpath, float cellWidth, float bufferWidth) {
		pdbname = new File(pdbpath).getName();
		protein = new Protein(new FileLoader(pdbpath).getPdbArray());
		gridMaker = new GridMaker(protein, cellWidth, bufferWidth);
	}

	/**
	 * Looks up the residue by code, number and chain. An unknown residue gives a null selection,
	 * which saveSite reports before returning null. The label for LIG, chain A, number 100 is
	 * "LIG-A-100", so the file is named "two-ligands.pdb-LIG-A-100.site".
	 */
	public String getSiteAndSave(String ligCode, int ligNum, String chainID, float radius, String outdir) {
		Residue ligand = protein.getResidue(ligCode, ligNum, chainID);
		PDBLine[] selected = (ligand == null) ? null : ligand.getAtoms();
		return saveSite(selected, ligCode + "-" + chainID + "-" + ligNum, radius, outdir);
	}

	public String getSiteAndSave(String regex, float radius, String outdir) {
		// Each '*' in the regex becomes '+' in the label only, not in the pattern that is matched.
		// For example "HETATM.*NAG.*A.*101.*" gives the label "HETATM.+NAG.+A.+101.+".
		return saveSite(protein.getRegexMatchingAtoms(regex), regex.replace("*", "+"), radius, outdir);
	}

	public String getSiteAndSave(AtomRange atomRange, float radius, String outdir) {
		String selection = "";
		// Joins each range's start and end with '-', and puts '-' between ranges as well. The
		// ranges (17,18) give "17-18", and the ranges (1,5) and (9,12) give "1-5-9-12".
		for (int i = 0; i < atomRange.getSize(); i++) {
			selection += (i > 0 ? "-" : "") + atomRange.getRangeElement(i).getStart() + "-" + atomRange.getRangeElement(i).getEnd();
		}
		return saveSite(protein.getAtomRangeMatchingAtoms(atomRange), selection, radius, outdir);
	}

	public String[] get_regex_strings() {
		return protein.getLigand_Regex_Strings();
	}

	/**
	 * Reads a written site file back as a Protein and returns its residues. Site files hold only
	 * PDB lines, so they parse like any PDB file.
	 */
	public static Residue[] loadSite(String sitefile) {
		return new Protein(new FileLoader(sitefile).getPdbArray()).getResidues();
	}

	/**
	 * Returns the path of the written site file, or null when the selection holds no atom.
	 */
	private String saveSite(PDBLine[] selected, String selection, float radius, String outdir) {
		// A null or empty selection returns before the grid is queried, so no empty site file is
		// created.
		if (selected == null || selected.length == 0) {
			System.err.println("no atom selected for " + selection + " in " + pdbname + "; no site written");
			return null;
		}
		PDBLine[] neighbours = gridMaker.getNeighbours(selected, radius);
		Residue[] siteResidues = protein.getResidue(Protein.getDifferenceAtoms(neighbours, selected, true));
		PDBLine[] siteAtoms = Protein.getResidueAtoms(siteResidues);

		String sitefile = new File(outdir, pdbname + "-" + selection + ".site").getPath();
		// The try-with-resources closes the writer on both paths. On an IOException the method
		// returns null, and any part already written stays on disk.
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(sitefile))) {
			for (int i = 0; i < siteAtoms.length; i++) {
				bw.write(siteAtoms[i].getPDBLine() + "\n");
			}
		} catch (IOException e) {
			System.err.println("problem writing site file=" + sitefile);
			e.printStackTrace();
			return null;
		}
		System.out.println("site saved=" + sitefile);
		return sitefile;
	}
}
