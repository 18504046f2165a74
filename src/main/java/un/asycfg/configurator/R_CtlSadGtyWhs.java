/*
 * Ties the warehouse guarantee option DEC under SAD/GTY/WHS to the ACC flag of that group. With
 * ACC off, DEC is reset to false and disabled; with ACC on, it is enabled again with its current
 * value. Nothing happens when the triggering field is disabled.
 */
package un.asycfg.configurator;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_CtlSadGtyWhs extends Rule implements C_Cfg {
    /*
     * (non-Javadoc)
     *
     * @see so.kernel.core.Rule#apply(so.kernel.core.KernelEvent)
     */
    public void apply(KernelEvent e) {
        DataField d = e.getDataField();
        D_Cfg doc = (D_Cfg) d.getDocument();

        if( d==null || !d.isEnabled() )
            return;

        boolean value = doc.ds("SAD").ds("GTY").
        ds("WHS").de("ACC").getBoolean();
        if(!value) {
            doc.ds("SAD").ds("GTY").
            ds("WHS").de("DEC").tryToSetOriginalContent(
            new Boolean(false));
            doc.ds("SAD").ds("GTY").
            ds("WHS").de("DEC").setEnabled(false);
        } else {
            doc.ds("SAD").ds("GTY").
            ds("WHS").de("DEC").setEnabled(true);
        }
    }
}
