// Stand-in for the host framework (so.kernel.core), written for this project's rules and console.
package so.kernel.core;

/**
 * What a rule is run with: the field whose content changed, or the row added to a set.
 */
public class KernelEvent {

    private final DataField dataField;

    private final Object data;

    public KernelEvent(DataField dataField, Object data) {
        this.dataField = dataField;
        this.data = data;
    }

    /**
     * @return the field whose content changed, null for a row added to a set
     */
    public DataField getDataField() {
        return dataField;
    }

    /**
     * @return the changed field, or the row added
     */
    public Object getData() {
        return data;
    }
}
