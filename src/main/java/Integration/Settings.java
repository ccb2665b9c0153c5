package Integration;

/** This class contains all the default settings for the plugin. This is important to change
		since the paths are specific to particular system.
		<br><br>
		Make a system specific static file having all the common settings (for eg website address of pdb.org) and using that loading
		all defaults at start of plugin. user changes can also be saved in that file and used next time plugin user opens
		the plugin again.
		<br><br>
		CONTENTS:
		<br>
		focus is mainly on paths of - default res-grp files, default multifile schema */

public class Settings
{
	/**
	 * Relative paths, resolved against the process working directory, so the plugin must be
	 * started from the data directory's parent.
	 */
	public static String default_res_grp_map =  "data/config/defaults/default-res-grp.map";
	public static String default_multifile_schema = "data/config/defaults/MultiFileList.xsd";

	/**
	 * Read by Runner each time it builds a SiteExtractor. These are non-final, so changes apply to
	 * later extractions.
	 */
	public static float cell_width = 3.0f;
	public static float buffer_width = 3.0f;
}
