/*
 * Default listener for group edits; it prints each event to standard output.
 */
package gui.residuegrouping;

public class ResGrpTableModelListener 
{
    public void tableChanged (ResGrpTableModelEvent e)
    {
        System.out.println(e);
    }
}
