package Integration;

import descriptor.pocketmatch.AllPairDistanceElementGenerator;
import descriptor.pocketmatch.PocketMatchDescriptor;

import java.io.File;

import molecule.Residue;

import site.SiteExtractor;

import xmlparsing.XMLParser;

/** This class allows a parameter object (which should have all the needed
fields) to invoke binding site descriptor generation and save to files.
<br><br>
it reads the parameter object and does one of the following:
<br>
a. run in single PDB file mode
<br> b. in multiple file list mode (one after another) 
<br> c. for every file of a directory
*/

public class Runner implements BackgroundRunnable
{
  /**
   * Replaced on every execute_site_extraction_logic call, one per PDB file.
   */
  private SiteExtractor siteExtractor;
  private Parameter parameter;

  public int run(Parameter parameter)
  {
    this.parameter = parameter;
    System.out.println("Finished");
    try{

    // Directory mode is checked first and wins over the single-file and multi-file flags.
    if(parameter.get_flag_directory())
    {

        String dir=parameter.get_directory_path();
        File folder = new File(dir);
        // listFiles returns null for a path that is not a readable directory. The
        // NullPointerException at files.length is then caught below. Subdirectories are included
        // as entries.
        File[] files = folder.listFiles();
        String pdbpath="";
        for(int i=0;i<files.length;i++)
          {
          pdbpath=files[i].getAbsolutePath();
          // The caller's Parameter is changed in place. After the loop it holds the last file's
          // path and single-file mode, with all_ligands still set from set_flag_directory.
          parameter.setPDBPath(pdbpath);
        // Required because execute_site_extraction_logic rejects anything that is not single-file
        // mode.
        parameter.set_flag_singlefile();
          parameter.set_log_string("running for pdb = " + files[i].getName());
          execute_site_extraction_logic(parameter);
        }
        return 1;
    
    }

    if(!parameter.get_flag_singlefile())
    {
      System.out.println("a while loop will iterate through all proteins");

      Parameter local_parameter = null;
      String xsdfile = Settings.default_multifile_schema;
      String xmlfile = parameter.getFileListPath();
      XMLParser xp = new XMLParser(xsdfile, xmlfile);
      System.out.println("valid = " + XMLParser.isValid(xsdfile, xmlfile));      

      while((local_parameter=xp.getNextParameter())!=null)
      {
        // A failure on one entry is logged, and the loop continues with the next protein.
        try{
          execute_site_extraction_logic(local_parameter);
        }catch(Exception e)
        {
          System.err.println("inside runner - error processing a pdb file=" + local_parameter.getPDBPath());
          e.printStackTrace();
        }
      }
    }
    else
    {
      execute_site_extraction_logic(parameter);
    }
    
    } catch(Exception e)
    {
      System.err.println("Error running site extraction");
      e.printStackTrace();
      return -1;
    }

    return 1;
  }
  
  private void execute_site_extraction_logic(Parameter parameter)
  {
    if(!parameter.get_flag_singlefile())
    {
      System.err.println("INTERNAL ERROR : each invocation of execute_site_extraction_logic should be with single file mode");
      return;
    }

    //extraction logic is build on single file mode
    // LOGIC : use this parameter object and extract sites from this pdb

      String pdbpath = parameter.getPDBPath();
      String outdir = parameter.getOutDir();
      float rad = parameter.getRadius();

      String outfile = null;

      //read pdb file once for several extraction
      siteExtractor = new SiteExtractor(pdbpath, Settings.cell_width, Settings.buffer_width);

      // If more than one selection flag were set, each later branch would overwrite outfile, and
      // only the last site would get a descriptor.
      if(parameter.get_flag_ligand())
      {
        System.out.println("atom selection : ligand");
        String ligCode = parameter.getLigandCode();
        int ligNum = parameter.getLigandNum();
        String chainID = parameter.getChainID();

        outfile = siteExtractor.getSiteAndSave(ligCode, ligNum, chainID, rad, outdir);
      }

      if(parameter.get_flag_regex())
      {
        System.out.println("atom selection : regex");
        String regex = parameter.getRegEx();

        outfile = siteExtractor.getSiteAndSave(regex, rad, outdir);
      }

      if(parameter.get_flag_atomrange())
      {
        System.out.println("atom selection : atom-range");
        AtomRange atomRange = parameter.getAtomRange();

        outfile = siteExtractor.getSiteAndSave(atomRange, rad, outdir);
      }
      
      // Each ligand site gets its descriptor inside the loop. The return stops the call below from
      // writing the last one twice. With no regex strings, nothing is written.
      if(parameter.get_flag_all_ligands())
      {
        String[] regex_strings = siteExtractor.get_regex_strings();
        for(int i = 0; i < regex_strings.length; i++)
        {
          System.out.println("REG EX STRING =" + regex_strings[i]);
          outfile = siteExtractor.getSiteAndSave(regex_strings[i],rad,outdir);
          generate_descriptor_file(parameter, outfile);
        }
        return;
      }

      generate_descriptor_file(parameter, outfile);
  }

    /** it should be called every time after a new site file is generated
    * and saved to fs. reason for this being that this function generates
    * and saves pmdesc file and svm file
    */

    private void generate_descriptor_file(Parameter parameter, String outfile)
    {
      // Outputs sit next to the site file, so "x.site" gives "x.site-pmdesc" and "x.site-svm".
      Residue[] siteResidues = SiteExtractor.loadSite(outfile);
      String groupmap = parameter.getResGrpFile();
      System.out.println("groupmap file=" + groupmap);
      PocketMatchDescriptor pmdesc = new PocketMatchDescriptor(groupmap);
      AllPairDistanceElementGenerator deGen = pmdesc.getDistanceElementGenerator(siteResidues);
      String descfile = outfile+"-pmdesc";
      deGen.writeDescriptorToFile(descfile);

      String svmfile = outfile+"-svm";
      String category = parameter.getCategory();
      deGen.generateSVMdescAndwriteToFile(category, svmfile);
    }

    /**
     * args[0] is the PDB path and args[1] the output directory; with fewer arguments this throws
     * ArrayIndexOutOfBoundsException. Runs all-ligands extraction without calling isReadyToRun.
     */
    public static void main(String[] args)
    {
      Parameter param = new Parameter(null);
      param.set_flag_singlefile();
      param.set_flag_all_ligands();
      param.setPDBPath(args[0]);
      param.setRadius(4.0f);
      param.setOutDir(args[1]);
      param.setResGrpFile(Settings.default_res_grp_map);
      param.set_flag_validfile(true);
      System.out.println("dummy param created");
      new Runner().run(param);
      System.out.println("Finished");
    }
}
