package Integration;

/** The run method of this interface should contain all the code that should be run
in the background (when a plugin is run, the run method of this interface is called). */

public interface BackgroundRunnable
{
  /**
   * Runner returns 1, or -1 after a caught failure.
   */
  public int run(Parameter parameter);
}
