package Integration;

/** This interface should be implemented by all those modules which has to listen parameter modifications (mainly
	the GUI to allow viewing of the new modifications). */
	
public interface ParameterChangeListener
{
	public void onParameterChange(Parameter parameter);
}
