/*
 * Shows the residue-to-group table in a window with buttons to reset, load, save and finish, and
 * records in the shared Parameter which group-map file the rest of the program should use. Group
 * numbers are edited through a combo box, and the buttons drive ResGrpTableModel's default, load
 * and save methods. The path last chosen in the load or save dialog is kept in selected_path. Done
 * saves the current table to that path, or to the default path when none was chosen, before
 * closing.
 */
package gui.residuegrouping;

import Integration.Parameter;
import Integration.Settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ResidueGroupDialog extends
JFrame
{
    /**
     * Combo-box choices 0 to 19, the same range the model accepts when loading.
     */
    private Integer grpNums[] = new Integer[20];
    private ResGrpTableModel resGrpTableModel = new ResGrpTableModel();
    private final Parameter parameter;
    private String default_path = Settings.default_res_grp_map;
    private String selected_path = "";
    
    public ResidueGroupDialog (final Parameter parameter)
    {
        super ("Residue Group Map");
        this.parameter = parameter;
        JPanel jp = new JPanel();
        
        for (int i = 0; i < grpNums.length; i ++)
            grpNums[i] = new Integer (i);
        
        setSize (500, 300);
        setDefaultCloseOperation (DISPOSE_ON_CLOSE);
        setLocationRelativeTo (null);
        
        final JTable jt = new JTable (resGrpTableModel);
        // Column 1 reports Integer as its class, so this editor and the renderer below apply only
        // to group cells.
        jt.setDefaultEditor (Integer.class, new DefaultCellEditor (new JComboBox (grpNums)));
        jt.setDefaultRenderer (Integer.class, new DefaultTableCellRenderer ());
        jp.add (jt);
        
        JPanel jp2 = new JPanel ();
        jp2.setLayout (new BoxLayout (jp2, BoxLayout.Y_AXIS));
        
        JButton jButton1 = new JButton ("Reset");
        jButton1.addActionListener (new ActionListener ()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {
                resGrpTableModel.setDefaultMap ();
                // Reloading the model fires no table events, so the table is repainted by hand to
                // show the new values.
                jt.repaint ();
                parameter.setResGrpFile (default_path);
            }
        });
        
        final JButton jButton2 = new JButton ("Load map file");
        jButton2.addActionListener (new ActionListener ()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {
                JFileChooser jfc = new JFileChooser (".");
                jfc.setDialogTitle ("Select residue map file");
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                
                int retval = jfc.showOpenDialog(jButton2);
                
                if (retval == JFileChooser.APPROVE_OPTION)
                {
                    // Remembered so that Done later saves to and records the same file.
                    selected_path = jfc.getSelectedFile ().getAbsolutePath ();
                    parameter.setResGrpFile (selected_path);
                    // If the file lacks any of the twenty codes or has a bad line, the model falls
                    // back to its defaults.
                    resGrpTableModel.setResidueGroupMap (selected_path);
                    jt.repaint ();
                    parameter.setResGrpFile (selected_path);
                }
            }
        });
        
        final JButton jButton3 = new JButton ("Save");
        jButton3.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent e)
           {
               JFileChooser jfc = new JFileChooser (".");
               jfc.setDialogTitle ("Select output directory");
               // Only directories can be picked here, and the chosen directory path is what gets
               // passed to save and to Parameter.
               jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
               
               jfc.setApproveButtonText ("Save");
               int retval = jfc.showSaveDialog(jButton3);
               
               if (retval == JFileChooser.APPROVE_OPTION)
               {
                   selected_path = jfc.getSelectedFile ().getAbsolutePath ();
                   resGrpTableModel.saveResidueGroupMap (selected_path);
                   parameter.setResGrpFile (selected_path);
               }
            }
        });
        
        JButton jButton4 = new JButton ("Done");
        jButton4.addActionListener (new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {
                // No file chosen yet, so the default map path is used.
                if (selected_path.length() == 0)
                    selected_path = default_path;
                parameter.setResGrpFile (selected_path);
                // Writes any table edits to that file before the window closes.
                resGrpTableModel.saveResidueGroupMap (selected_path);
                dispose ();
            }
        });
        jp2.add (jButton1);
        jp2.add (jButton2);
        jp2.add (jButton3);
        jp2.add (jButton4);
        jp.add (jp2);
        getContentPane ().add (jp);
        pack ();
    }
    
    public void addResidueGroupChangeListener (ResGrpTableModelListener tableModelListener)
    {
        resGrpTableModel.addTableModelListener (tableModelListener);
    }
    
    public void removeResidueGroupChangeListener (ResGrpTableModelListener tableModelListener)
    {
        resGrpTableModel.removeTableModelListener (tableModelListener);
    }
    
    /**
     * Stand-alone launch with a printing listener, so each group edit is echoed to standard
     * output.
     */
    public static void main (String args[])
    {
        ResGrpTableModelListener tableModelListener = new ResGrpTableModelListener ();
        ResidueGroupDialog d = new ResidueGroupDialog (new Parameter (null));
        d.addResidueGroupChangeListener (tableModelListener);
        d.setVisible (true);
    }
}
