// Stand-in for the host framework (so.kernel.core), written for this project's rules and console.
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of rows numbered from 1; adding a row runs the set's rules with the new row.
 */
public abstract class KNumberedSubDataSet extends DataSet {

    private final List<Rule> rules = new ArrayList<Rule>();

    public KNumberedSubDataSet(DataSet parent, String name) {
        super(parent, name);
    }

    /**
     * Makes a row with its fields and their rules.
     *
     * @param number the row's number, as its name
     */
    protected abstract KNumberedSubDocument newRow(String number);

    public int countDocuments() {
        return children.size();
    }

    /**
     * @return the row of number i, from 1
     */
    public KNumberedSubDocument at(int i) {
        return (KNumberedSubDocument) ds(String.valueOf(i));
    }

    public void addRule(Rule rule) {
        rules.add(rule);
    }

    /**
     * Adds a row at the end, then runs the set's rules with it.
     *
     * @return the new row
     */
    public KNumberedSubDocument add() {
        KNumberedSubDocument row = newRow(String.valueOf(countDocuments() + 1));
        for (Rule rule : rules)
            getDocument().run(rule, new KernelEvent(null, row));
        return row;
    }
}
