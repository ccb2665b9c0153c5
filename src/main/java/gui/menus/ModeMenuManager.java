/*
 * Fills a supplied menu with three items, each of which switches the shared Parameter into one
 * input mode: a single PDB file, a batch file, or a directory.
 */
package gui.menus;

import Integration.Parameter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class ModeMenuManager
{
    Parameter parameter;
    JMenu modeMenu; // Change the mode
    JMenuItem modeMenuItem1, modeMenuItem2, modeMenuItem3; // Various modes
    
    public ModeMenuManager (JMenu modeMenu, Parameter parameter)
    {
       this.parameter = parameter;
       this.modeMenu = modeMenu;
       modeMenu.setVisible (true);
       // Must run after both fields are set, since the listeners read parameter and the items are
       // added to modeMenu.
       initialize ();
    }
    
    private void initialize ()
    {
        modeMenuItem1 = new JMenuItem ("PDB file mode");
        modeMenuItem1.addActionListener (new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent e)
           {
              // Each item calls just one Parameter setter; nothing here clears the other modes.
              parameter.set_flag_singlefile ();
           }
        });
        
        modeMenuItem2 = new JMenuItem ("Batch file mode");
        modeMenuItem2.addActionListener (new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {
                parameter.set_flag_multifile ();
            }
        });
            
        modeMenuItem3 = new JMenuItem ("Directory mode");
        modeMenuItem3.addActionListener (new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {
                parameter.set_flag_directory ();
            }
        });
        
        modeMenu.add (modeMenuItem1);
        modeMenu.add (modeMenuItem2);
        modeMenu.add (modeMenuItem3);
    }
}
