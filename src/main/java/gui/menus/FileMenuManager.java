/*
 * Fills the File menu with exactly one item, chosen by the Parameter's input mode. Directory mode
 * gets a directory chooser, single-file mode gets a PDB file chooser, and any other mode gets a
 * multi-file list chooser. Each item calls its mode-flag setter on the shared Parameter first,
 * then stores the chosen absolute path, or null if the chooser is cancelled. updateMenu rebuilds
 * the menu; the constructor calls it once, and the owner calls it after each change.
 */
package gui.menus;

import Integration.Parameter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class FileMenuManager {

	Parameter parameter;
	JMenu fileMenu;
	JMenuItem fileItem_pdb;
	JMenuItem fileItem_fileList;
	JMenuItem fileItem_directory;

	public FileMenuManager(JMenu fileMenu, Parameter parameter) {
		
		this.parameter = parameter;
		this.fileMenu = fileMenu;
		
		this.fileMenu.setVisible(true);
		
		/* Run initialization */
		this.initialize();
		// This builds the menu for the Parameter's initial state, before any change has been
		// reported.
		this.updateMenu(parameter);
	}
	
	public void updateMenu(Parameter parameter){
		
		// Clearing first means repeated calls never stack items.
		this.fileMenu.removeAll();
		
		// Directory is checked before single-file, so if both flags are true the directory item is
		// shown.
		if(parameter.get_flag_directory())
			this.fileMenu.add(fileItem_directory);
		else if(parameter.get_flag_singlefile())
			this.fileMenu.add(fileItem_pdb);	
		else
			this.fileMenu.add(fileItem_fileList);
	}

	private void initialize () {

    	fileItem_pdb = new JMenuItem("Select PDB file");
        fileItem_pdb.addActionListener(
                new ActionListener(){
        			@Override
					public void actionPerformed(ActionEvent e) {
        				// The flag is set before the chooser opens. Cancelling still switches the
        				// mode, and the PDB path is then set to null.
        				parameter.set_flag_singlefile();
        				parameter.setPDBPath(
        					obtain_file_selection(
        						true,
        						"Choose PDB File",
        						fileItem_pdb
        					)
        				);
        			}
                }
        );

    	fileItem_fileList = new JMenuItem("Select multiple file list");
    	fileItem_fileList.addActionListener(
	        new ActionListener(){
		        @Override
		        public void actionPerformed(ActionEvent e) {
		        	// Setting the multi-file flag here switches modes even if the chooser is then
		        	// cancelled.
		        	parameter.set_flag_multifile();
		        	parameter.setFileListPath(
		        		obtain_file_selection (
        					true,
        					"Choose list file",
        					fileItem_fileList
        				)
        			);
		        }
		    }
        );
    	
    	fileItem_directory = new JMenuItem("Select input directory");
    	fileItem_directory.addActionListener(
	        new ActionListener(){
		        @Override
		        public void actionPerformed(ActionEvent e) {
		        	parameter.set_flag_directory();
		        	parameter.set_directory_path(
		        		obtain_file_selection (
        					false,
        					"Choolse input directory",
        					fileItem_directory
        				)
        			);
		        }
		    }
        );
	}
	
	/**
	 * Obtain file path via file chooser dialog
	 * 
	 * @param is_file true to choose a file, false to choose a directory
	 * @param dialog_title title of the chooser dialog
	 * @param c parent component of the dialog
	 * @return absolute path of the selection, or null if cancelled
	 */
	private String obtain_file_selection(boolean is_file, String dialog_title, Component c) {
		// The chooser starts in the process working directory.
		JFileChooser jfc = new JFileChooser(".");
		jfc.setDialogTitle(dialog_title); 
		if(is_file)
			jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		else
			jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			
		int retval = jfc.showOpenDialog(c);	
		// Any result other than approval, including cancel or a dialog error, yields null.
		if (retval == JFileChooser.APPROVE_OPTION)
			return jfc.getSelectedFile().getAbsolutePath();
		return null;
	}
}
