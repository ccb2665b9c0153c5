/*
 * Builds a descriptor for one fixed site file without reading any arguments. It loads the site's
 * residues, maps them with a fixed group map file, and writes the all-pair distance descriptor to
 * a fixed path.
 */
import descriptor.pocketmatch.AllPairDistanceElementGenerator;
import descriptor.pocketmatch.PocketMatchDescriptor;

import molecule.Residue;

import site.SiteExtractor;

public class Main
{
        public static void main(String[] args)
        {
                System.out.println("binding Site Descriptor statrted");
                String filename = "/run/media/user1/Study/IIT_TP_Research/binaries/binaries/data/samples/output/1A4G.pdb-HETATM.+ZMR.+A.+466.+.site";
                Residue[] residueArray = SiteExtractor.loadSite(filename);
                PocketMatchDescriptor pocketmatchDescriptorResidueMapping = new PocketMatchDescriptor("/run/media/user1/Study/IIT_TP_Research/binaries/binaries/data/config/defaults/default-res-grp.map");
                AllPairDistanceElementGenerator allPairDistanceElementGenerator = pocketmatchDescriptorResidueMapping.getDistanceElementGenerator(residueArray);
                // Unlike RunnerBinding, the output name does not derive from the input, and no SVM
                // file is produced.
                allPairDistanceElementGenerator.writeDescriptorToFile("/run/media/user1/Study/IIT_TP_Research/a.pmdesc");
                System.out.println("Descriptor Generated");
        }
}
