/*
 * Builds the main Swing window: a menu bar with File, Mode and Configure menus and a run button,
 * plus a text monitor in the content pane. One Parameter object, created with the monitor, is
 * handed to all three menu managers, which write settings into it. The monitor and this class are
 * registered as its change listeners. When a change is reported, the monitor text, the File and
 * Configure menus, and the run button's label and colour are refreshed. Clicking the run button
 * checks the monitor's readiness, passes the Parameter to the supplied BackgroundRunnable and
 * reports the outcome in a dialog.
 */
package gui;

import Integration.BackgroundRunnable;
import Integration.Parameter;
import Integration.ParameterChangeListener;
import Integration.Runner;

import gui.menus.ConfigMenuManager;
import gui.menus.FileMenuManager;
import gui.menus.ModeMenuManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * Main window: builds the menu bar, the run button and the run config monitor,
 * and keeps them in sync with parameter changes.
 */
public class GUIManager implements ParameterChangeListener {

	private Parameter parameter;
	private RunConfigMoniter runConfigMoniter;
	private BackgroundRunnable runnableObj;
	
	/* Native GUI items */

    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenu modeMenu;
    private javax.swing.JMenu configMenu;
    private javax.swing.JButton runButton;
    
    /* Dedicated GUI menu managers */
    
    private FileMenuManager fileMenuManager;
    private ModeMenuManager modeMenuManager;
    private ConfigMenuManager configMenuManager;
    
    public GUIManager(BackgroundRunnable runnableObj){
    	
    	this.runnableObj = runnableObj;
    	
    	 /* Construct main GUI structure */

        final JFrame jf = new JFrame("JSiteAnalyzer");
        jf.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        jf.setSize(500, 500);
        jf.setLocationRelativeTo(null);
        jf.setVisible(true);

        menuBar = new javax.swing.JMenuBar();
        jf.setJMenuBar(menuBar);

        /* Install run config moniter */
        
        runConfigMoniter = new RunConfigMoniter(jf);
        // The monitor is registered before this class. onParameterChange below reads the monitor's
        // readiness, and that readiness stays false until the monitor itself has received a
        // Parameter.
        parameter = new Parameter(runConfigMoniter);
        parameter.addChangeListener(runConfigMoniter);
        parameter.addChangeListener(this);
        
        /* Create individual menus */
        
        fileMenu = new javax.swing.JMenu("File");
        modeMenu = new javax.swing.JMenu("Mode");
		configMenu = new javax.swing.JMenu("Configure");
		
        /* Create run button */
	        
		runButton = new javax.swing.JButton();
		// The button starts in the not-ready state, which matches the monitor returning false
		// before any change is reported.
		runButton.setText("!Run (Not ready)!");
		runButton.setBackground(Color.RED);
		runButton.addActionListener(
            new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {
						// The button is never disabled, so a click while it is red still arrives
						// here and is turned away by this check.
						if(!runConfigMoniter.isReadyToRun()){
							System.err.println("Not ready to run yet!");
							return;
						}
						System.out.println("going to call core functions");
						// This runs on the Swing event thread and returns only when run returns. A
						// negative value counts as failure; zero or above counts as success.
						int retval = runnableObj.run(parameter);
						String message;
						if(retval < 0)
							message = "Run failed due error downstream!";
						else
							message = "Run successful!";
						JOptionPane.showMessageDialog(runButton,  message);
					} catch (Exception e) {
						e.printStackTrace();
						System.err.println("Something wrong while running");
						JOptionPane.showMessageDialog(runButton, "Run failed due error downstream!");
					}
				}
			}
		);
		
        menuBar.add(fileMenu);
        menuBar.add(modeMenu);
        menuBar.add(configMenu);
        menuBar.add(runButton);

        /* Create individual menu managers */
        
        fileMenuManager = new FileMenuManager(fileMenu, parameter);
		modeMenuManager = new ModeMenuManager(modeMenu, parameter);
		configMenuManager = new ConfigMenuManager(configMenu, parameter);
	}

	@Override
	public void onParameterChange(Parameter parameter) {
		fileMenuManager.updateMenu(parameter);
		configMenuManager.updateMenu(parameter);
		/* Set run button to ready or not */
		if(runConfigMoniter.isReadyToRun()){
			runButton.setText("Click to run!");
			runButton.setBackground(Color.GREEN);
		}
		else {
			runButton.setText("!Run (Not ready)!");
			runButton.setBackground(Color.RED);
		}
	}

	/** Opens the main window. Start it from the repository root, so the paths in Settings resolve. */
	public static void main(String[] args) {
		// Runner is the BackgroundRunnable whose run method the button calls.
		new GUIManager(new Runner());
	}
}
