package grid;

import java.util.LinkedList;

import molecule.Protein;
import molecule.Residue;

import pdb.PDBLine;

/*
 * A GridMaker creates a grid for a given protein
 * that contains a set of PDBLine objects. Once the
 * grid is created, one can traverse the neighbourhood
 * of a PDBLine
 */
public class GridMaker{
    PDBLine[] pdbArray;
    float cellWidth;
    float bufferSize;
    double xmin,xmax,ymin,ymax,zmin,zmax;
    int Xlen, Ylen,Zlen;    
    Cell[][][] cell;
    
    class Index{
        int i,j,k;
    }//class
    
    class Cell{
        int i,j,k;
        LinkedList<PDBLine> pdbList= new LinkedList();
        public Cell(int i, int j, int k){
            this.i=i; this.j=j; this.k=k;
        }//constructor
        
        public void addAtom(PDBLine pdbLine){
            pdbList.add(pdbLine);
        }//addAtom
        
        public PDBLine[] getAtoms(){
            return pdbList.toArray(new PDBLine[pdbList.size()]);
        }//getAtoms
    }//class cell
    
    public GridMaker(Protein proteinObj, float cellWidth, float bufferSize){
        this.pdbArray = proteinObj.getPDBArray(); 
        this.cellWidth = cellWidth;
        this.bufferSize= bufferSize;
        this.makeGrid();
        System.out.println("grid prepared");
    }//GridMaker
    
    /**
     * Returns atoms at distance <= radius, the query atom included when it is in the grid. It
     * scans a cube of ±step cells. E.g. radius 5 and width 2: round(2.5)=3, plus 1 gives 4.
     */
    public PDBLine[] getNeighbours(PDBLine pdbLine, float radius){
        LinkedList<PDBLine> pdbList = new LinkedList();
        
        Index indexObj = getIndex(pdbLine);
        int step = Math.round(radius/cellWidth)+1;     
        //far away stuff from the midPoint are not included
        for(int i=indexObj.i-step; i<=indexObj.i+step; i++){
            for(int j=indexObj.j-step; j<=indexObj.j+step;j++){
                for(int k=indexObj.k-step; k<=indexObj.k+step;k++){
                   // Cells outside the grid, negative indices included, throw and are skipped.
                   try{
                        PDBLine[] pdbArray = cell[i][j][k].getAtoms();
                        for(int m=0; m<pdbArray.length; m++){
                            PDBLine pdbLine2 =pdbArray[m];                            
                            float dist = getDistance(pdbLine, pdbLine2);
                            if(dist>radius) continue;//skip atoms outside the radius
                            pdbList.add(pdbLine2);
                        }
                    }catch (ArrayIndexOutOfBoundsException e){/*nothing; just get outside the matrix*/}
                }
            }
        }//traversing neighbourhood 
        
        return pdbList.toArray(new PDBLine[pdbList.size()]);
    }//getNeighbours
    
    /**
     * Results are concatenated without removing duplicates. An atom near several query atoms
     * appears once per query atom.
     */
    public PDBLine[] getNeighbours(PDBLine[]pdbLineSet1, float radius){
        LinkedList<PDBLine> pdbLineSet2= new LinkedList();
        for(int i=0; i<pdbLineSet1.length; i++){
            PDBLine [] pdbArray = getNeighbours(pdbLineSet1[i], radius);
            for(int j=0; j<pdbArray.length; j++)
                pdbLineSet2.add(pdbArray[j]);
        }//loop for all PDBLine objects, while traversing neighbour of each one
        return  pdbLineSet2.toArray(new PDBLine[pdbLineSet2.size()]);
    }//getNeighbours
    
    public PDBLine[] getNeighbours(Residue resObj, float radius){
        return getNeighbours(resObj.getAtoms(), radius);
    }//getNeighbours
    
    private float getDistance(PDBLine pdbLine1, PDBLine pdbLine2){
        return (float)(Math.sqrt(Math.pow(pdbLine1.getX()-pdbLine2.getX(),2)
                    + Math.pow(pdbLine1.getY()-pdbLine2.getY(),2)
                    + Math.pow(pdbLine1.getZ()-pdbLine2.getZ(),2)));
    }//getDistance
    
    private void makeGrid(){
        zmin=ymin=xmin=Integer.MAX_VALUE; zmax=ymax=xmax=Integer.MIN_VALUE;
        for(int i=0; i<pdbArray.length; i++){
            PDBLine p= pdbArray[i];
            float x=p.getX();float y=p.getY();float z=p.getZ();
            if(xmin>x) xmin=x;
            if(xmax<x) xmax=x;
            if(ymin>y) ymin=y;
            if(ymax<y) ymax=y;
            if(zmin>z) zmin=z;
            if(zmax<z) zmax=z;
        }//loop for all PDBLine objects
        
        //adjust the grid for the bufferSize
        xmin-=bufferSize; xmax+=bufferSize;
        ymin-=bufferSize; ymax+=bufferSize;
        zmin-=bufferSize; zmax+=bufferSize;
        
        //Initialising Cell matrix. One cell more than the rounded span, so the nearest-integer
        //index of an atom at the maximum corner is still inside the grid.
        Xlen =(int) Math.round((1.0*(xmax-xmin))/cellWidth)+1;
        Ylen =(int) Math.round((1.0*(ymax-ymin))/cellWidth)+1;
        Zlen =(int) Math.round((1.0*(zmax-zmin))/cellWidth)+1;
        cell = new Cell[Xlen][][];
        for(int i=0; i<Xlen; i++){
            cell[i]= new Cell[Ylen][];
        }
        for(int i=0; i<Xlen; i++){
            for(int j=0; j<Ylen; j++){
                cell[i][j]= new Cell[Zlen];
            }
        }        
        for(int i=0; i<Xlen; i++){
            for(int j=0; j<Ylen; j++){
                for(int k=0; k<Zlen; k++){
                    cell[i][j][k]=new Cell(i,j,k);
                }
            }
        }//now the Cell matrix is initialised,
        //So add all PDBLine objects to the grid 
        for(int i=0; i<pdbArray.length; i++){
            PDBLine p = pdbArray[i];
            Index indexObj = getIndex(p);
            cell[indexObj.i][indexObj.j][indexObj.k].addAtom(p);
        }//Adding all PDBLine objects to its respective cells.
    }//makeGrid
    
    private Index getIndex(PDBLine p){
        Index indexObj=new Index();
        // Nearest-integer index, so cell i covers offsets [(i-0.5)w, (i+0.5)w) from the minimum
        // corner.
        indexObj.i=(int) Math.round(((p.getX()-xmin)/cellWidth));
        indexObj.j=(int) Math.round(((p.getY()-ymin)/cellWidth));
        indexObj.k=(int) Math.round(((p.getZ()-zmin)/cellWidth));
        return indexObj;
    }//getIndex
}//class
