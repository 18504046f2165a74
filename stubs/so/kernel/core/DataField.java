// Stand-in for the host framework (so.kernel.core), written for this project's rules and console.
package so.kernel.core;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * A field of a set: its kind, its content (null when empty), whether it is enabled, and its rules,
 * run in order each time its content changes.
 */
public class DataField implements MessageDestination {

    public static final int TEXT = 0;

    public static final int CHECK_BOX = 1;

    public static final int NUMBER = 2;

    public static final int DATE = 3;

    private final DataSet parent;

    private final String name;

    private final int kind;

    private Object content = null;

    private boolean enabled = true;

    private final List<Rule> rules = new ArrayList<Rule>();

    /**
     * Makes the field and adds it to its set.
     *
     * @param kind TEXT, CHECK_BOX, NUMBER or DATE
     */
    public DataField(DataSet parent, String name, int kind) {
        this.parent = parent;
        this.name = name;
        this.kind = kind;
        parent.children.put(name, this);
    }

    /**
     * Attaches a rule after those already attached.
     *
     * @return this field
     */
    public DataField addRule(Rule rule) {
        rules.add(rule);
        return this;
    }

    public Object getContent() {
        return content;
    }

    /**
     * @return the content as text, a date as yyyy-MM-dd, def when empty
     */
    public String getString(String def) {
        if (content == null)
            return def;
        return content instanceof Date ? dateText((Date) content) : content.toString();
    }

    public boolean getBoolean() {
        return getBoolean(false);
    }

    public boolean getBoolean(boolean def) {
        return content == null ? def : ((Boolean) content).booleanValue();
    }

    /**
     * @return the number, a text parsed, def when empty or blank
     */
    public int getInt(int def) {
        String s = getString("").trim();
        return s.equals("") ? def : Integer.parseInt(s);
    }

    public void setString(String s) {
        setContent(convert(s));
    }

    public void setInteger(int i) {
        setContent(convert(Integer.valueOf(i)));
    }

    /**
     * Sets the content unless the field is disabled.
     *
     * @return whether it was set
     */
    public boolean tryToSetContent(Object value) {
        if (!enabled)
            return false;
        setContent(convert(value));
        return true;
    }

    public boolean tryToSetOriginalContent(Object value) {
        return tryToSetContent(value);
    }

    /**
     * Sets the content and, when it differs from the present one, runs the rules in order.
     */
    private void setContent(Object value) {
        if (Objects.equals(content, value))
            return;
        content = value;
        for (Rule rule : rules)
            getDocument().run(rule, new KernelEvent(this, this));
    }

    /**
     * Turns a value, or its text, into a content of this field's kind: "" or null empties it.
     *
     * @throws RuntimeException when the kind can't take it
     */
    Object convert(Object value) {
        if (value == null || value.equals(""))
            return null;
        String s = value instanceof Date ? dateText((Date) value) : value.toString();
        switch (kind) {
        case CHECK_BOX:
            if (!s.equals("true") && !s.equals("false"))
                throw new IllegalArgumentException(s + " is not true or false");
            return Boolean.valueOf(s);
        case NUMBER:
            return Integer.valueOf(s);
        case DATE:
            return Date.from(LocalDate.parse(s).atStartOfDay(ZoneId.systemDefault()).toInstant());
        default:
            return s;
        }
    }

    /**
     * @return the date as yyyy-MM-dd
     */
    static String dateText(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public DataSet getParent() {
        return parent;
    }

    /**
     * @return the nearest row above this field, else the document
     */
    public DataSet getSubDocument() {
        DataSet set = parent;
        while (!(set instanceof KNumberedSubDocument) && set.getParent() != null)
            set = set.getParent();
        return set;
    }

    public KDocument getDocument() {
        return parent.getDocument();
    }

    public String getPath() {
        return DataSet.path(parent, name);
    }
}
