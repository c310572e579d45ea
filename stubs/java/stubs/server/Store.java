// Stand-in for the app's server data store (tables kept in memory), not the real server's database.
// Loaded at start from one plain text file (stubs/data/catalogue.txt, or -Dstubs.data=<file>) and
// changed by the calls that write. Every value is a string; tables are lists of rows (column -> value).
package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    /** Table name -> rows. The first column of a table's header line is its id column. */
    public final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    /** Id column of each table, from the data file's header lines. */
    public final Map<String, String> idColumns = new LinkedHashMap<>();
    /** Uploaded files (KYC documents, receipts) by their URL path, e.g. "/images/uploads/kyc_1_PanCard.jpg". */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /**
     * Reads the data file. Format: "# comment" lines and blank lines are skipped; "[table]" starts a
     * table; the next line is its tab-separated header (first column = id); each later line is a
     * tab-separated row. A "\n" inside a cell stands for a line break.
     */
    public static Store load(Path file) throws IOException {
        Store s = new Store();
        String table = null;
        String[] header = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (line.startsWith("[") && line.trim().endsWith("]")) {
                table = line.trim().substring(1, line.trim().length() - 1);
                header = null;
                s.rows(table);
            } else if (table != null && header == null) {
                header = line.split("\t");
                s.idColumns.put(table, header[0]);
            } else if (table != null) {
                String[] cells = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++)
                    row.put(header[i], i < cells.length ? cells[i].replace("\\n", "\n") : "");
                s.rows(table).add(row);
            }
        }
        return s;
    }

    /** The rows of a table (created empty when the table is new). */
    public synchronized List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    /** The first row whose column equals the value, or null. */
    public synchronized Map<String, String> find(String table, String column, String value) {
        for (Map<String, String> r : rows(table)) if (value != null && value.equals(r.get(column))) return r;
        return null;
    }

    /** All rows whose column equals the value. */
    public synchronized List<Map<String, String>> where(String table, String column, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows(table)) if (value != null && value.equals(r.get(column))) out.add(r);
        return out;
    }

    /** Adds a row given as column/value pairs; its id column gets the next free number. */
    public synchronized Map<String, String> insert(String table, String... kv) {
        String idCol = idColumns.computeIfAbsent(table, t -> "id");
        long max = 0;
        for (Map<String, String> r : rows(table)) max = Math.max(max, (long) Api.num(r.get(idCol)));
        Map<String, String> row = new LinkedHashMap<>();
        row.put(idCol, String.valueOf(max + 1));
        for (int i = 0; i + 1 < kv.length; i += 2) row.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        rows(table).add(row);
        return row;
    }

    /** A value of the settings table (rows name/value), or "" when absent. */
    public synchronized String setting(String name) {
        Map<String, String> r = find("settings", "name", name);
        return r == null ? "" : r.get("value");
    }
}
