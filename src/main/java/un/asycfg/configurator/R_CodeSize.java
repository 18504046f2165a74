/*
 * Checks a numeric format code and its size together. When the rule fires on a field, it looks up
 * the sibling fields COD and LEN under the same parent. If either one carries a value, both must
 * be filled, or one error is reported on both fields. A size of "0" counts as no size.
 */
package un.asycfg.configurator;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

public class R_CodeSize extends Rule implements C_Cfg {
    
    /*
     * (non-Javadoc)
     * 
     * @see so.kernel.core.Rule#apply(so.kernel.core.KernelEvent)
     */
    public void apply(KernelEvent e) {
        DataField d = e.getDataField();
        
        final DataField len = d.getParent().de("LEN");
        final DataField cod = d.getParent().de("COD");
        
        // Nothing is checked when either sibling is missing or disabled. For example, LEN "0" with
        // COD blank passes, but LEN "5" with COD blank raises the error.
        if (cod == null || !cod.isEnabled() || len == null || !len.isEnabled()) {
        } else if((!len.getString("").equals("") && !len.getString("").equals("0")) ||
                !cod.getString("").equals("") ) {
            // one of code and size is given, so both must be
            if(len.getString("").equals("") || len.getString("").equals("0") ||
                    cod.getString("").equals("") )
                setError(getList(new MessageDestination[] { cod, len }),
                    lng("The format Numeric Code and the size are both mandatory"),
                    getList(new MessageDestination[] { cod, len }));
        }
    }
    
    /**
     * Shortcut for internationalization method call
     * 
     * @param String
     *            property
     * @return translated property
     */
    private static String lng(String property) {
        return IntlObj.createMessage("un.asycfg", property);
    }
    
}
