package Tools;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class WriterCSV
{
    /**
     * Writes each row as one line, its fields joined by commas and not quoted, so that
     * ReaderCSV.readCsv reads the same rows back.
     */
    public static void writeCsv(ArrayList<String[]> myFile, String myFilePath) throws Exception
    {
        FileOutputStream ops=new FileOutputStream(myFilePath);
        // No charset is given, so text is encoded with the platform default charset.
        OutputStreamWriter opsw=new OutputStreamWriter(ops);
        BufferedWriter bw=new BufferedWriter(opsw);
        for (String[] ligne : myFile)
        {
            bw.write(String.join(",", ligne));
            bw.newLine();
        }
        // Closing flushes the buffered rows and closes the wrapped streams.
        bw.close();
    }
}
