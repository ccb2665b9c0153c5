/*
 * Holds one residue's identity (name, number, chain) and the PDB lines that belong to it; identity
 * alone drives equality, so Protein can deduplicate residues in sets.
 */
package molecule;

import java.util.LinkedList;

import pdb.PDBLine;

public class Residue {
	String resName;
	int resNum;
	String chainID;
	PDBLine[] pdbArray;
	
	public Residue() {
		
	}
	
	public Residue(String resName, int resNum, String chainID) {
		this.resName = resName;
		this.resNum = resNum;
		this.chainID = chainID;
	}
	
	public String getResName() {
		return resName;
	}
	
	public int getResNum() {
		return resNum;
	}
	
	public String getChainID() {
		return chainID;
	}
	
	/**
	 * Keeps lines whose name, number and chain all equal this residue's, in input order; until
	 * called, getAtoms returns null.
	 */
	public void loadAtoms(PDBLine[] pdbArray) {
		LinkedList<PDBLine> pdbList = new LinkedList<PDBLine>();
		for (int i = 0; i < pdbArray.length; i++) {
			if (pdbArray[i].getResName().equals(resName) && pdbArray[i].getResNum() == resNum && pdbArray[i].getChainID().equals(chainID)) {
				pdbList.add(pdbArray[i]);
			}
		}
		this.pdbArray = pdbList.toArray(new PDBLine[pdbList.size()]);
	}
	
	public PDBLine[] getAtoms() {
		return pdbArray;
	}
	
	public String toString() {
		return resName + " " + resNum + " " + chainID;
	}
	
	public boolean equals(Object o) {
		if (!(o instanceof Residue)) {
			return false;
		}
		Residue r = (Residue) o;
		if (r.getResName().equals(resName) && r.getResNum() == resNum && r.getChainID().equals(chainID)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Every residue gets the same hash, so hash sets compare members by equals alone.
	 */
	public int hashCode() {
		return 1;
	}
}
