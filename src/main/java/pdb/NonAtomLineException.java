/*
 * Checked exception PDBLine throws for a line that is neither an ATOM nor a HETATM record.
 */
package pdb;

public class NonAtomLineException extends Exception{
	private static final long serialVersionUID = 1L;
	String pdbline;
	
	public NonAtomLineException(String pdbline) {
		this.pdbline = pdbline;
	}
	
	public String toString() {
		return "No atom line : " + pdbline;
	}

}
