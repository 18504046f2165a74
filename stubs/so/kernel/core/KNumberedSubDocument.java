// Stand-in for the host framework (so.kernel.core), written for this project's rules and console.
package so.kernel.core;

/**
 * A row of a numbered set, named by its number.
 */
public class KNumberedSubDocument extends DataSet {

    public KNumberedSubDocument(KNumberedSubDataSet parent, String number) {
        super(parent, number);
    }
}
