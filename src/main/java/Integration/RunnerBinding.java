/*
 * Loads a site file named by the first argument, builds a residue-group mapping from the relative
 * name "default-res-grp.map" rather than Settings.default_res_grp_map, and writes the all-pair
 * distance descriptor next to the input with "-pmdesc" appended. No SVM file is written.
 */
package Integration;

import descriptor.pocketmatch.AllPairDistanceElementGenerator;
import descriptor.pocketmatch.PocketMatchDescriptor;

import molecule.Residue;

import site.SiteExtractor;

public class RunnerBinding
{
  public static void main(String[] args)
  {
    System.out.println("binding Site Descriptor statrted");
    // With no arguments this throws ArrayIndexOutOfBoundsException before any file is read.
    String filename = args[0];
    
    String filePath=filename+"-pmdesc";
    System.out.println(filePath);  
    Residue[] residueArray = SiteExtractor.loadSite(filename);
    PocketMatchDescriptor pocketmatchDescriptorResidueMapping = new PocketMatchDescriptor("default-res-grp.map");
    AllPairDistanceElementGenerator allPairDistanceElementGenerator = pocketmatchDescriptorResidueMapping.getDistanceElementGenerator(residueArray);
    allPairDistanceElementGenerator.writeDescriptorToFile(filePath);   
    System.out.println("Descriptor Generated"); 

  }
}
