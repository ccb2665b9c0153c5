/*
 * Parses one fixed-column PDB ATOM or HETATM line into typed fields and can rewrite those fields
 * in place. The raw text, a mutable copy of it and the parsed fields are kept side by side; each
 * put method edits the copy, refreshes the text and then sets the field, so all three stay in
 * step. Equality compares the raw text.
 */
package pdb;

public class PDBLine {
	private String atomName;
	private int atomNum;
	private String resName;
	private String chainID;
	private int resNum;
	private float[] coord = new float[3];
	private String pdbline;
	private StringBuffer sbPdbline;
	private boolean is_atom_line = false;
	
	public String toString() {
		return pdbline;
	}
	
	public String getPDBLine() {
		return pdbline;
	}
	
	public String getAtomName() {
		return atomName;
	}
	
	public int getAtomNum() {
		return atomNum;
	}
	
	public String getResName() {
		return resName;
	}
	
	public String getChainID() {
		return chainID;
	}
	
	public int getResNum() {
		return resNum;
	}
	
	public float getX() {
		return coord[0];
	}
	
	public float getY() {
		return coord[1];
	}
	
	public float getZ() {
		return coord[2];
	}
	
	
	public boolean isAtomLine() {
		return is_atom_line;
	}
	
	public void putAtomName(String atomName) {
		sbPdbline.replace(12, 16, String.format("%4s", atomName));
		pdbline = sbPdbline.toString();
		this.atomName = atomName;
	}
	
	public void putAtomNum(int atomNum) {
		sbPdbline.replace(6, 11, String.format("%5s", atomNum));
		pdbline = sbPdbline.toString();
		this.atomNum = atomNum;
	}
	
	public void putResName(String resName) {
		sbPdbline.replace(17, 20, String.format("%3s", resName));
		pdbline = sbPdbline.toString();
		this.resName = resName;
	}
	
	public void putChainID(String chainID) {
		sbPdbline.replace(21, 22, String.format("%1s", chainID));
		pdbline = sbPdbline.toString();
		this.chainID = chainID;
	}
	
	public void putResNum(int resNum) {
		// %4d right-aligns, so 5 becomes "   5"; a number wider than four digits lengthens the
		// line and shifts every later column.
		sbPdbline.replace(22, 26, String.format("%4d", resNum));
		pdbline = sbPdbline.toString();
		this.resNum = resNum;
	}
	
	public void putX(float x) {
		sbPdbline.replace(30, 38, String.format("%8.3f", x));
		pdbline = sbPdbline.toString();
		this.coord[0] = x;
	}
	
	public void putY(float y) {
		sbPdbline.replace(38, 46, String.format("%8.3f", y));
		pdbline = sbPdbline.toString();
		this.coord[1] = y;
	}
	
	public void putZ(float z) {
		sbPdbline.replace(46, 54, String.format("%8.3f", z));
		pdbline = sbPdbline.toString();
		this.coord[2] = z;
	}
	
	public PDBLine(String pdbline) throws NonAtomLineException{
		// lines shorter than a record name cannot be atom lines
		String recordName = pdbline.length() < 6 ? pdbline : pdbline.substring(0,6);
		// ATOM or HETATM must appear within the first six characters; only lines starting with
		// ATOM count as atom lines, so HETATM lines report false.
		if (recordName.indexOf("ATOM") == -1 && recordName.indexOf("HETATM") == -1) {
			throw new NonAtomLineException(pdbline);
		}
		this.pdbline = pdbline;
		this.sbPdbline = new StringBuffer(pdbline);
		if (pdbline.startsWith("ATOM")) {
			is_atom_line = true;
		} else {
			is_atom_line = false;
		}
		// Columns are zero-based and end-exclusive: an atom-number field "   12" loses its spaces
		// and parses to 12. A line shorter than 54 characters or with a non-numeric field throws
		// an unchecked exception.
		atomNum = Integer.parseInt(pdbline.substring(6, 11).replaceAll(" ", ""));
		atomName = pdbline.substring(12, 16);
		resName = pdbline.substring(17, 20);
		chainID = pdbline.substring(21, 22);
		resNum = Integer.parseInt(pdbline.substring(22, 26).replaceAll(" ", ""));
		coord[0] = Float.parseFloat(pdbline.substring(30, 38).replaceAll(" ", ""));
		coord[1] = Float.parseFloat(pdbline.substring(38, 46).replaceAll(" ", ""));
		coord[2] = Float.parseFloat(pdbline.substring(46, 54).replaceAll(" ", ""));
		
	}
	
	public PDBLine(String atomName, String resName, String chainID, int resNum, float x, float y, float z) {
		// Starts from a full template line so every column index exists before the put methods
		// overwrite the given fields; columns not set here keep the template's text.
		sbPdbline = new StringBuffer("ATOM    537  OD1 ASN A 143      13.944  64.126 -13.207  1.00 29.87           O");
		is_atom_line = true;
		putAtomName(atomName);
		putResName(resName);
		putChainID(chainID);
		putResNum(resNum);
		putX(x);
		putY(y);
		putZ(z);
	}
	
	public boolean equals(Object o) {
		if (!(o instanceof PDBLine)) {
			return false;
		}
		PDBLine p = (PDBLine) o;
		if (pdbline.equals(p.pdbline)) {
			return true;
		} else {
			return false;
		}
		
	}
	
	public int hashCode() {
		return 1;
	}
	

	
}
