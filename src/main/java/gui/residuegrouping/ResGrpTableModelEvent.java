/*
 * Carries the residue code and its new group number when a group cell is edited.
 */
package gui.residuegrouping;

public class ResGrpTableModelEvent
{
    int grpNum;
    String resCode;
    
    public ResGrpTableModelEvent (String resCode, int grpNum)
    {
        this.resCode = resCode;
        this.grpNum = grpNum;
    }
    
   @Override
   public String toString()
   {
       return "Event : " + resCode + " " + grpNum;
   }
}
