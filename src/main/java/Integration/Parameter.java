package Integration;

import gui.RunConfigMoniter;

import java.io.File;
import java.util.LinkedList;

/** This class is responsible for handling all user given parameters and it's modifications.
** It also informs different modules (registred as listeners to this class [for parameter change]) 
about it.
*/

public class Parameter
{
  /**
   * May be null. Runner.main passes null, and nothing in this class reads it.
   */
  RunConfigMoniter runConfigMoniter;
  /**
   * Notified in insertion order. A listener added twice is notified twice, and remove drops only
   * its first occurrence.
   */
  private LinkedList<ParameterChangeListener> param_listeners = new LinkedList<ParameterChangeListener>();
  
  //parameters set by the user
  private String fileListPath = "";
  private boolean validfile_flag = false;
  private String directory_path = "";
  private String pdbpath = "";
  private float radius = 4.0f;
  private String outdir = "";
  private String resGrpFile = "";
  private String category = "1";//class label written to the SVM file
  private String ligCode = "";
  private String chainID = "";
  /**
   * The value -1, together with ligand code "any" and chain "*", switches on all-ligands mode.
   */
  private int ligNum = -1;
  private String regex = "";
  private AtomRange atomRange = new AtomRange();

  /**
   * File mode: single file, directory, or neither, which means multi-file list. Selection mode:
   * ligand, atom range, regex or all ligands. Setting any selection flag true clears the other
   * three.
   */
  private boolean singlefile_flag = true;
  private boolean ligand_flag = false;
  private boolean atomrange_flag = false;
  private boolean regex_flag = false;
  private boolean all_ligands = false;
  private boolean directory_flag = false;

  //parameters set or reset by a module (NOT by the user) (eg the background process)
  private String log_string = ""; // using this string, the background process can display various progress messages
  
  public Parameter(RunConfigMoniter runConfigMoniter)
  {
    this.runConfigMoniter = runConfigMoniter;
  }

  public void addChangeListener(ParameterChangeListener changeListener)
  {
    param_listeners.add(changeListener);
  }
  
  public void removeChangeListener(ParameterChangeListener changeListener)
  {
    param_listeners.remove(changeListener);
  }

  /**
   * Runs synchronously and hands each listener this object. A listener that adds or removes
   * listeners during the call shifts the index loop.
   */
  private void triggerParamChangeEvent()
  {
    for(int i = 0; i < param_listeners.size(); i++)
    {
      param_listeners.get(i).onParameterChange(this);
    }
  }

  public void setRegEx(String regex)
  {
    this.regex = regex;
    triggerParamChangeEvent();
  }

  public String getRegEx()
  {
    return regex;
  }

  /**
   * Setting false clears only this flag, which can leave no selection mode at all.
   */
  public void set_flag_regex(boolean value)
  {
    regex_flag = value;
    if(value)
    {
      atomrange_flag = false; //no two selection methods can be true at a time
      ligand_flag = false;
      all_ligands = false;
    }
    triggerParamChangeEvent();
  }

  public boolean get_flag_regex()
  {
    return regex_flag;
  }

  /**
   * Runner calls it for each file of a directory.
   */
  public void set_flag_singlefile()
  {
    singlefile_flag = true;
    directory_flag = false;
    triggerParamChangeEvent();
  }

  public void set_flag_multifile()
  {
    singlefile_flag = false;
    directory_flag = false;
    triggerParamChangeEvent();
  }
  
  public boolean get_flag_singlefile()
  {
    return singlefile_flag;
  }

  /**
   * Directory mode forces all-ligands selection, because Runner processes every file with the same
   * parameters.
   */
  public void set_flag_directory()
  {
    directory_flag = true;
    singlefile_flag = false;
    set_flag_all_ligands();
    triggerParamChangeEvent();
  }

  public boolean get_flag_directory()
  {
    return directory_flag;
  }

  /**
   * No listener event and no backslash conversion here, unlike setPDBPath.
   */
  public void set_directory_path(String path)
  {
    directory_path = path;
  }

  public String get_directory_path()
  {
    return directory_path;
  }

  public void set_log_string(String msg)
  {
    log_string = msg;
    triggerParamChangeEvent();
  }

  /**
   * Also clears ligand_flag, so a wildcard ligand triple turns ligand mode off.
   */
  public void set_flag_all_ligands()
  {
    all_ligands = true;
    atomrange_flag = false;
    regex_flag = false;
    ligand_flag = false;
    //triggering is left to the caller
  }

  public boolean get_flag_all_ligands()
  {
    return all_ligands;
  }

  public String getPDBPath()
  {
    return pdbpath;
  }

  /**
   * A null path is ignored and the previous one is kept. Backslashes become slashes, so
   * "C:\d\1abc.pdb" becomes "C:/d/1abc.pdb". Listeners are not notified.
   */
  public void setPDBPath(String pdbpath){

    if(pdbpath == null)
      return;
    this.pdbpath = pdbpath.replace("\\", "/");

  }

  public String getFileListPath()
  {
    return fileListPath;
  }

  public void setFileListPath(String fileListPath)
  {
    this.fileListPath = fileListPath;
    triggerParamChangeEvent();
  }

  public void set_flag_validfile(boolean v)
  {
    validfile_flag = v;
    triggerParamChangeEvent();
  }

  public boolean get_flag_validfile()
  {
    return validfile_flag;
  }

  /**
   * Negative values are accepted here and rejected only by isReadyToRun.
   */
  public void setRadius(float rad)
  {
    radius = rad;
  }

  public float getRadius()
  {
    return radius;
  }

  /**
   * Like the chain and number setters, this re-checks all-ligands mode.
   */
  public void setLigandCode(String ligCode)
  {
    System.out.println("ligCode=" + ligCode);
    this.ligCode = ligCode;
    check_and_set_all_ligands_mode();
    triggerParamChangeEvent();
  }

  public String getLigandCode()
  {
    return ligCode;
  }

  public void setChainID(String chainID)
  {
    System.out.println("chainID=" + chainID);
    this.chainID = chainID;
    check_and_set_all_ligands_mode();
    triggerParamChangeEvent();
  }

  public String getChainID()
  {
    return chainID;
  }

  public void setLigandNum(int ligNum)
  {
    System.out.println("ligNum=" + ligNum);
    this.ligNum = ligNum;
    check_and_set_all_ligands_mode();
    triggerParamChangeEvent();
  }

  public int getLigandNum()
  {
    return ligNum;
  }

  public boolean get_flag_ligand()
  {
    return ligand_flag;
  }

  /**
   * The wildcard check runs last, so setting true with the wildcard ligand details gives
   * all-ligands mode. Setting false recomputes all_ligands from the ligand details.
   */
  public void set_flag_ligand(boolean value)
  {
    ligand_flag = value;
    if(value)
    {
      regex_flag = false; //two modes can not be selected at a time
      atomrange_flag = false;
      all_ligands = false;
    }
    check_and_set_all_ligands_mode();
    triggerParamChangeEvent();
  }

  public void setOutDir(String outdir)
  {
    // A null argument throws NullPointerException, unlike setPDBPath.
    this.outdir = outdir.replace("\\", "/");
    triggerParamChangeEvent();
  }

  public String getOutDir()
  {
    return outdir;
  }
  
  public void setResGrpFile(String resGrpFile)
  {
    this.resGrpFile = resGrpFile.replace("\\", "/");
    triggerParamChangeEvent();
  }

  public String getResGrpFile()
  {
    return resGrpFile;
  }

  public void setCategory(String cat)
  {
    category = cat;
    triggerParamChangeEvent();
  }

  public String getCategory()
  {
    return category;
  }

  /**
   * Null is accepted here and rejected by isReadyToRun when atom-range mode is on.
   */
  public void setAtomRange(AtomRange atomRange)
  {
    this.atomRange = atomRange;
    triggerParamChangeEvent();
  }

  public AtomRange getAtomRange()
  {
    return atomRange;
  }

  public void set_flag_atomrange(boolean value)
  {
    atomrange_flag = value;
    if(value)
    {
      regex_flag = false; //two modes can not be selected at a time
      ligand_flag = false;
      all_ligands = false; 
    }
    triggerParamChangeEvent();
  }

  public boolean get_flag_atomrange()
  {
    return atomrange_flag;
  }

  /**
   * The wildcard triple is code "any" (case-insensitive), number -1 and chain "*". Any other
   * combination only clears all_ligands and leaves the other flags alone.
   */
  private void check_and_set_all_ligands_mode()
  {
    if(getLigandCode().equalsIgnoreCase("any") && 
                   getLigandNum() == -1 && getChainID().equalsIgnoreCase("*"))
                      set_flag_all_ligands();
                else all_ligands = false; 
  }

  @Override
  public String toString()
  {
    String output = "ENSURE ALL PARAMETERS SPECIFIED IN CONFIG MENU ARE SET\n";
    
    // Multi-file mode is the case where both flags are false.
    if(singlefile_flag || directory_flag)
    {
      // either running a single file mode OR running a directory

      if(singlefile_flag)
        output += "pdb path=" + pdbpath + "\n";

      //and also if running a directory, display other pars
      if(directory_flag)
      {
        output += "input directory path=" + directory_path + "\n";
        output += "LOG= " + log_string + "\n";
      }

      //display the other param for both singlefile mode and directory mode
        output += "outdir=" + outdir + "\n";
        output += "radius=" + radius + "\n";
        output += "res-grp-file=" + resGrpFile + "\n";
        output += "category=" + category + "\n";
      if(ligand_flag)
        output += "lig code=" + ligCode + "\n" +
               "chain ID=" + chainID + "\n" +
               "lig num=" + ligNum + "\n";
      if(atomrange_flag)
        output += "atom range=" + atomRange.toString();
      if(regex_flag)
        output += "regex=" + regex + "\n";
      if(all_ligands)
        output += "all ligand sites would be extracted\n";
    }
    else //running a multi file mode
    {
      output += "file list path=" + fileListPath + "\n";
      output += "file-valid=" + validfile_flag + "\n";
    }

    return output;
  }
  
   /** This function determines whether a parameter object is fit to be passed
   * for site extraction.
   * Things to check - all parameters should be specified. check makes sure that
   * the parameters are legally possible
   */
  
  public boolean isReadyToRun()
  {

    //check multi-file mode parameters
    if(singlefile_flag == false && directory_flag == false)
    {
      if("".equals(fileListPath))
      {
        System.err.println("Multiple file list path not specified");
        return false;
      }
  
      if(new File(fileListPath).exists() == false)
      {
        System.err.println("Multiple file list file does not exist");
        return false;
      }
  
      // This does not parse the XML. It relies on set_flag_validfile having been called by whoever
      // checked the file.
      if(!get_flag_validfile())
      {
        System.err.println("Multiple file list not a valid XML");
        return false;
      }
  
      return true;
    }
    
      //check directory mode parameters
    if(directory_flag){

      if("".equals(directory_path))
      {
        System.err.println("Directory path must be specified");
        return false;
      }
  
      if(new File(directory_path).exists() == false)
      {
        System.err.println("Input directory does not exist");
        return false;
      }
    }
    //check the other params for both singlefile mode and directory mode    
    
    if(singlefile_flag)
    {
      if("".equals(pdbpath))
      {
        System.err.println("Input pdb path must be provided");
        return false;
      }
  
      if(new File(pdbpath).exists() == false)
      {
        System.err.println("Input pdb file does not exist");
        return false;
      }
    }
    
    if("".equals(resGrpFile))
    {
      System.err.println("residue group file is not specified");
      return false;
    }

    if(new File(resGrpFile).exists() == false)
    {
      System.err.println("Residue group file does not exist");
      return false;
    }

    // A radius of zero passes.
    if(radius < 0.0f)
    {
      System.err.println("radius value is negative!");
      return false;
    }

    if("".equals(outdir))
    {
      System.err.println("Out directory is not specified");
      return false;
    }
    
    if(new File(outdir).exists() == false)
    {
      System.err.println("Output directory does not exist");
      return false;
    }

    if(ligand_flag==false && atomrange_flag==false && regex_flag==false && all_ligands==false)
    {
      System.err.println("Site atom selection is not made");
      return false;
    }

    // The default ligNum of -1 fails this check, so a positive number is required in ligand mode.
    if(ligand_flag==true && ("".equals(ligCode) || ligNum <= 0 || "".equals(chainID)))
    {
      System.err.println("Incorrect ligand details : code OR number OR chain");
      return false;
    }

    if(atomrange_flag==true)
    {
      if(atomRange == null)
      {
        System.err.println("Null atom range");
        return false;
      }

      if(atomRange.isValid()==false)
      {
        System.err.println("invalid atom range");
        return false;
      }
      // Returning here skips the regex check. The setters keep atom-range and regex from both
      // being true.
      return true;
    }

    if(regex_flag==true && "".equals(regex))
    {
      System.err.println("regular expression is not specified");
      return false;
    }

    //all parameters have been checked and everyone seems fine
    return true;
  }
  
}
