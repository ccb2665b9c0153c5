package descriptor.pocketmatch;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.LinkedList;

import molecule.Residue;

/**
 * Maps residue names to groups and groups to dense indices, then gives each group three point
 * types.
 */
public class PocketMatchDescriptor{
    HashMap residueGroupMap = new HashMap();
    HashMap groupIndexMap = new HashMap();
    
    public PocketMatchDescriptor(String resGrpFile){
        setResidueGroupMap(resGrpFile);
        createGroupIndexMap();
    }
    
    private void setResidueGroupMap(String resGrpFile){
        try(BufferedReader br = new BufferedReader(new FileReader(resGrpFile))){
            String line;
            while((line = br.readLine())!=null){
                // Each line is "name group" split on a single space. A blank line or one without a
                // space is skipped. For a repeated name, the last line wins.
                String [] resGrpPair = line.split(" ");
                if(resGrpPair.length < 2) continue;
                residueGroupMap.put(resGrpPair[0], resGrpPair[1]);
            }//loop for each residue-group pair
        }catch(IOException e){
            // Without the map no residue has a group, so no descriptor can be built.
            System.out.println("Error loading residue groups file");
            throw new UncheckedIOException(e);
        }    
        System.out.println("residue group map loaded");
    }//setResidueGroupMap
    
    private void createGroupIndexMap(){
        // Indices follow HashMap value iteration order, not file order. Each distinct group gets
        // one index in 0..G-1.
        String [] groupNames = (String [])residueGroupMap.values().toArray(new String[residueGroupMap.size()]);
        int name_count=0;
        for(int i=0; i<groupNames.length; i++){
            if(!groupIndexMap.containsKey(groupNames[i]))
                groupIndexMap.put(groupNames[i], name_count++);
        }//loop for all group-names
    }//createGroupIndexMap
    
    private ResidueAnnotated[] getResidueAnnotatedArray(Residue [] residueArray){
        LinkedList<ResidueAnnotated> resAnnList = new LinkedList();
        
        for(int i=0; i<residueArray.length; i++){
            Residue resObj = residueArray[i];
            String groupName = (String)residueGroupMap.get(resObj.getResName());
            // A residue name missing from the map, a hetero group say, has no group and no points.
            if(groupName == null) continue;
            int group_index = (Integer)groupIndexMap.get(groupName);
            ResidueAnnotated resAnnotated = new ResidueAnnotated(resObj, group_index);
            resAnnList.add(resAnnotated);
        }//loop for all residues

        return resAnnList.toArray(new ResidueAnnotated[resAnnList.size()]);
    }//getResidueAnnotatedArray
   
    public AllPairDistanceElementGenerator getDistanceElementGenerator(Residue []residueArray){
        ResidueAnnotated[] resAnnArray = getResidueAnnotatedArray(residueArray);
        // Three point types per group (CA, CB, side-chain centre). E.g. 2 groups give 6 types,
        // hence 21 lists.
        return new AllPairDistanceElementGenerator(ResidueAnnotated.num_point_indices*groupIndexMap.size(), resAnnArray);
    }
}//class
