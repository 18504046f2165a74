/*
 * Gives a DS_Office carried by the event its starting values through tryToSetOriginalContent: MAN
 * 2, TRS true, SEL true in both EXP and IMP, and RRT 0 for EXP and 2 for IMP. Events carrying any
 * other data are ignored.
 */
package un.asycfg.configurator;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_Init_Office extends Rule implements C_Cfg {

/*
 * (non-Javadoc)
 *
 * @see so.kernel.core.Rule#apply(so.kernel.core.KernelEvent)
 */
public void apply(KernelEvent e) {
    if(e.getData() instanceof DS_Office) {
        DS_Office ofc = (DS_Office) e.getData();
        ofc.de("MAN").tryToSetOriginalContent(2);
        ofc.de("TRS").tryToSetOriginalContent(true);
        ofc.ds("EXP").de("SEL").tryToSetOriginalContent(true);
        ofc.ds("IMP").de("SEL").tryToSetOriginalContent(true);
        ofc.ds("EXP").de("RRT").tryToSetOriginalContent(0);
        ofc.ds("IMP").de("RRT").tryToSetOriginalContent(2);
    }
  }
}
