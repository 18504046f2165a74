/*
 * Derives the size of a format field from its text and writes it into the sibling LEN field. The
 * size is the length of the trimmed text before the first dot, or 0 when the text is blank.
 */
package un.asycfg.configurator;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_ComputeLength extends Rule implements C_Cfg {
   

    /* (non-Javadoc)
     * @see so.kernel.core.Rule#apply(so.kernel.core.KernelEvent)
     */
    public void apply(KernelEvent e) {
        DataField d = e.getDataField();
        
        // Not done when the document is being re-enabled
        if(d.getDocument()!=null &&
           d.getDocument().getStartedOperation().equals("Enable")){
            return;
        }
        
        // Events on LEN itself are ignored, so only the format field drives the computation.
        if( d==null || !d.isEnabled() || d.getName().equals("LEN") )
            return;
        
        String chaine = d.getString("").trim();
        if(chaine.equals("")) {
            
            d.getParent().de("LEN").setInteger(0);
        }
        else {
            
            String value = chaine;
            // Only the part before the first dot is counted: "NNN.NN" gives 3 and "UUUU" gives 4.
            if (chaine.indexOf(".")!=-1)
                value = chaine.substring(0, chaine.indexOf("."));
            d.getParent().de("LEN").setInteger(value.length());
        }
    }
    
}
