/*
 * Backs a two-column table that maps each of twenty residue codes to a group number, and reads and
 * writes that map as text files of "CODE N" lines. The map is the source, and refreshData copies
 * it into two parallel arrays that the table, edits and saving work from. Cell edits change only
 * the arrays and are announced to listeners kept in this class's own list, separate from
 * AbstractTableModel's standard listeners. Loading replaces the map only when a file yields all
 * twenty codes; otherwise the defaults are restored.
 */
package gui.residuegrouping;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

public class ResGrpTableModel extends AbstractTableModel
{
    /**
     * Raw map from residue code to Integer group; it only ever holds the same twenty codes, which
     * keeps the length-20 arrays below exactly filled.
     */
    private HashMap hashMap = new HashMap();
    private String resCodes [] = new String [20];
    private Integer selGrpNums[] = new Integer[20];
    private LinkedList<ResGrpTableModelListener> tableModelListeners = new LinkedList <ResGrpTableModelListener> ();
    private HashSet<String> validResCodes = new HashSet <String> ();
    
    public ResGrpTableModel()
    {
        // Must come first: resCodes holds only nulls until the defaults are copied into it, and
        // the valid-code set is taken from it.
        setDefaultMap();
        for (int i = 0; i < resCodes.length; i++)
            validResCodes.add (resCodes[i]);
    }
    
    public void setDefaultMap()
    {
        hashMap.put("ALA", new Integer(1));
        hashMap.put("VAL", new Integer(1));
        hashMap.put("ILE", new Integer(1));
        hashMap.put("LEU", new Integer(1));
        hashMap.put("GLY", new Integer(1));
        hashMap.put("PRO", new Integer(1));
        hashMap.put("MET", new Integer(1));
        
        hashMap.put("LYS", new Integer(2));
        hashMap.put("ARG", new Integer(2));
        hashMap.put("HIS", new Integer(2));
        
        hashMap.put ("ASP", new Integer (3));
        hashMap.put ("GLU", new Integer (3));
        hashMap.put ("GLN", new Integer (3));
        hashMap.put ("ASN", new Integer (3));
        
        hashMap.put ("TYR", new Integer (4));
        hashMap.put ("PHE", new Integer (4));
        hashMap.put ("TRP", new Integer (4));
        
        hashMap.put ("CYS", new Integer (5));
        hashMap.put ("SER", new Integer (5));
        hashMap.put ("THR", new Integer (5));
                
        refreshData ();
    }
    
    private void refreshData ()
    {
        // Both arrays are filled from the same unchanged map, so index i of each belongs to the
        // same entry; toArray writes into the existing arrays because the map holds exactly twenty
        // entries.
        new LinkedList<String>(hashMap.keySet()).toArray (resCodes);
        hashMap.values().toArray (selGrpNums);
    }
    
    @Override
    public String getColumnName (int i)
    {
        switch (i)
        {
            case 0: return "Residue";
            case 1: return "Group";
            default: return "INVALID";
        }
    }
    
    @Override
    public int getColumnCount()
    {
        return 2;
    }
    
    @Override
    public int getRowCount()
    {
        return hashMap.size();
    }
    
    @Override
    public Object getValueAt(int r, int c)
    {
        switch (c)
        {
            case 0: return resCodes[r];
            case 1: return selGrpNums[r];
            default: return "INVALID";
        }
    }
    
    @Override
    public Class getColumnClass(int c)
    {
        if (c == 1) return Integer.class;
        return String.class;
    }
    
    @Override
    public boolean isCellEditable(int r, int c)
    {
        // Only the group column is editable; residue codes are fixed.
        if (c == 1) return true;
        return false;
    }
    
    @Override
    public void setValueAt(Object value, int r, int c)
    {
        // Only the array changes here; getResidueGroupMap and saving read the array, while a later
        // refreshData overwrites it from the map.
        selGrpNums[r] = (Integer)value;
        ResGrpTableModelEvent resGrpTableModelEvent = new ResGrpTableModelEvent(resCodes[r], selGrpNums[r]);
        // This overload takes the class's own event type, so it reaches only listeners added
        // through addTableModelListener below, not AbstractTableModel's standard ones.
        fireTableChanged (resGrpTableModelEvent);
    }
    
    public void fireTableChanged (ResGrpTableModelEvent e)
    {
        for (int i = 0; i < tableModelListeners.size(); i ++)
            tableModelListeners.get(i).tableChanged(e);
    }
    
    public void addTableModelListener(ResGrpTableModelListener resGrpTableModelListener)
    {
        tableModelListeners.add(resGrpTableModelListener);
    }
    
    public void removeTableModelListener(ResGrpTableModelListener resGrpTableModelListener)
    {
        tableModelListeners.remove(resGrpTableModelListener);
    }
    
    public HashMap getResidueGroupMap ()
    {
        HashMap hashMap = new HashMap();
        
        // Built from the arrays, so it includes cell edits not yet saved.
        for (int i = 0; i < resCodes.length; i++)
            hashMap.put (resCodes [i], selGrpNums[i]);
        return hashMap;
    }
    
    private boolean isDataValid(String resCode, int grpNum)
    {
        // Accepts only one of the twenty default codes and a group from 0 to 19, the same range
        // the dialog's combo box offers.
        if (validResCodes.contains(resCode) && (grpNum >= 0 && grpNum <= 19))
            return true;
        return false;
    }
    
    public void setResidueGroupMap (final String path)
    {
        HashMap hashMapTemp = new HashMap ();
        
        try (FileReader fr = new FileReader (path);
             BufferedReader br = new BufferedReader (fr))
        {
            
            String line = null;
            while ((line = br.readLine()) != null)
            {
                // Fields must be separated by a single space; "ALA 1" gives two fields, and any
                // further fields are ignored.
                String lineArray [] = line.split (" "); // Splitting the words across space
                // A blank line or one without a space is invalid too, and stops reading.
                if (lineArray.length < 2)
                    break;
                String resCode = lineArray [0]; // Amino acid three letter code
                int grpNum = Integer.parseInt(lineArray[1]);
                // An unknown code or out-of-range group also ends reading, keeping the entries
                // read so far.
                if (isDataValid(resCode, grpNum) != true)
                    break;
                hashMapTemp.put(resCode, new Integer(grpNum));
            }
        }
        
        catch (IOException e)
        {
            System.err.println ("Error reading residue group map file");
        }
        
        catch (NumberFormatException e)
        {
            // Reading also stops on a non-number such as "ALA x"; the size check below then
            // decides the outcome.
            System.err.println ("Error reading residue group file - invalid group number");
        }
        
        // Duplicates overwrite rather than add, so 19 valid lines followed by a bad one, or a read
        // error, leave fewer than twenty entries and the defaults come back.
        if (hashMapTemp.size() < 20)
        {
            System.err.print ("Resetting residue grouping");
            setDefaultMap ();
            return;
        }
        
        hashMap = hashMapTemp;
        refreshData ();
        System.out.println ("successfully loaded");
    }
    
    public void saveResidueGroupMap (final String path)
    {
        try (FileWriter fw        = new FileWriter (path);
             BufferedWriter bw    = new BufferedWriter (fw))
        {
            
            for (int i = 0; i < resCodes.length; i ++)
            {
                // Same "CODE N" format that setResidueGroupMap reads, one table row per line.
                String line = resCodes[i] + " " + selGrpNums[i];
                bw.write (line + "\n");
            }
        }
        
        catch (IOException e)
        {
            System.err.println ("Error saving residue group information");
        }
    }
}
