/*
 * Enables or disables the transit guarantee options DEP, DES and TMC under SAD/GTY/TRS according
 * to the ACC flag of that group. When ACC is off, the three options are reset through
 * tryToSetOriginalContent and then disabled. When ACC is on, they are re-enabled and keep whatever
 * values they hold.
 */
package un.asycfg.configurator;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_CtlSadGtyTrs extends Rule implements C_Cfg {
    /*
     * (non-Javadoc)
     *
     * @see so.kernel.core.Rule#apply(so.kernel.core.KernelEvent)
     */
    public void apply(KernelEvent e) {
        DataField d = e.getDataField();
        D_Cfg doc = (D_Cfg) d.getDocument();

        // A disabled trigger field stops the rule and leaves the options as they are.
        if( d==null || !d.isEnabled() )
            return;

        boolean value = doc.ds("SAD").ds("GTY").
        ds("TRS").de("ACC").getBoolean();
        // With ACC off, the disabled options are left at DEP false, DES 2 and TMC false.
        if(!value) {
            doc.ds("SAD").ds("GTY").
            ds("TRS").de("DEP").tryToSetOriginalContent(
            new Boolean(false));
            doc.ds("SAD").ds("GTY").
            ds("TRS").de("DES").tryToSetOriginalContent(2);
            doc.ds("SAD").ds("GTY").
            ds("TRS").de("TMC").tryToSetOriginalContent(
            new Boolean(false));

            doc.ds("SAD").ds("GTY").
            ds("TRS").de("DEP").setEnabled(false);
            doc.ds("SAD").ds("GTY").
            ds("TRS").de("DES").setEnabled(false);
            doc.ds("SAD").ds("GTY").
            ds("TRS").de("TMC").setEnabled(false);
        } else {
            // Re-enabling does not restore the values that were replaced when the options were
            // disabled.
            doc.ds("SAD").ds("GTY").
            ds("TRS").de("DEP").setEnabled(true);
            doc.ds("SAD").ds("GTY").
            ds("TRS").de("DES").setEnabled(true);
            doc.ds("SAD").ds("GTY").
            ds("TRS").de("TMC").setEnabled(true);
        }
    }
}
