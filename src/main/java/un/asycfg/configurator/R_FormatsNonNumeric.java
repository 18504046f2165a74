package un.asycfg.configurator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * Accepts formats made only of N and U characters and copies their length into the sibling LEN.
 */
public class R_FormatsNonNumeric extends Rule implements C_Cfg {

    /*
     * (non-Javadoc)
     *
     * @see so.kernel.core.Rule#apply(so.kernel.core.KernelEvent)
     */
    public void apply(KernelEvent e) {
        DataField d = e.getDataField();

        if( d==null || !d.isEnabled() )
            return;
        
        final String chaine = d.getString("").trim();
        if(chaine.equals("")) // when the field is blank, nothing to do
            return;

        // by default we compute the whole number length
        String value = chaine;
        if (chaine.indexOf(".")!=-1)
            value = chaine.substring(0, chaine.indexOf("."));

        // Mixed strings such as "NUN" match. Any other character, including '.', raises the error.
        Pattern pattern = Pattern.compile("(N|U)*");
        Matcher matcher = pattern.matcher(d.getString("").trim());
        if (!matcher.matches())  {
            setError(d,
                     lng("Please correct the format, it should be U* or N*"),
                     d);
        }
        else {
            // Get the length of the field
            final int len = value.length();
            // On a match, value is the whole trimmed string, so "UUUU" sets LEN to 4.
            if(len!=0)
                d.getParent().de("LEN").setInteger(len); //we get a correct size and compute it to the length field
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
