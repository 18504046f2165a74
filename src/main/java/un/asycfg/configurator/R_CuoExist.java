/*
 * Fills the office name NAM that sits beside a customs office code. The code is looked up in table
 * UN_CUO_TAB, as valid on the document's WDE date, through the HTVerifier from the current
 * factory. The CUO_NAM of the matching row is then copied to NAM.
 */
package un.asycfg.configurator;

import java.util.Date;

import so.kernel.core.DataField;
import so.kernel.core.HTVerifier;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_CuoExist extends Rule implements C_Cfg {

    /* (non-Javadoc)
     * @see so.kernel.core.Rule#apply(so.kernel.core.KernelEvent)
     */
    public void apply(KernelEvent e) {
        String cuoTab = "UN_CUO_TAB";
        DataField d = e.getDataField();
        D_Cfg doc = (D_Cfg) d.getDocument();

        String cuoCod = d.getString("");
        // A blank code clears the name and skips the lookup.
        if( "".equals(cuoCod) ) {
            d.getSubDocument().de("NAM").tryToSetContent("");
            return;
        }
        HTVerifier verifier = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(doc);

        final Date wde = (Date)doc.de("WDE").getContent();
        boolean found = verifier.contains(cuoTab, wde,
                                           "CUO_COD",
                                           cuoCod);
        // find is called only after contains has confirmed a row, so next() has a result. When no
        // row matches, NAM keeps its previous content.
        if (found){// Office found for this validity date
            String desc = (String)verifier.find(cuoTab, wde,
                                    "CUO_NAM", "CUO_COD", cuoCod).next();
            d.getSubDocument().de("NAM").tryToSetContent(desc);
            return;
        }
    }

}
