/*
 * Exercises each rule of D_Cfg by typing into fields and adding rows, then checks the contents the
 * rules wrote and the standing errors, rendered as a list of PATH, PATH: MESSAGE entries. One
 * helper types as a user would and fails on a disabled field; another sets a disabled field's
 * content directly, to show how a rule treats disabled fields. The last test drives a document
 * through Console with redirected standard streams.
 */
package un.asycfg.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import so.kernel.core.Console;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;

/**
 * Runs each rule by editing the fields of a D_Cfg as a user does.
 */
public class D_CfgTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so each test starts from a fresh document with no
     * rows, no standing errors and no started operation.
     */
    private final D_Cfg doc = new D_Cfg();

    /**
     * @return the field at path, such as OFC/1/COD
     */
    private DataField field(String path) {
        // Every name but the last is a set and the last is a field, so OFC/1/COD resolves to
        // doc.ds("OFC").ds("1").de("COD"). A missing set yields null, and the next step throws.
        String[] names = path.split("/");
        DataSet set = doc;
        for (int i = 0; i < names.length - 1; i++)
            set = set.ds(names[i]);
        return set.de(names[names.length - 1]);
    }

    private void type(String path, Object value) {
        // tryToSetContent returns false on a disabled field, which fails the test; a value the
        // field's kind can't convert throws instead.
        assertTrue(path + " refused " + value, field(path).tryToSetContent(value));
    }

    /**
     * Disables the field, then sets its content as the host may do with a disabled field.
     */
    private void typeDisabled(String path, String value) {
        // setString skips the enabled check that tryToSetContent makes but still runs the field's
        // rules when the content changes, so each rule runs with its own field disabled.
        field(path).setEnabled(false);
        field(path).setString(value);
    }

    private void addRow(String set) {
        ((KNumberedSubDataSet) doc.ds(set)).add();
    }

    private String errors() {
        return doc.getErrors().toString();
    }

    @Test
    public void formatsNumericWritesTheSizeOfAValidFormat() {
        type("FMT/NUM/COD", "NN,N");
        assertEquals("2.1", field("FMT/NUM/LEN").getString(""));
        type("FMT/NUM/COD", "NNNN");
        assertEquals("4", field("FMT/NUM/LEN").getString(""));
        type("FMT/NUM/COD", "N.N.N");
        assertEquals("[FMT/NUM/COD: Please correct the format to (N)* or (N)*.(N)* or (N)*,(N)*]", errors());
        // Emptying the code empties LEN and clears the N.N.N error, because a rule's errors are
        // dropped before each of its runs.
        type("FMT/NUM/COD", "");
        assertNull(field("FMT/NUM/LEN").getContent());
        assertEquals("[]", errors());
    }

    @Test
    public void codeSizeWantsCodeAndSizeTogether() {
        type("FMT/NUM/LEN", "5");
        assertEquals("[FMT/NUM/COD, FMT/NUM/LEN: The format Numeric Code and the size are both mandatory]", errors());
        type("FMT/NUM/COD", "NNN");
        assertEquals("[]", errors());
    }

    @Test
    public void formatsNonNumericAcceptsOnlyUAndN() {
        type("FMT/TXT/COD", "UUUU");
        assertEquals(4, field("FMT/TXT/LEN").getInt(0));
        type("FMT/TXT/COD", "UX");
        assertEquals("[FMT/TXT/COD: Please correct the format, it should be U* or N*]", errors());
        // On the disabled field the rule records no error and leaves LEN at the 4 from UUUU. The
        // UX error is gone because this rerun dropped it.
        typeDisabled("FMT/TXT/COD", "UX.N");
        assertEquals("[]", errors());
        assertEquals(4, field("FMT/TXT/LEN").getInt(0));
    }

    @Test
    public void computeLengthCountsTheIntegerPartUnlessEnablingOrDisabled() {
        // LEN counts the digits before the point: 12345.67 gives 5, and an empty code gives 0.
        type("FMT/VAL/COD", "12345.67");
        assertEquals(5, field("FMT/VAL/LEN").getInt(-1));
        type("FMT/VAL/COD", "");
        assertEquals(0, field("FMT/VAL/LEN").getInt(-1));
        typeDisabled("FMT/VAL/COD", "12");
        assertEquals(0, field("FMT/VAL/LEN").getInt(-1));
        // The field is enabled again, but with the operation set to Enable the rule leaves LEN at
        // 0 for 123. The operation stays set for the rest of this document.
        field("FMT/VAL/COD").setEnabled(true);
        doc.startOperation("Enable");
        type("FMT/VAL/COD", "123");
        assertEquals(0, field("FMT/VAL/LEN").getInt(-1));
    }

    @Test
    public void initOfficeSetsTheDefaultsOfANewOffice() {
        addRow("OFC");
        assertEquals(2, field("OFC/1/MAN").getInt(0));
        assertTrue(field("OFC/1/TRS").getBoolean());
        assertTrue(field("OFC/1/EXP/SEL").getBoolean());
        assertTrue(field("OFC/1/IMP/SEL").getBoolean());
        assertEquals(0, field("OFC/1/EXP/RRT").getInt(-1));
        assertEquals(2, field("OFC/1/IMP/RRT").getInt(-1));
    }

    @Test
    public void ctlOfficeChecksTheOptionsOfEachGroup() {
        addRow("OFC");
        type("OFC/1/EXP/ASS", Boolean.TRUE);
        assertEquals("[OFC/1/EXP/SEL, OFC/1/EXP/ASS: You cannot choose selectivity and selectivity after assessment"
                     + " in the same time]", errors());
        type("OFC/1/EXP/ASS", Boolean.FALSE);
        assertEquals("[]", errors());
        type("OFC/1/IMP/EXM", Boolean.TRUE);
        assertEquals("[OFC/1/IMP/EXM, OFC/1/IMP/SEC: You should select Automatic Assignment of sections as well]",
                     errors());
    }

    @Test
    public void ctlOfficesRejectsADuplicateCode() {
        addRow("OFC");
        addRow("OFC");
        type("OFC/1/COD", "X1");
        // Both rows' COD fields share one R_CtlOffices, so the duplicate is one error naming both.
        // Changing row 2's code reruns that rule and clears the error.
        type("OFC/2/COD", "X1");
        assertEquals("[OFC/1/COD, OFC/2/COD: Configuration group name X1 is duplicated]", errors());
        type("OFC/2/COD", "X2");
        assertEquals("[]", errors());
    }

    @Test
    public void cuoExistFillsTheNameValidOnTheDocumentDate() throws Exception {
        File tables = folder.newFolder();
        // A1 has two validity ranges, and the blank VALID_TO leaves the second one open; B2 ended
        // in 2005. Dates compare as yyyy-MM-dd text, so 2024-06-30 falls only in A1's second row.
        Files.write(new File(tables, "UN_CUO_TAB.csv").toPath(), ("CUO_COD,CUO_NAM,VALID_FROM,VALID_TO\n"
                + "A1,Old name,2000-01-01,2009-12-31\n" + "A1,New name,2010-01-01,\n"
                + "B2,Closed,2000-01-01,2005-12-31\n").getBytes("UTF-8"));
        // HTVerifierFactory reads this property each time it gives a verifier. Clearing it in
        // finally sends other tests back to the default folder.
        System.setProperty("tables", tables.getPath());
        try {
            addRow("OFC");
            type("WDE", "2024-06-30");
            type("OFC/1/COD", "A1");
            assertEquals("New name", field("OFC/1/NAM").getString(""));
            // B2 is not valid on 2024-06-30, so NAM keeps the name found for A1 rather than being
            // overwritten or emptied.
            type("OFC/1/COD", "B2");
            assertEquals("New name", field("OFC/1/NAM").getString(""));
            type("OFC/1/COD", "");
            assertNull(field("OFC/1/NAM").getContent());
        } finally {
            System.clearProperty("tables");
        }
    }

    @Test
    public void ctlTypDecWantsAUniqueTypeOfDeclaration() {
        addRow("SADF");
        addRow("SADF");
        type("SADF/1/IDE/TYP/SAD", "IM");
        type("SADF/1/IDE/TYP/PRC", "4");
        type("SADF/2/IDE/TYP/SAD", "IM");
        type("SADF/2/IDE/TYP/PRC", "4");
        // Both rows give the same type, IM4, and the single error names all four SAD and PRC
        // fields.
        assertEquals("[SADF/1/IDE/TYP/SAD, SADF/2/IDE/TYP/PRC, SADF/2/IDE/TYP/SAD, SADF/1/IDE/TYP/PRC:"
                     + " Configuration Type of declaration IM4 already exists]", errors());
        type("SADF/2/IDE/TYP/PRC", "");
        type("SADF/2/IDE/TYP/SAD", "");
        assertEquals("[SADF/2/IDE/TYP/SAD: Type of declaration is mandatory]", errors());
    }

    @Test
    public void maxItemsStopsAt999() {
        // The Integer is converted through its text, so the NUMBER field holds 1000; 999 is the
        // highest value accepted.
        type("SAD/ITM", 1000);
        assertEquals("[SAD/ITM: The maximum number of items should not exceed 999]", errors());
        type("SAD/ITM", 999);
        assertEquals("[]", errors());
        typeDisabled("SAD/ITM", "1000");
        assertEquals("[]", errors());
    }

    @Test
    public void ctlSadGtyTrsResetsAndDisablesTheOptionsOfAnUncheckedAcc() {
        type("SAD/GTY/TRS/DEP", Boolean.TRUE);
        // ACC starts empty, so false is a change and runs the rule. getBoolean(true) defaults to
        // true, so the asserts below prove DEP and TMC hold false rather than being empty.
        type("SAD/GTY/TRS/ACC", Boolean.FALSE);
        assertFalse(field("SAD/GTY/TRS/DEP").getBoolean(true));
        assertFalse(field("SAD/GTY/TRS/TMC").getBoolean(true));
        assertEquals(2, field("SAD/GTY/TRS/DES").getInt(0));
        assertFalse(field("SAD/GTY/TRS/DEP").isEnabled() || field("SAD/GTY/TRS/TMC").isEnabled()
                    || field("SAD/GTY/TRS/DES").isEnabled());
        type("SAD/GTY/TRS/ACC", Boolean.TRUE);
        assertTrue(field("SAD/GTY/TRS/DEP").isEnabled() && field("SAD/GTY/TRS/TMC").isEnabled()
                   && field("SAD/GTY/TRS/DES").isEnabled());
    }

    @Test
    public void ctlSadGtyWhsResetsAndDisablesDecOfAnUncheckedAcc() {
        type("SAD/GTY/WHS/DEC", Boolean.TRUE);
        type("SAD/GTY/WHS/ACC", Boolean.FALSE);
        assertFalse(field("SAD/GTY/WHS/DEC").getBoolean(true));
        assertFalse(field("SAD/GTY/WHS/DEC").isEnabled());
        type("SAD/GTY/WHS/ACC", Boolean.TRUE);
        assertTrue(field("SAD/GTY/WHS/DEC").isEnabled());
    }

    @Test
    public void consoleFillsTheDocumentInAndShowsTheRulesActing() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Each line is a command: OFC+ adds a row, a bare PATH prints a field, PATH=VALUE types
        // into a field, and NO names nothing.
        System.setIn(new ByteArrayInputStream(("OFC+\nOFC/1/MAN\nSAD/ITM=1000\nSAD/ITM=x\nSAD/GTY/WHS/ACC=false\n"
                + "SAD/GTY/WHS/DEC=true\nSAD/GTY/WHS/DEC\nNO\n").getBytes("UTF-8")));
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Console.main(new String[] { D_Cfg.class.getName() });
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // Console prints every standing error after each command. The SAD/ITM error made by the
        // third line stands until its rule runs again, and neither the failed conversion of x nor
        // any later command reruns it, so it repeats after every line from there.
        String error = "! SAD/ITM: The maximum number of items should not exceed 999\n";
        // Line separators are normalised so the comparison holds on any platform.
        assertEquals("OFC/1\nOFC/1/MAN=2\n" + error + "SAD/ITM can't take x\n" + error + error
                     + "SAD/GTY/WHS/DEC is disabled\n" + error + "SAD/GTY/WHS/DEC=false (disabled)\n" + error
                     + "NO names no field\n" + error, printed.toString("UTF-8").replace(System.lineSeparator(), "\n"));
    }
}
