// Stand-in for the host framework (so.kernel.core), written for this project's rules and console.
package so.kernel.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named set of fields and sets: the document, a group of fields, a numbered set or one of its rows.
 */
public class DataSet {

    private final DataSet parent;

    private final String name;

    /** The child sets and fields by name, in the order they were made. */
    final Map<String, Object> children = new LinkedHashMap<String, Object>();

    /**
     * Makes the set and adds it to its parent, if any.
     */
    public DataSet(DataSet parent, String name) {
        this.parent = parent;
        this.name = name;
        if (parent != null)
            parent.children.put(name, this);
    }

    /**
     * @return the child set of that name, null when there is none
     */
    public DataSet ds(String name) {
        Object child = children.get(name);
        return child instanceof DataSet ? (DataSet) child : null;
    }

    /**
     * @return the child field of that name, null when there is none
     */
    public DataField de(String name) {
        Object child = children.get(name);
        return child instanceof DataField ? (DataField) child : null;
    }

    public DataSet getParent() {
        return parent;
    }

    public KDocument getDocument() {
        return parent.getDocument();
    }

    /**
     * @return the path from the document down, "" for the document
     */
    public String getPath() {
        return parent == null ? "" : path(parent, name);
    }

    /**
     * @return the path of the child name of parent
     */
    static String path(DataSet parent, String name) {
        String above = parent.getPath();
        return above.equals("") ? name : above + "/" + name;
    }
}
