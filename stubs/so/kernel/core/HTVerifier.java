// Stand-in for the host framework (so.kernel.core), written for this project's rules and console.
// It answers from CSV files in place of the host's table server.
package so.kernel.core;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Looks values up in the reference tables, each a file TABLE.csv of the tables folder: a first line
 * naming the columns, and optional VALID_FROM and VALID_TO columns (yyyy-MM-dd, blank = open) bounding
 * the dates a row is valid on.
 */
public class HTVerifier {

    /**
     * Gives the verifiers over the tables folder, the system property tables (default stubs/tables).
     */
    public static class HTVerifierFactory {

        public static HTVerifierFactory getCurrentFactory() {
            return new HTVerifierFactory();
        }

        public HTVerifier getVerifier(KDocument document) {
            return new HTVerifier(Paths.get(System.getProperty("tables", "stubs/tables")));
        }
    }

    private final Path folder;

    HTVerifier(Path folder) {
        this.folder = folder;
    }

    /**
     * @return whether some row valid on date (every row when null) has value in column
     */
    public boolean contains(String table, Date date, String column, String value) {
        return find(table, date, column, column, value).hasNext();
    }

    /**
     * @return column's values, in file order, of the rows valid on date (every row when null) whose
     *         keyColumn holds keyValue
     */
    public Iterator find(String table, Date date, String column, String keyColumn, String keyValue) {
        Path file = folder.resolve(table + ".csv");
        List<String> lines;
        try {
            lines = Files.readAllLines(file);
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot read the table file " + file, ex);
        }
        List<String> names = Arrays.asList(lines.get(0).split(",", -1));
        String day = date == null ? null : DataField.dateText(date);
        List<String> found = new ArrayList<String>();
        // a blank VALID_FROM sorts before every day
        for (String line : lines.subList(1, lines.size())) {
            String[] row = line.split(",", -1);
            if (keyValue.equals(cell(names, row, keyColumn))
                    && (day == null || day.compareTo(cell(names, row, "VALID_FROM")) >= 0
                        && (cell(names, row, "VALID_TO").equals("") || day.compareTo(cell(names, row, "VALID_TO")) <= 0)))
                found.add(cell(names, row, column));
        }
        return found.iterator();
    }

    /**
     * @return the row's cell in the named column, "" when there is none
     */
    private static String cell(List<String> names, String[] row, String column) {
        int i = names.indexOf(column);
        return i < 0 || i >= row.length ? "" : row[i].trim();
    }
}
