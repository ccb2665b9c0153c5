/*
 * Reads a PDB file line by line and keeps only ATOM and HETATM records as PDBLine objects, in file
 * order.
 */
package pdb;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

public class FileLoader {

	LinkedList<PDBLine> pdblineList = new LinkedList<PDBLine>();
	public FileLoader(String filepath) {
		try (BufferedReader br = new BufferedReader(new FileReader(filepath))) {
			String line;
			while ((line = br.readLine()) != null) {
				try {
					pdblineList.add(new PDBLine(line));
				} catch (NonAtomLineException e) {
					continue;
				}
			}
		} catch (IOException e) {
			System.out.println("problem reading pdb file=" + filepath+"\n");
			e.printStackTrace();
		}
		System.out.println("File loaded");
	}
	
	public PDBLine[] getPdbArray() {
		return pdblineList.toArray(new PDBLine[pdblineList.size()]);
	}

}
