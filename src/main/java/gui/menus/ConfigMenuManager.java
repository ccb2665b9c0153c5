/*
 * Builds the Configure menu. Each item opens a dialog or chooser that writes one setting into the
 * shared Parameter: residue group map, radius, output directory, ligand, SVM category or atom
 * range. A separate item validates the input file list against a schema. updateMenu, which the
 * owner must call after each Parameter change, enables or disables the items by input mode. It
 * also shows the validation item only when neither single-file nor directory mode is set. Every
 * dialog and chooser is built fresh on each click.
 */
package gui.menus;

import Integration.Parameter;
import Integration.Settings;

import gui.residuegrouping.ResGrpTableModelListener;
import gui.residuegrouping.ResidueGroupDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import xmlparsing.XMLParser;

/**
 * Configure menu manager
 * 
 *         Shared feature(s):
 * 
 * 		Obtain interface accessible by parameters in parameter object
 * 		Be sure to call updateMenu whenever parameters change
 */
public class ConfigMenuManager {

	Parameter parameter;
	JMenu configMenu;
	JMenuItem configMenuItem_resGrpMap;
	JMenuItem configMenuItem_radius;
	JMenuItem configMenuItem_outDir;
	JMenuItem configMenuItem_ligand;
	JMenuItem configMenuItem_category;
	JMenuItem configMenuItem_atomRange;
	JMenuItem configMenuItem_validate;
	/**
	 * This holds the six items that updateMenu enables and disables together.
	 */
	JMenuItem[] menuItemArray;
	
	public ConfigMenuManager (JMenu configMenu, Parameter parameter){
		
		this.parameter = parameter;
		this.configMenu = configMenu;
		
		configMenu.setVisible(true);
		
		// The constructor does not call updateMenu. All items therefore start enabled, and the
		// validation item is absent until the first update.
		this.initialize();
	}
	
	/**
	 * Should be called whenever given parameters have changed
	 * 
	 * @param parameter current parameters
	 */
	public void updateMenu(Parameter parameter){
		
		/* Unless single file or directory mode is set, disable configure items and offer input validation */
		
		if(!parameter.get_flag_singlefile() && !parameter.get_flag_directory()){	
			// This branch is the multi-file case, where no configure item can be used until the
			// input has been validated.
			for (int i = 0 ; i < menuItemArray.length; i++)
				menuItemArray[i].setEnabled(false);
			// Adding the item again on later calls does not duplicate it, because a Swing
			// container detaches a component from its current parent before adding it.
			configMenu.add(configMenuItem_validate);
			return;
		}
		for (int i = 0; i < menuItemArray.length; i++){
			menuItemArray[i].setEnabled(true);
		}
		/* In directory mode, disable ligand and atom range menu items */
		if(parameter.get_flag_directory()){
			configMenuItem_ligand.setEnabled(false);
			configMenuItem_atomRange.setEnabled(false);
		}
		// Removing the item when it is not in the menu has no effect, so this is harmless on
		// repeated calls.
		configMenu.remove(configMenuItem_validate);
	}
	
	private void initialize() {
		
		/* Call function to show residue group map dialog */
		
		configMenuItem_resGrpMap = new JMenuItem("Residue group map");
		configMenuItem_resGrpMap.addActionListener(
	        new ActionListener(){
	        	@Override
	        	public void actionPerformed(ActionEvent e){
	        		showResidueMapDialog();
	        	}
	         }
	    );
        
        configMenuItem_radius = new JMenuItem("Radius selection");
        configMenuItem_radius.addActionListener(
        	new ActionListener(){
        		@Override
        		public void actionPerformed(ActionEvent e){
        			showRadiusSelectionDialog();
        		}
        	}
        );

		configMenuItem_outDir = new JMenuItem("Output directory");
		configMenuItem_outDir.addActionListener(
			new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					// The chooser starts in the process working directory.
					JFileChooser jfc = new JFileChooser(".");
					jfc.setDialogTitle("Select output directory");
					jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					// A save dialog is used to pick a directory. Cancelling leaves the output
					// directory unchanged.
					int retval = jfc.showSaveDialog(configMenuItem_outDir);
					if(retval == JFileChooser.APPROVE_OPTION)
						parameter.setOutDir(jfc
							.getSelectedFile().getAbsolutePath()
						);
				}
			}
		);
		
		configMenuItem_ligand = new JMenuItem("Specify Ligand");
		configMenuItem_ligand.addActionListener(
			new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					// The ligand flag is set before the selector opens, whether or not a ligand is
					// then chosen.
					parameter.set_flag_ligand(true);
					LigandSelector ligSel = new LigandSelector(parameter);
					ligSel.selectLigand();
				}
			}
		);
		
		configMenuItem_category = new JMenuItem("Specify SVM category");
		configMenuItem_category.addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					showCategoryDialog();
				}
			}
		);
		
		configMenuItem_atomRange = new JMenuItem("Specify Atom Range");
		configMenuItem_atomRange.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent arg0) {
						// A new selector on each click means the atom range table always opens
						// empty.
						AtomRangeSelector arsel = new AtomRangeSelector(parameter);
						arsel.selectAtomRange();
					}
				}
			);
		
		configMenuItem_validate = new JMenuItem("Validate input format");
		configMenuItem_validate.addActionListener(
			new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					// The file list path is checked against the multi-file schema from Settings.
					// The result is both shown in a dialog and stored as the valid-file flag.
					if(!XMLParser.isValid(Settings.default_multifile_schema, parameter.getFileListPath())){
						JOptionPane.showMessageDialog(configMenuItem_validate, "Input XML file is not valid");
						parameter.set_flag_validfile(false);
					}
					else {
						JOptionPane.showMessageDialog(configMenuItem_validate, "Input XML file is valid");
						parameter.set_flag_validfile(true);
					}
				}
			}
		);
		
        configMenu.add(configMenuItem_resGrpMap);
        configMenu.add(configMenuItem_radius);
        configMenu.add(configMenuItem_outDir);
        configMenu.add(configMenuItem_ligand);
        configMenu.add(configMenuItem_category);
        configMenu.add(configMenuItem_atomRange);
        
        // The validation item is left out, so the enable and disable loops never touch it.
        menuItemArray = new JMenuItem[]{configMenuItem_resGrpMap, configMenuItem_radius, configMenuItem_outDir, configMenuItem_ligand, configMenuItem_category, configMenuItem_atomRange};		
	}
	
	private void showRadiusSelectionDialog () {

		final JDialog radiusDialog = new JDialog();

		JPanel jp = new JPanel();
		JLabel lab = new JLabel("Enter radius");
		jp.add(lab);

		// The field starts at 4.0, the same value used by the reset paths below.
		final JTextField txt = new JTextField("4.0");
		txt.setPreferredSize(new Dimension(50,20));
		jp.add(txt);

		JButton btn = new JButton("Change");
		jp.add(btn);

		btn.addActionListener(
			new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					// Example: "3.5" sets the radius to 3.5. "abc" or an empty field throws, so
					// the field is reset to "4.0" and the radius is set to 4.0.
					try{
						parameter.setRadius(
							Float.parseFloat(txt.getText())
						);
					} catch (NumberFormatException e2) {
						txt.setText("4.0");
						parameter.setRadius(
							Float.parseFloat(txt.getText())
						);
					}
				}
			}
		);

		JButton btn2 = new JButton("Reset");
		jp.add(btn2);

		btn2.addActionListener(
			new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					// Reset writes 4.0 into both the field and the Parameter, so the two stay in
					// agreement.
					txt.setText("4.0");
					parameter.setRadius(
						Float.parseFloat(txt.getText())
					);
				}
			}
		);

		radiusDialog.add(jp);
		radiusDialog.pack();
		radiusDialog.setLocationRelativeTo(null);
		// The dialog has no owner and is modeless, so this method returns while the dialog is
		// still open.
		radiusDialog.setVisible(true);
		radiusDialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);		

		System.out.println("radius selection dialog will be shown");
	}
	
	private void showCategoryDialog () {

		final JDialog catDialog = new JDialog();

		JPanel jp = new JPanel();
		JLabel lab1 = new JLabel("Enter category");
		
		final JTextField jtxt = new JTextField("1");
		jtxt.setPreferredSize(new Dimension(50, 20));
		jtxt.setEditable(true);
		
		JButton jb = new JButton("OK");
		jb.addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					// The category is stored as raw text without any parsing or range check.
					parameter.setCategory(jtxt.getText());
					catDialog.dispose();
				}
			}
		);
		
		jp.add(lab1);
		jp.add(jtxt);
		jp.add(jb);
		
		catDialog.add(jp);
		catDialog.pack();
		catDialog.setLocationRelativeTo(null);
		catDialog.setVisible(true);
		catDialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);		

		System.out.println("category dialog will be shown");
	}
	
	private void showResidueMapDialog () {	 
    	ResGrpTableModelListener tableModelListener
    		= new ResGrpTableModelListener();
    	
    	// Group changes made in the dialog are reported to the listener attached below.
    	ResidueGroupDialog d = new ResidueGroupDialog(parameter);

    	d.addResidueGroupChangeListener(tableModelListener);

	    d.setVisible(true);
    }
}
