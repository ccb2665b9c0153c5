/*
 * Groups parsed PDB atom lines into residues and answers selection queries over them. The
 * constructor finds the distinct non-water residues and has each one collect its own lines. It
 * then rebuilds pdbArray from those residues, so every later query sees only lines of a kept
 * residue. Queries select lines by regex, atom-number range or set difference, and look residues
 * up by name, number and chain.
 */
package molecule;

import Integration.AtomRange;
import Integration.IntegerPair;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;

import pdb.PDBLine;

public class Protein {
	Residue[] residueArray;
	PDBLine[] pdbArray;
	
	/**
	 * Residues keep first-appearance order, so lines ALA 1 A, HOH 2 A, GLY 3 A, ALA 1 A give
	 * residues ALA 1 A then GLY 3 A. pdbArray becomes both ALA lines, then the GLY line, with the
	 * water line gone.
	 */
	public Protein(PDBLine[] pdbArray) {
		residueArray = determineResidues(pdbArray);
		for (int i = 0; i < residueArray.length; i++) {
			residueArray[i].loadAtoms(pdbArray);
		}
		this.pdbArray = getResidueAtoms(residueArray);
		System.out.println("protein loaded");
	}
	
	/**
	 * Concatenates each residue's lines in residue order; every residue must already have its
	 * lines loaded, or getAtoms returns null.
	 */
	public static PDBLine[] getResidueAtoms(Residue[] residueArray) {
		LinkedList<PDBLine> pdbLineList = new LinkedList<PDBLine>();
		for (int i = 0; i < residueArray.length; i++) {
			Residue resObj = residueArray[i];
			PDBLine[] pdbArray = resObj.getAtoms(); 
			for (int j = 0; j< pdbArray.length; j++) {
				pdbLineList.add(pdbArray[j]);
			}
		}
		return pdbLineList.toArray(new PDBLine[pdbLineList.size()]);
	}
	
	/**
	 * Difference by line text, since PDBLine equality compares the raw line: {A, B, C} minus {B}
	 * gives {A, C}. With report_only_atoms true, HETATM lines of the first set are dropped first.
	 * Result order is unspecified.
	 */
	public static PDBLine[] getDifferenceAtoms(PDBLine[] pdbLineSet1, PDBLine[] pdbLineSet2, boolean report_only_atoms) {
		HashSet<PDBLine> hashSet = new HashSet<PDBLine>();
		
		for (int i = 0; i < pdbLineSet1.length; i++) {
			if (!report_only_atoms || pdbLineSet1[i].isAtomLine()) {
				hashSet.add(pdbLineSet1[i]);
			}
		}
		
		for (int i = 0; i < pdbLineSet2.length; i++) {
			hashSet.remove(pdbLineSet2[i]);
		}
		return hashSet.toArray(new PDBLine[hashSet.size()]);
		
	}
	
	/**
	 * The regex must match the whole line, as String.matches requires; no match gives null, not an
	 * empty array.
	 */
	public PDBLine[] getRegexMatchingAtoms(String regex) {
		LinkedList<PDBLine> myList = new LinkedList<PDBLine>();
		for (int i = 0; i < pdbArray.length; i++) {
			if (pdbArray[i].getPDBLine().matches(regex)) {
				myList.add(pdbArray[i]);
			}
		}
		if (myList.size() == 0) {
			return null;
		} else {
			return myList.toArray(new PDBLine[myList.size()]);
		}
	}
	
	/**
	 * Pulls ranges until getNextRange yields null, inclusive at both ends. Overlapping ranges
	 * repeat lines: 1-3 and 2-4 return atoms 2 and 3 twice. No usable range gives an empty array.
	 */
	public PDBLine[] getAtomRangeMatchingAtoms(AtomRange atomRange) {
		LinkedList<PDBLine> myList = new LinkedList<PDBLine>();
		if (atomRange == null) {
			return null;
		}
		IntegerPair range = null;
		while ((range = atomRange.getNextRange()) != null) {
			int start = range.getStart();
			int end = range.getEnd();
			if (start > end) {
				// inverted ranges are skipped
				continue;
			}
			
			for (int i = 0; i < pdbArray.length; i++) {
				if (pdbArray[i].getAtomNum() >= start && pdbArray[i].getAtomNum() <= end) {
					myList.add(pdbArray[i]);
				}
			}
		}
		return myList.toArray(new PDBLine[myList.size()]);
	}
	
	public Residue[] getResidues() {
		return residueArray;
	}
	
	public PDBLine[] getPDBArray() {
		return pdbArray;
	}
	
	/**
	 * Builds one pattern per non-ATOM residue, with the name, chain and number in their columns.
	 * For example, NAG, chain A, number 5 gives "HETATM.*NAG.A   5.*", which does not match NAG A
	 * 15. The set drops repeats from atoms of the same residue.
	 */
	public String[] getLigand_Regex_Strings() {
		HashSet<String> regex_set = new HashSet<String>();
		String str = "";
		for (int i = 0; i < pdbArray.length; i++) {
			if (pdbArray[i].isAtomLine() == false) {
				str = "HETATM.*"+pdbArray[i].getResName()+"."+pdbArray[i].getChainID()+String.format("%4d", pdbArray[i].getResNum())+".*";
				if (str.indexOf("HOH") != -1) {  //ignore HOH
					continue;
				}
				regex_set.add(str);
			
			}
		}
		return regex_set.toArray(new String[regex_set.size()]);
	}
	
	/**
	 * Linear search on all three keys; on no match it prints the key and returns null.
	 */
	public Residue getResidue(String resName, int resNum, String chainID) {
		for (int i = 0; i < residueArray.length; i++) {
			Residue resObj = residueArray[i];
			if (resObj.resName.equals(resName) && resObj.resNum == resNum && resObj.chainID.equals(chainID)) {
				return resObj;
			}
		}
		System.out.println(resName + " " + resNum + " " + chainID);
		return null;
	}
	
	public Residue[] getResidue(PDBLine[] pdbArray) {
		LinkedHashSet<Residue> residueList = new LinkedHashSet<Residue>();
		
		for (int i = 0; i < pdbArray.length; i++) {
			PDBLine pdbLine = pdbArray[i];
			Residue resObj = getResidue(pdbLine.getResName(), pdbLine.getResNum(), pdbLine.getChainID());
			residueList.add(resObj);
		}
		return residueList.toArray(new Residue[residueList.size()]);
	}
	
	/**
	 * Returns every other residue in original order; an unknown key returns all of them.
	 */
	public Residue[] excludeResidue(String resName, int resNum, String chainID) {
		LinkedList<Residue> excludeList = new LinkedList<Residue>();
		for (int i = 0; i < residueArray.length; i++) {
			Residue resObj = residueArray[i];
			if (resObj.resName.equals(resName) && resObj.resNum == resNum && resObj.chainID.equals(chainID)) {
				continue;
			} 
			excludeList.add(resObj);
		}
		return excludeList.toArray(new Residue[excludeList.size()]);
	}
	
	public static void showAtoms(PDBLine[] pdbLines) {
		for (int i = 0; i < pdbLines.length; i++) {
			System.out.println(pdbLines[i]);
		}
	}
	
	private Residue[] determineResidues(PDBLine[] pdbArray) {
		LinkedHashSet<Residue> residueList = new LinkedHashSet<Residue>();
		for (int i = 0; i < pdbArray.length; i++) {
			PDBLine pdbLine = pdbArray[i];
			Residue rObj = new Residue(pdbLine.getResName(), pdbLine.getResNum(), pdbLine.getChainID());
			if (rObj.resName.equals("HOH")) // ignore water molecules
				continue;
			residueList.add(rObj);
		}
		return residueList.toArray(new Residue[residueList.size()]);
	}
	
	
}
