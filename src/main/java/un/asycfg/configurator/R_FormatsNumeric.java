/*
 * Validates a numeric format pattern made of N characters, optionally split once by a dot or a
 * comma, and writes its size into the sibling LEN field. A blank pattern clears LEN. A pattern
 * that does not match raises an error on the field and leaves LEN unchanged.
 */
package un.asycfg.configurator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_FormatsNumeric extends Rule implements C_Cfg {

    /*
     * (non-Javadoc)
     *
     * @see so.kernel.core.Rule#apply(so.kernel.core.KernelEvent)
     */
    public void apply(KernelEvent e) {
       DataField d = e.getDataField();

       if( d!=null && d.isEnabled() ) {
           String chaine = d.getString("").trim();
           if(chaine.equals(""))
               d.getParent().de("LEN").setString("");
           else {
               // Each pattern needs at least one N and allows one separator, only with an N
               // directly on each side of it. So "NN.N" matches, while ".N" and "NN." do not.
               Pattern p0 = Pattern.compile("(N)*[N]([.][N])?(N)*");
               Pattern p1 = Pattern.compile("(N)*[N]([,][N])?(N)*");

               Matcher m0 = p0.matcher(chaine);
               Matcher m1 = p1.matcher(chaine);
               if(!(m0.matches()) && !(m1.matches())) {
                   setError(d,
                    lng("Please correct the format to (N)* or (N)*.(N)* or (N)*,(N)*"),
                    d);
               } else {

                  // The dot is tried first. Text without a separator matches both patterns, finds
                  // no dot and gives offset -1.
                  String sepa = (m0.matches()) ? "." : ",";
                  int offset = chaine.indexOf(sepa);

                  // "NNNN" sets LEN to the integer 4, while "NNN,NN" sets it to the string "3.2":
                  // the digits before the separator, then the digits after it.
                  if(offset==-1)
                      d.getParent().de("LEN").setInteger(chaine.length());
                  else {
                      final String chaine0 = chaine.substring(0, offset);
                      final String chaine1 = chaine.substring(offset + 1);
                      d.getParent().de("LEN").setString(chaine0.length() + "." + chaine1.length());
                  }
              }
          }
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
