// Stand-in for the host framework (so.kernel.core): the host's part, a console to fill a document in.
package so.kernel.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * Creates the document class named and reads lines from standard input: PATH=VALUE types into a
 * field, PATH+ adds a row, PATH prints a field; after each line, every standing error.
 */
public class Console {

    public static void main(String[] args) throws Exception {
        KDocument doc = (KDocument) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        PrintStream out = System.out;
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            int equals = line.indexOf('=');
            boolean add = equals < 0 && line.endsWith("+");
            String path = add ? line.substring(0, line.length() - 1) : equals < 0 ? line : line.substring(0, equals);
            Object node = find(doc, path);
            if (add) {
                if (node instanceof KNumberedSubDataSet)
                    out.println(((KNumberedSubDataSet) node).add().getPath());
                else
                    out.println(path + " names no numbered set");
            } else if (!(node instanceof DataField)) {
                out.println(path + " names no field");
            } else if (equals < 0) {
                DataField field = (DataField) node;
                out.println(path + "=" + field.getString("") + (field.isEnabled() ? "" : " (disabled)"));
            } else {
                type((DataField) node, path, line.substring(equals + 1), out);
            }
            for (KDocument.ErrorMessage error : doc.getErrors())
                out.println("! " + error);
        }
    }

    /**
     * Types text into the field as a user would.
     */
    private static void type(DataField field, String path, String text, PrintStream out) {
        Object value;
        try {
            value = field.convert(text);
        } catch (RuntimeException ex) {
            out.println(path + " can't take " + text);
            return;
        }
        if (!field.tryToSetContent(value))
            out.println(path + " is disabled");
    }

    /**
     * @return the set or field at path, null when it names nothing
     */
    private static Object find(KDocument doc, String path) {
        Object node = doc;
        for (String name : path.split("/"))
            node = node instanceof DataSet ? ((DataSet) node).children.get(name) : null;
        return node;
    }
}
