/*
 * Tests run Execution.main end to end and check the CSV that it writes. runOnSample writes a
 * six-point input to a temporary folder, calls main with the input path, the output path, a gap
 * and optional vehicle ids, then reads the output back with ReaderCSV. Each expected row is one
 * segment, with an id, start and end times, and start and end positions. Other tests cover
 * argument checking, a missing input file and file-name extraction.
 */
package Core;

import Tools.ReaderCSV;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class ExecutionTest
{
    @Rule
    public TemporaryFolder myFolder = new TemporaryFolder();

    /**
     * The first row that main writes holds the columns of each segment record.
     */
    private static final String[] HEADER = {"Id","Start time","End time","Start lat position","Start lon position","End lat position","End lon position"};
    private static final String[] A_FIRST = {"A","01/15/2026 09:00:00","01/15/2026 09:00:30","1.0","2.0","1.1","2.1"};
    private static final String[] A_SECOND = {"A","01/15/2026 10:00:00","01/15/2026 10:00:20","1.2","2.2","1.3","2.3"};
    private static final String[] B_ONLY = {"B","01/15/2026 09:00:00","01/15/2026 09:00:20","3.0","4.0","3.1","4.1"};

    // Vehicle A has a gap of an hour between 09:00:30 and 10:00:00; B has none.
    private ArrayList<String[]> runOnSample(String gap, String... ids) throws Exception
    {
        File myInput = myFolder.newFile("input.csv");
        // Vehicle A's four points come first and then B's two, with times in the same format that
        // the segments echo back.
        Files.writeString(myInput.toPath(), "Time,Id,Lat,Lon\n"
                + "01/15/2026 09:00:00,A,1.0,2.0\n"
                + "01/15/2026 09:00:30,A,1.1,2.1\n"
                + "01/15/2026 10:00:00,A,1.2,2.2\n"
                + "01/15/2026 10:00:20,A,1.3,2.3\n"
                + "01/15/2026 09:00:00,B,3.0,4.0\n"
                + "01/15/2026 09:00:20,B,3.1,4.1\n");
        String myOutputPath = new File(myFolder.getRoot(), "output.csv").getPath();
        // main takes its arguments in this order: input path, output path, gap, and then any
        // vehicle ids.
        ArrayList<String> args = new ArrayList<>(List.of(myInput.getPath(), myOutputPath, gap));
        args.addAll(List.of(ids));
        Execution.main(args.toArray(new String[0]));
        return ReaderCSV.readCsv(myOutputPath);
    }

    @Test
    public void everyVehicleIsCutAtItsGaps() throws Exception
    {
        // A gap of 60000 splits A at its one-hour pause but keeps its 30- and 20-second steps
        // together, while B stays whole, giving the header plus three segments.
        ArrayList<String[]> myFile = runOnSample("60000");
        assertEquals(4, myFile.size());
        assertArrayEquals(HEADER, myFile.get(0));
        assertArrayEquals(A_FIRST, myFile.get(1));
        assertArrayEquals(A_SECOND, myFile.get(2));
        assertArrayEquals(B_ONLY, myFile.get(3));
    }

    @Test
    public void onlyTheListedVehicles() throws Exception
    {
        // Listing only B drops both of A's segments.
        ArrayList<String[]> myFile = runOnSample("60000", "B");
        assertEquals(2, myFile.size());
        assertArrayEquals(HEADER, myFile.get(0));
        assertArrayEquals(B_ONLY, myFile.get(1));
    }

    /**
     * The timeout fails the test after 10 seconds instead of letting it run on.
     */
    @Test(timeout = 10000)
    public void aGapOfZeroCutsBetweenEveryTwoRows() throws Exception
    {
        ArrayList<String[]> myFile = runOnSample("0");
        assertEquals(5, myFile.size());
        // With a gap of 0, the test expects five rows in all, and the third is a segment of A that
        // starts and ends at the same 09:00:30 point.
        assertArrayEquals(new String[]{"A","01/15/2026 09:00:30","01/15/2026 09:00:30","1.1","2.1","1.1","2.1"}, myFile.get(2));
    }

    @Test(expected = UncheckedIOException.class)
    public void readCsvOfAMissingFileThrows()
    {
        ReaderCSV.readCsv(new File(myFolder.getRoot(), "missing.csv").getPath());
    }

    @Test
    public void fewerThanThreeArgumentsWritesNothing()
    {
        File myOutput = new File(myFolder.getRoot(), "output.csv");
        // The saved stream is put back in finally, so later tests print normally even if main
        // throws.
        PrintStream myOut = System.out;
        ByteArrayOutputStream myPrinted = new ByteArrayOutputStream();
        System.setOut(new PrintStream(myPrinted));
        try
        {
            Execution.main(new String[]{"input.csv", myOutput.getPath()});
        }
        finally
        {
            System.setOut(myOut);
        }
        // trim removes the line ending that follows the printed message.
        assertEquals("Not enought arguments !", myPrinted.toString().trim());
        assertFalse(myOutput.exists());
    }

    @Test
    public void nameOfTheFileIsAfterTheLastBackslash()
    {
        // Only the text after the last backslash is kept, and a null path gives null.
        assertEquals("input.csv", Execution.getNameOfTheFile("C:\\data\\gps\\input.csv"));
        assertNull(Execution.getNameOfTheFile(null));
    }
}
