/*
 * Detects duplicate office codes across the numbered OFC sub-documents of the document that owns
 * the event's field. It walks the entries in order and keys a table by each trimmed COD. When a
 * code reappears, it reports an error naming the code on both the earlier and the current COD
 * field. Blank codes are ignored.
 */
package un.asycfg.configurator;

import java.text.MessageFormat;
import java.util.Hashtable;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

public class R_CtlOffices extends Rule implements C_Cfg {
    /*
     * (non-Javadoc)
     *
     * @see so.kernel.core.Rule#apply(so.kernel.core.KernelEvent)
     */
    public void apply(KernelEvent e) {
        DataField d = e.getDataField();
        D_Cfg doc = (D_Cfg) d.getDocument();
        KNumberedSubDataSet ofc_sds = (KNumberedSubDataSet) doc.ds("OFC");

        // Maps each trimmed code to the 1-based index of its latest occurrence.
        Hashtable c = new Hashtable();
        for (int i = 1; i <= ofc_sds.countDocuments(); i++) {
            KNumberedSubDocument ofc = ofc_sds.at(i);
            String groupName = ofc.de("COD").getString("").trim();
            if ( !"".equals(groupName)) {
                // a previous entry with the same name means a duplicate
                Object obj = c.put(groupName, new Integer(i));
                // put returns the index stored before. With codes A, B, A at positions 1 to 3, the
                // third entry reports the pair 1 and 3; a fourth A would then pair with 3, not 1.
                if (obj != null) {
                    int j = ( (Integer) obj).intValue();
                    MessageFormat formater = new MessageFormat(lng(
                            "Configuration group name {0} is duplicated"));
                    setError(getList(new MessageDestination[] {
                                     ofc_sds.at(j).de("COD"),
                                     ofc_sds.at(i).de("COD")
                    }),
                             formater.format(new Object[] {groupName}),
                             getList(new MessageDestination[] {
                                     ofc_sds.at(j).de("COD"),
                                     ofc_sds.at(i).de("COD")
                    }));

                }
            }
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
