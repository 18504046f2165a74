/*
 * Builds the configuration document's tree of sets and fields and attaches each rule to the fields
 * whose changes run it. Office and declaration-type rows are made on demand by newRow, and every
 * row gets the same rule instances, which are created once in this constructor. The SAD options
 * and the three format groups are fixed sets. A field runs its rules in the order they were added,
 * each time its content changes.
 */
package un.asycfg.configurator;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;

/**
 * The configuration document: its offices, declaration types, SAD options and formats, with their
 * rules.
 */
public class D_Cfg extends KDocument {

    /**
     * Builds the document and attaches every rule.
     */
    public D_Cfg() {
        new DataField(this, "WDE", DataField.DATE);

        // Created once and shared by every office row, so one rule instance sees each row's COD,
        // and a duplicated code is reported as a single error naming both rows' COD fields. On
        // COD, ctlOffices runs before cuoExist.
        final R_CtlOffices ctlOffices = new R_CtlOffices();
        final R_CuoExist cuoExist = new R_CuoExist();
        KNumberedSubDataSet ofc = new KNumberedSubDataSet(this, "OFC") {
            protected KNumberedSubDocument newRow(String number) {
                DS_Office office = new DS_Office(this, number);
                office.de("COD").addRule(ctlOffices).addRule(cuoExist);
                return office;
            }
        };
        // Runs on each add() with an event that carries no field and the new row, giving a fresh
        // office its defaults, such as MAN 2 and SEL checked in both EXP and IMP.
        ofc.addRule(new R_Init_Office());

        final R_CtlTypDec ctlTypDec = new R_CtlTypDec();
        new KNumberedSubDataSet(this, "SADF") {
            protected KNumberedSubDocument newRow(String number) {
                KNumberedSubDocument row = new KNumberedSubDocument(this, number);
                DataSet typ = new DataSet(new DataSet(row, "IDE"), "TYP");
                new DataField(typ, "SAD", DataField.TEXT).addRule(ctlTypDec);
                new DataField(typ, "PRC", DataField.TEXT).addRule(ctlTypDec);
                return row;
            }
        };

        DataSet sad = new DataSet(this, "SAD");
        new DataField(sad, "ITM", DataField.NUMBER).addRule(new R_MaxItems());
        DataSet gty = new DataSet(sad, "GTY");
        DataSet trs = new DataSet(gty, "TRS");
        new DataField(trs, "ACC", DataField.CHECK_BOX).addRule(new R_CtlSadGtyTrs());
        new DataField(trs, "DEP", DataField.CHECK_BOX);
        new DataField(trs, "TMC", DataField.CHECK_BOX);
        new DataField(trs, "DES", DataField.NUMBER);
        DataSet whs = new DataSet(gty, "WHS");
        new DataField(whs, "ACC", DataField.CHECK_BOX).addRule(new R_CtlSadGtyWhs());
        new DataField(whs, "DEC", DataField.CHECK_BOX);

        DataSet fmt = new DataSet(this, "FMT");
        DataSet num = new DataSet(fmt, "NUM");
        // Shared by NUM/COD and NUM/LEN, so a size typed without a code gives one error on both
        // fields. On COD it runs after R_FormatsNumeric, which writes LEN.
        R_CodeSize codeSize = new R_CodeSize();
        new DataField(num, "COD", DataField.TEXT).addRule(new R_FormatsNumeric()).addRule(codeSize);
        new DataField(num, "LEN", DataField.TEXT).addRule(codeSize);
        DataSet txt = new DataSet(fmt, "TXT");
        new DataField(txt, "COD", DataField.TEXT).addRule(new R_FormatsNonNumeric());
        new DataField(txt, "LEN", DataField.NUMBER);
        DataSet val = new DataSet(fmt, "VAL");
        new DataField(val, "COD", DataField.TEXT).addRule(new R_ComputeLength());
        new DataField(val, "LEN", DataField.NUMBER);
    }
}
