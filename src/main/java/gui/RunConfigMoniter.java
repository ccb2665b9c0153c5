package gui;

import Integration.Parameter;
import Integration.ParameterChangeListener;

import javax.swing.JFrame;
import javax.swing.JTextPane;

/**
 * A monitor to hold overall configurations plus indication of whether we are
 * ready to run.
 *
 */
public class RunConfigMoniter implements ParameterChangeListener {

	JTextPane jtp = new JTextPane();
	Parameter parameter;

	public RunConfigMoniter(JFrame mainFrame) {

		jtp.setEditable(false);
		mainFrame.getContentPane().add(jtp);
		System.out.println("in constructor");
		jtp.setToolTipText("Ensure all parameters specified in config are set");
		jtp.setText("Ensure all parematers specified in config are filled");
	}
	
	/**
	 * Is it ready to run?
	 * 
	 */
	public boolean isReadyToRun(){
		
		// The parameter is null until the first change notification, so the monitor reports not
		// ready before any setting is made.
		if(parameter == null) return false;
		
		return parameter.isReadyToRun();
	}

	@Override
	public void onParameterChange(Parameter parameter) {
		
		// Keeps the latest parameter for isReadyToRun. The pane shows Parameter.toString as-is.
		this.parameter = parameter;
		/* Set run monitor text */
		jtp.setText(parameter.toString());
	}

}
