// Stand-in for the host framework (so.kernel.core), written for this project's rules and console.
package so.kernel.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The root of a document: runs its rules and lists their standing errors.
 */
public class KDocument extends DataSet {

    /**
     * An error: its message and the fields it is on.
     */
    public static class ErrorMessage {

        private final String message;

        /** The MessageDestinations the error is on. */
        private final List fields;

        ErrorMessage(String message, List fields) {
            this.message = message;
            this.fields = fields;
        }

        /**
         * @return the paths of the fields, then the message: PATH, PATH: MESSAGE
         */
        public String toString() {
            StringBuilder text = new StringBuilder();
            for (Iterator i = fields.iterator(); i.hasNext();)
                text.append(((MessageDestination) i.next()).getPath()).append(i.hasNext() ? ", " : ": ");
            return text.append(message).toString();
        }
    }

    /** Every rule that has run, in the order of its first run. */
    private final Set<Rule> rules = new LinkedHashSet<Rule>();

    private String startedOperation = "";

    public KDocument() {
        super(null, "");
    }

    public KDocument getDocument() {
        return this;
    }

    /**
     * @return the operation the host has started, such as "Enable", "" when none
     */
    public String getStartedOperation() {
        return startedOperation;
    }

    public void startOperation(String operation) {
        startedOperation = operation;
    }

    /**
     * Drops the rule's errors, then runs it.
     */
    void run(Rule rule, KernelEvent e) {
        rule.errors.clear();
        rules.add(rule);
        rule.apply(e);
    }

    /**
     * @return the standing errors of every rule
     */
    public List<ErrorMessage> getErrors() {
        List<ErrorMessage> errors = new ArrayList<ErrorMessage>();
        for (Rule rule : rules)
            errors.addAll(rule.errors);
        return errors;
    }
}
