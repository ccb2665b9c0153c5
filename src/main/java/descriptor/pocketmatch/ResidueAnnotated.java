package descriptor.pocketmatch;

import java.util.LinkedList;

import molecule.Residue;

import pdb.PDBLine;

class ResidueAnnotated extends Residue{
    float [] cAlpha = new float[3];
    boolean has_cBeta=false;
    float [] cBeta =new float[3];
    boolean has_cntrSideChain=false;
    float[] cntrSideChain = new float[3];
    Residue residueActual; 
    Point [] pointArray;
    static final int num_point_indices=3;
    /* 
     * 0: cAlpha; 
     * 1: cBeta; 
     * 2: cntrSideChain;     
     * 
     * point types of residues of two groups; group 0: MET, ASN, THR
     *                                        group 1: LYS, GLN, ALA
     * 
     * indices for points belonging to group-0 residues are 0,1,2 
     * indices for points belonging to group-1 residues are 3,4,5 
     */
    public ResidueAnnotated(){}
    
    /**
     * cAlpha always comes first. CB and the side-chain centre follow only when found, so
     * pointArray holds 1 to 3 points.
     */
    public ResidueAnnotated(Residue resActual, int group_index){
        residueActual = resActual;
        extractCoordinates(resActual.getAtoms());
        
        LinkedList<Point> pointList = new LinkedList();
        // If no atom name contains "CA", this point is (0,0,0), the array default.
        pointList.add(new Point(get_point_type(group_index,0), cAlpha));
        if(has_cBeta)
            pointList.add(new Point(get_point_type(group_index,1), cBeta));
        if(has_cntrSideChain)
            pointList.add(new Point(get_point_type(group_index,2), cntrSideChain));
        pointArray = pointList.toArray(new Point[pointList.size()]);
    }//constructor
    
    /**
     * Type = group*3 + point index; group 0 gives the same result. E.g. group 1 CB is 4.
     */
    private int get_point_type(int group_index, int point_index){
        int point_type;
        if(group_index>0) 
            point_type=group_index*(num_point_indices) + point_index;
        else
            point_type =point_index;
        return point_type;
    }//get_point_type
    
    private void extractCoordinates(PDBLine []pdbArray){
        int side_chain_atom_count=0;
        cntrSideChain[0]=cntrSideChain[1]=cntrSideChain[2]=0f;
        for(int i=0; i<pdbArray.length; i++){
            PDBLine pdbLine =  pdbArray[i];
            
            // Substring test, checked before "CB". Any name containing "CA" counts as CA, and a
            // later match overwrites an earlier one. The backbone N, C, O and OXT are left out;
            // every other atom adds to the side-chain centre.
            if(pdbLine.getAtomName().indexOf("CA")>=0){
                cAlpha[0]=pdbLine.getX(); cAlpha[1]=pdbLine.getY(); cAlpha[2]=pdbLine.getZ();
            }else if(pdbLine.getAtomName().indexOf("CB")>=0){
                cBeta[0]=pdbLine.getX();  cBeta[1]=pdbLine.getY();  cBeta[2]=pdbLine.getZ();
                has_cBeta=true;
            }else if(!pdbLine.getAtomName().trim().matches("N|C|O|OXT")){
                side_chain_atom_count++;
                cntrSideChain[0]+=pdbLine.getX();
                cntrSideChain[1]+=pdbLine.getY();
                cntrSideChain[2]+=pdbLine.getZ();
            }
        }//loop for all pdb lines
        // With no such atoms there is no centre point, and no division by zero.
        if(side_chain_atom_count>0){
            cntrSideChain[0]/=(1.0*side_chain_atom_count);
            cntrSideChain[1]/=(1.0*side_chain_atom_count);
            cntrSideChain[2]/=(1.0*side_chain_atom_count);
            has_cntrSideChain=true;
        }
    }//extractCoordinates    
}//class
