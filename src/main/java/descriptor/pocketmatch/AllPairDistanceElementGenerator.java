/*
 * Groups the distances between points of different residues by the unordered pair of their point
 * types, then saves, reloads or condenses them. The constructor sizes one list per type pair and
 * fills every list at once. writeDescriptorToFile and generateSVMdescAndwriteToFile then work on
 * these lists, or on lists that loadDescriptorFromFile read back from a file in the same format.
 * get_distanceElementList_index picks the list for each pair, and distance supplies each value.
 */
package descriptor.pocketmatch;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.LinkedList;

public class AllPairDistanceElementGenerator{
    int num_point_types;    
    LinkedList [] distanceElementList;
    
    public AllPairDistanceElementGenerator(int num_point_types, ResidueAnnotated[] resAnnArray){
        this.num_point_types = num_point_types;
        // One list for each unordered pair of types, same-type pairs included: L(L-1)/2 + L, which
        // for 6 types is 15 + 6 = 21.
        int num_point_point_lists=((num_point_types*(num_point_types-1))/2)+num_point_types;
        distanceElementList = new LinkedList[num_point_point_lists];
        for(int i=0; i<distanceElementList.length; i++)
            distanceElementList[i] = new LinkedList();
        generateAllPairDistances(resAnnArray);        
    }//constructor
    
    private void generateAllPairDistances(ResidueAnnotated[] resAnnArray){
        int n = resAnnArray.length;
        
        // Only points of two different residues are paired, since j starts after i, so a residue's
        // own points are never measured against each other.
        for(int i=0; i<n-1; i++){
            ResidueAnnotated resAnnObj1 = resAnnArray[i];
            for(int j=i+1; j<n; j++){
                ResidueAnnotated resAnnObj2 = resAnnArray[j];
                for(int k1=0; k1<resAnnObj1.pointArray.length; k1++){
                    Point pObj1 = resAnnObj1.pointArray[k1];
                    for(int k2=0; k2<resAnnObj2.pointArray.length; k2++){
                        Point pObj2 = resAnnObj2.pointArray[k2];
                        int index = get_distanceElementList_index(pObj1,pObj2);
                        distanceElementList[index].add(distance(pObj1.coord, pObj2.coord));
                    }
                }
            }
        }
        //sort the distance elements of each point-point-type from lowest to highest
        for(int i=0; i<distanceElementList.length; i++)
            Collections.sort(distanceElementList[i]);
        System.out.println("All pair distance elements generated");
    }//generateAllPairDistances
    
    public void writeDescriptorToFile(String filename){
        try(BufferedWriter bw = new BufferedWriter(new FileWriter(filename))){
            // Format: the list count, then for each list its size followed by that many values,
            // one per line; loadDescriptorFromFile reads exactly this layout.
            bw.write(distanceElementList.length+"\n");
            
            for(int i=0; i<distanceElementList.length; i++){
                int n = distanceElementList[i].size();
                bw.write(n+"\n");
                
                for(int j=0; j<n; j++)
                    bw.write((Float.toString((Float)distanceElementList[i].get(j)))+"\n");
            }//loop for all distance elements
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
        System.out.println("written distance element list");
    }//writeDescriptorToFile
    
    public void loadDescriptorFromFile(String filename){
        distanceElementList =null;
        try(BufferedReader br = new BufferedReader(new FileReader(filename))){
            int n =Integer.parseInt(br.readLine());
            // The list count comes from the file, not from num_point_types.
            distanceElementList = new LinkedList[n];
            for(int i=0; i<n; i++){
                int c =Integer.parseInt(br.readLine());
                distanceElementList[i] = new LinkedList();
                while(c>0){
                    float f =Float.parseFloat(br.readLine());
                    distanceElementList[i].add(f);
                    c--;
                }
            }
        }catch(IOException e){
            e.printStackTrace();
        }
        System.out.println("loaded distance element list");
    }//loadDescriptorFromFile
    
    public void generateSVMdescAndwriteToFile(String category, String svmfile){
        int n=distanceElementList.length;                
        try(BufferedWriter bw = new BufferedWriter(new FileWriter(svmfile))){
            //<category index:feat val>
            int colCount=1;
            String descString = category+" ";
            for(int i=0; i<n; i++){
                int c = distanceElementList[i].size();
                float avg=0f;
                // Each list yields three columns: the mean, how many values lie below it and how
                // many do not. For 1.0, 2.0, 6.0 that is 3.0, 2 and 1; an empty list yields 0.0,
                // 0, 0.
                int ngeAvg=0, nltAvg=0;
                if(c>0){
                    for(int j=0; j<c; j++){
                        avg+=(Float)distanceElementList[i].get(j);
                    }
                    avg/=c;
                    for(int j=0; j<c; j++){
                        // Values equal to the mean are counted in ngeAvg.
                        if((Float)distanceElementList[i].get(j)<avg)
                            nltAvg++;
                        else
                            ngeAvg++;
                    }
                }
                // List i fills columns 3i+1 to 3i+3, so the descriptor is one line holding the
                // label and then 3n features.
                descString += colCount+":"+avg+" "+(colCount+1)+":"+
                            nltAvg+" "+(colCount+2)+":"+ngeAvg+" ";
                colCount+=3;
            }
            bw.write(descString+"\n");
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
        System.out.println("SVM descriptor is generated");
    }//generateSVMdescAndwriteToFile
    
    private int get_distanceElementList_index(Point p1, Point p2){
        // Order the two types so a <= b, making the index the same whichever point comes first.
        int a = (p1.point_type<p2.point_type)?p1.point_type:p2.point_type;
        int b = (p1.point_type>=p2.point_type)?p1.point_type:p2.point_type;      
        int index=0;
        int L = num_point_types;
        // Skip the rows of all pairs whose smaller type is below a, where row i holds L-i pairs.
        // For L=6, a=1, b=3: 6 + 2 = 8.
        for(int i=0; i<a; i++) index +=(L-i);
        index +=(b-a);
        return index;
    }//get_distanceElementList_index
    private float distance(float[] x, float[] y){
        float dis=0.0f;
        for(int i=0; i<3; i++)
            dis+=((x[i]-y[i])*(x[i]-y[i]));
        // Returns the sum of squared coordinate differences, not its root, rounded to one decimal;
        // offsets of (1,2,2) give 9.0.
        return (float)(Math.round(dis*10)/10.0);
    }//distance
}//class
