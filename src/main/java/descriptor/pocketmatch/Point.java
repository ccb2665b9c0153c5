/*
 * Pairs a point-type index with the coordinate array it refers to.
 */
package descriptor.pocketmatch;

class Point{
    int point_type;
    float[] coord;    
 
    public Point(int point_type, float[] coord){
        this.point_type=point_type;
        this.coord=coord;
    }//constructor
}//class
