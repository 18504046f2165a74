/*
 * Rejects an item count above 999 on the triggering field and reports the error with the
 * DATA_VERIFY event constant. Disabled fields and a field named LEN are skipped.
 */
package un.asycfg.configurator;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

public class R_MaxItems extends Rule implements C_Cfg {

    /*
     * (non-Javadoc)
     *
     * @see so.kernel.core.Rule#apply(so.kernel.core.KernelEvent)
     */
    public void apply(KernelEvent e) {

        DataField d = e.getDataField();

        if( d==null || !d.isEnabled() || d.getName().equals("LEN") )
            return;

        // Values up to and including 999 pass; 1000 raises the error.
        int value = d.getInt(0);
        if(value> 999) {
            setError(
               d, lng("The maximum number of items should not exceed 999"),
               KernelEventConstants.DATA_VERIFY);
        }
    }


  /**
   * Shortcut for internationalization method call
   *
   * @param String  property
   * @return        translated property
   */
  private static String lng(String property) {
    return IntlObj.createMessage("un.asycfg", property);
  }
}
