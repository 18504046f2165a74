/*
 * Checks the declaration types defined in the numbered SADF sub-documents of the configuration
 * document. Each type is the trimmed IDE/TYP SAD value followed by the trimmed PRC value. The
 * entries are scanned in order, and a type seen before raises an error on the SAD and PRC fields
 * of both entries. A blank type reports "mandatory" when the triggering field is that entry's
 * enabled SAD field; otherwise it ends the scan.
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

public class R_CtlTypDec extends Rule implements C_Cfg {
    /*
     * (non-Javadoc)
     *
     * @see so.kernel.core.Rule#apply(so.kernel.core.KernelEvent)
     */
    public void apply(KernelEvent e) {
        DataField d = e.getDataField();
        D_Cfg doc = (D_Cfg) d.getDocument();
        KNumberedSubDataSet sad_sds = (KNumberedSubDataSet) doc.ds("SADF");

        // Maps each type to the 1-based index of its latest occurrence. put returns the earlier
        // index, which pairs the new entry with the closest earlier entry of the same type.
        Hashtable hashDec = new Hashtable();
        for (int j = 1; j <= sad_sds.countDocuments(); j++) {
            KNumberedSubDocument sadf = sad_sds.at(j);
            String typSad = sadf.ds("IDE").ds("TYP").de("SAD").getString("").trim();
            String typPrc = sadf.ds("IDE").ds("TYP").de("PRC").getString("").trim();
            // The values are joined with no separator, so SAD "IM" with PRC "4" and SAD "IM4" with
            // PRC "" both give "IM4" and count as duplicates.
            String TypDecName = typSad + typPrc;

            if ( !"".equals(TypDecName)) {
                // a previous entry with the same type means a duplicate
                Object obj = hashDec.put(TypDecName, new Integer(j));
                if (obj != null) {
                    int i = ( (Integer) obj).intValue();
                    MessageFormat formater = new MessageFormat(lng(
                            "Configuration Type of declaration {0} already exists"));
                    setError(getList(new MessageDestination[] {
                            sad_sds.at(i).ds("IDE").ds("TYP").de("SAD"),
                            sad_sds.at(j).ds("IDE").ds("TYP").de("PRC"),
                            sad_sds.at(j).ds("IDE").ds("TYP").de("SAD"),
                            sad_sds.at(i).ds("IDE").ds("TYP").de("PRC")
                    }),
                             formater.format(new Object[] {TypDecName}),
                             getList(new MessageDestination[] {
                            sad_sds.at(i).ds("IDE").ds("TYP").de("SAD"),
                            sad_sds.at(j).ds("IDE").ds("TYP").de("PRC"),
                            sad_sds.at(j).ds("IDE").ds("TYP").de("SAD"),
                            sad_sds.at(i).ds("IDE").ds("TYP").de("PRC")
                    }));
                }
            } else {
                // A blank type ends the whole loop unless the event came from this entry's own
                // enabled SAD field. So entries after a blank one that is not the triggering field
                // are never checked for duplicates.
                if( d ==sadf.ds("IDE").ds("TYP").de("SAD") && d.isEnabled()) {
                    setError(sadf.ds("IDE").ds("TYP").de("SAD"),
                                lng("Type of declaration is mandatory"),
                                 sadf.ds("IDE").ds("TYP").de("SAD"));
                } else {
                    return;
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
