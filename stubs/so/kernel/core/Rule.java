// Stand-in for the host framework (so.kernel.core), written for this project's rules and console.
package so.kernel.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A rule attached to fields or sets; its errors stand until the kernel runs it again.
 */
public abstract class Rule {

    /** This rule's standing errors, dropped by the kernel just before each run. */
    final List<KDocument.ErrorMessage> errors = new ArrayList<KDocument.ErrorMessage>();

    public abstract void apply(KernelEvent e);

    protected List getList(MessageDestination[] destinations) {
        return new ArrayList(Arrays.asList(destinations));
    }

    /**
     * Records an error on the destinations of the first list.
     */
    protected void setError(List destinations, String message, List focus) {
        errors.add(new KDocument.ErrorMessage(message, destinations));
    }

    protected void setError(MessageDestination destination, String message, MessageDestination focus) {
        setError(getList(new MessageDestination[] { destination }), message, (List) null);
    }

    protected void setError(MessageDestination destination, String message, int eventKind) {
        setError(getList(new MessageDestination[] { destination }), message, (List) null);
    }
}
