package un.asycfg.configurator;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;

/**
 * One customs office, a row of OFC: its code, name and options, with its export and import groups.
 */
public class DS_Office extends KNumberedSubDocument {

    /**
     * Builds the office's fields and attaches its R_CtlOffice to the check boxes of EXP and IMP.
     *
     * @param ofc the OFC set
     * @param number the row's number
     */
    public DS_Office(KNumberedSubDataSet ofc, String number) {
        super(ofc, number);
        new DataField(this, "COD", DataField.TEXT);
        new DataField(this, "NAM", DataField.TEXT);
        new DataField(this, "MAN", DataField.NUMBER);
        new DataField(this, "TRS", DataField.CHECK_BOX);
        R_CtlOffice ctlOffice = new R_CtlOffice(this);
        String[] groups = { "EXP", "IMP" };
        String[] boxes = { "SEL", "ASS", "ENT", "EXM", "SEC", "CHF" };
        for (int i = 0; i < groups.length; i++) {
            DataSet group = new DataSet(this, groups[i]);
            for (int j = 0; j < boxes.length; j++)
                new DataField(group, boxes[j], DataField.CHECK_BOX).addRule(ctlOffice);
            new DataField(group, "RRT", DataField.NUMBER);
        }
    }
}
