/*
 * Keeps the best score as a string in a single record of the record store named Score. otworz
 * loads that record into s, and zapisz writes s back.
 */
import javax.microedition.rms.RecordStore;

public class Score
{
int MIN_SPACE=100;
String s="0000";
    public Score()
    {
    otworz();
    }

    public void zapisz()
    {
        RecordStore rs = null;
        try
        {
            rs = RecordStore.openRecordStore("Score", true );
            byte[] byteBuffer = s.getBytes();
        // The first save adds the record, which gets id 1; later saves overwrite record 1.
        if (rs.getNumRecords()==0) rs.addRecord(byteBuffer,0, byteBuffer.length); else
         rs.setRecord(1, byteBuffer, 0, byteBuffer.length);
        }
        catch( Exception e ) {System.out.println("Blad : "+e);}


    }

    public void otworz()
    {
        RecordStore rs = null;
        try
        {
            rs = RecordStore.openRecordStore("Score", true );
            // An empty store leaves s at its default of four zeros.
            if (rs.getNumRecords()==0) return;
            byte[] rawData = rs.getRecord(1);
            s=new String( rawData );
            System.out.println(rs.getNumRecords());
        }
        catch( Exception e ) {System.out.println("Blad : "+e);}
    }
}
