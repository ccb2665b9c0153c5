/*
 * Opens a small window where the user picks which ligand the rest of the program works on, writing
 * each choice straight into the shared Parameter as it is made rather than on OK. A two-row table
 * holds headers in row 0 and editable values in row 1, and editing a value cell pushes the code,
 * chain and number into Parameter. A toggle swaps that table for a free-text regex field and flips
 * Parameter's ligand and regex flags to match. A separate button sets the all-ligands flag.
 */
package gui.menus;

import Integration.Parameter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.table.AbstractTableModel;

public class LigandSelector
{
    /**
     * Kept as fields so the anonymous listeners below can reach the table, regex field and toggle
     * after selectLigand has built them.
     */
    JTable jt = null;
    JTextArea jregex = null;
    JToggleButton jToggle = null;
    Parameter parameter = null;
    
    public LigandSelector (final Parameter parameter)
    {
        this.parameter = parameter;
    }
    
    public void selectLigand ()
    {
        // Without a Parameter there is nowhere to store choices, so no window is opened.
        if (parameter == null) return;
        
        String headers [] = { "Ligand code", "Chain", "Ligand number" };
        
        // Starting values for row 1; edits overwrite these slots in place.
        String data[] = { "XYZ", "A", "666" };
        
        jt = new JTable (new AbstractTableModel ()
        {
            @Override
            public int getRowCount()
            {
                // Row 0 shows the headers as ordinary cells and row 1 the values, so the table
                // needs no header component.
                return 2;
            }
            
            @Override
            public int getColumnCount()
            {
                return headers.length;
            }
            
            @Override
            public Object getValueAt (int r, int c)
            {
                switch (r)
                {
                    case 0: return headers [c];
                    case 1: return data [c];
                    default:
                    return "INVALID";
                }
            }
            
            @Override
            public boolean isCellEditable (int r, int c)
            {
                // Only the value row can be edited; header cells stay fixed.
                if (r == 1) return true;
                return false;
            }
            
            @Override
            public void setValueAt (Object value, int r, int c)
            {
                if (r == 0) return;
                // Stored before the switch because the cases below read the value back through
                // jt.getValueAt, which returns this array's contents.
                data [c] = (String) value;
                
                try
                {
                    switch (c)
                    {
                        // Falls through: a new ligand code also updates the chain
                        case 0: parameter.setLigandCode ((String) jt.getValueAt (1, 0));
                        case 1: parameter.setChainID ((String) jt.getValueAt (1, 1));
                        break;
                        case 2: break;
                        default: return;
                    }
                    
                    // Reached after editing any of the three columns, since each case that breaks
                    // falls out here, so the number cell is reparsed every time; a non-numeric
                    // entry such as 12a throws below.
                    parameter.setLigandNum (Integer.parseInt (
                                                           (String) jt.getValueAt(1, 2)));
                }
                
                catch (NumberFormatException e)
                {
                    System.err.println ("Do not enter invalid numbers");
                    // Recursive call with a numeric literal: it replaces the bad text in the cell
                    // and, parsing cleanly, sets Parameter's ligand number to it, so the recursion
                    // ends after one step.
                    setValueAt ("466", 1, 2);
                }
            }
        });
        
        final JFrame jf = new JFrame ();
        JPanel jp = new JPanel ();
        // With auto-resize off, columns keep their preferred widths, so the third column gets its
        // 100 pixels.
        jt.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
        jt.getColumnModel().getColumn (2).setPreferredWidth (100);
        jp.add (jt);
        
        JButton jButton_all = new JButton ("Set all ligands");
        jButton_all.addActionListener (new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {
                // Sets only the all-ligands flag; the ligand and regex flags managed by the toggle
                // are left as they are.
                parameter.set_flag_all_ligands ();
            }
        });
        jp.add (jButton_all);
                
        jregex = new JTextArea ();
        jregex.setText ("Regex");
        jregex.setEditable (true);
        // Hidden until the toggle selects regex mode.
        jregex.setVisible (false);
        jregex.addKeyListener (new KeyListener()
        {
            @Override
            public void keyTyped (KeyEvent ke)
            {}
            
            @Override
            public void keyPressed(KeyEvent ke)
            
            {}
            
            @Override
            public void keyReleased (KeyEvent ke)
            
            {
                // Sends the whole text after every key release, so Parameter holds the field's
                // current content.
                parameter.setRegEx (jregex.getText());
            }
        });
        jp.add (jregex);
        
        jToggle = new JToggleButton ("Regex/NoRegex");
        jToggle.addActionListener (new ActionListener ()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {
                // Selected means regex mode: the regex field replaces the table, and the flags are
                // set so that only one of the two is on.
                if (jToggle.isSelected ())
                {
                    jregex.setVisible (true);
                    jt.setVisible (false);
                    parameter.set_flag_ligand (false);
                    parameter.set_flag_regex  (true);
                }
                
                else
                {
                    jregex.setVisible (false);
                    jt.setVisible (true);
                    parameter.set_flag_regex  (false);
                    parameter.set_flag_ligand (true);
                }
            }
        });
        jToggle.setVisible (true);
        jp.add (jToggle);
        
        JButton jButton = new JButton ("OK");
        jButton.addActionListener (new ActionListener ()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {
                // Choices are already stored in Parameter as they are made, so OK only closes the
                // window.
                jf.dispose ();
            }
            
        });
        
        jp.add (jButton);
        jf.getContentPane ().add (jp);
        jf.setTitle ("Ligand selection");
        jf.setLocationRelativeTo (null);
        jf.setDefaultCloseOperation (JFrame.DISPOSE_ON_CLOSE);
        jf.pack ();
        jf.setVisible (true);
    }
}
