/*
 * Cross-checks the export (EXP) and import (IMP) option groups of the office given to the
 * constructor, whatever field triggered the event. Within each group, SEL and ASS may not both be
 * set, nor ENT and ASS, and EXM or CHF each require SEC. Each group's four flags are computed
 * first, and only then are the errors raised, each on the two fields involved. Both groups get the
 * same checks and messages, and unset booleans read as false.
 */
package un.asycfg.configurator;

import so.i18n.IntlObj;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

public class R_CtlOffice extends Rule implements C_Cfg {
    /**
     * R_CtlOffice
     *
     * @param office DS_Office
     */
    public R_CtlOffice(DS_Office office) {
        // apply never reads the event's field and always checks this office, so one rule instance
        // serves exactly one office.
        this.office = office;
    }

    /*
     * (non-Javadoc)
     *
     * @see so.kernel.core.Rule#apply(so.kernel.core.KernelEvent)
     */
    public void apply(KernelEvent e) {
        // Flags 1 to 4 belong to the EXP group and 5 to 8 to the IMP group, and all are recomputed
        // from scratch on every call.
        boolean error1 = false;
        boolean error2 = false;
        boolean error3 = false;
        boolean error4 = false;
        boolean error5 = false;
        boolean error6 = false;
        boolean error7 = false;
        boolean error8 = false;

        // Both selectivity options chosen together is an error: SEL true with ASS true sets
        // error1, while SEL true with ASS false leaves it clear.
        if (office.ds("EXP").de("SEL").getBoolean(false) &&
            office.ds("EXP").de("ASS").getBoolean(false))
               error1 = true;
        if (office.ds("EXP").de("ENT").getBoolean(false) &&
            office.ds("EXP").de("ASS").getBoolean(false))
               error2 = true;
        // Choosing EXM while SEC is unchecked is an error; CHF below follows the same rule.
        if (office.ds("EXP").de("EXM").getBoolean(false) &&
            !office.ds("EXP").de("SEC").getBoolean(false))
               error3 = true;
        if (office.ds("EXP").de("CHF").getBoolean(false) &&
            !office.ds("EXP").de("SEC").getBoolean(false))
               error4 = true;
        // Errors are raised only after all four EXP flags are known, so several can be reported in
        // one pass. Each message is attached to the pair of fields that conflict.
        if (error1)
            setError(getList(new MessageDestination[] { office.ds("EXP").de("SEL"), office.ds("EXP").de("ASS") }),
                     lng("You cannot choose selectivity and selectivity after assessment in the same time"),
                     getList(new MessageDestination[] { office.ds("EXP").de("SEL"), office.ds("EXP").de("ASS") }));
        if (error2)
            setError(getList(new MessageDestination[] { office.ds("EXP").de("ENT"), office.ds("EXP").de("ASS") }),
                     lng("You cannot choose selectivity post entry and selectivity after assessment in the same time"),
                     getList(new MessageDestination[] { office.ds("EXP").de("ENT"), office.ds("EXP").de("ASS") }));
        // The EXM and CHF errors share one message, since both point at the missing SEC choice.
        if (error3)
            setError(getList(new MessageDestination[] { office.ds("EXP").de("EXM"), office.ds("EXP").de("SEC") }),
                     lng("You should select Automatic Assignment of sections as well"),
                     getList(new MessageDestination[] { office.ds("EXP").de("EXM"), office.ds("EXP").de("SEC") }));
        if (error4)
            setError(getList(new MessageDestination[] { office.ds("EXP").de("CHF"), office.ds("EXP").de("SEC") }),
                     lng("You should select Automatic Assignment of sections as well"),
                     getList(new MessageDestination[] { office.ds("EXP").de("CHF"), office.ds("EXP").de("SEC") }));

        // The IMP group repeats the EXP checks exactly, so a change to one group's rules needs the
        // mirrored change here.
        if (office.ds("IMP").de("SEL").getBoolean(false) &&
            office.ds("IMP").de("ASS").getBoolean(false)) error5 = true;
        if (office.ds("IMP").de("ENT").getBoolean(false) &&
            office.ds("IMP").de("ASS").getBoolean(false))
              error6 = true;
        if (office.ds("IMP").de("EXM").getBoolean(false) &&
            !office.ds("IMP").de("SEC").getBoolean(false))
              error7 = true;
        if (office.ds("IMP").de("CHF").getBoolean(false) &&
            !office.ds("IMP").de("SEC").getBoolean(false))
              error8 = true;

        if (error5)
            setError(getList(new MessageDestination[] { office.ds("IMP").de("SEL"), office.ds("IMP").de("ASS") }),
                     lng("You cannot choose selectivity and selectivity after assessment in the same time"),
                     getList(new MessageDestination[] { office.ds("IMP").de("SEL"), office.ds("IMP").de("ASS") }));
        if (error6)
            setError(getList(new MessageDestination[] { office.ds("IMP").de("ENT"), office.ds("IMP").de("ASS") }),
                     lng("You cannot choose selectivity post entry and selectivity after assessment in the same time"),
                     getList(new MessageDestination[] { office.ds("IMP").de("ENT"), office.ds("IMP").de("ASS") }));
        if (error7)
            setError(getList(new MessageDestination[] { office.ds("IMP").de("EXM"), office.ds("IMP").de("SEC") }),
                     lng("You should select Automatic Assignment of sections as well"),
                     getList(new MessageDestination[] { office.ds("IMP").de("EXM"), office.ds("IMP").de("SEC") }));
        if (error8)
            setError(getList(new MessageDestination[] { office.ds("IMP").de("CHF"), office.ds("IMP").de("SEC") }),
                     lng("You should select Automatic Assignment of sections as well"),
                     getList(new MessageDestination[] { office.ds("IMP").de("CHF"), office.ds("IMP").de("SEC") }));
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

    /**
     * Office whose EXP and IMP groups are checked; it is set only by the constructor.
     */
    private DS_Office office = null;

}
