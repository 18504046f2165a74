// Stand-in for the host framework (so.i18n), written for this project's rules.
package so.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translates messages through resource bundles.
 */
public class IntlObj {

    /**
     * @return the property translated by the bundle of that name, the property itself when there is
     *         no such bundle or translation
     */
    public static String createMessage(String bundle, String property) {
        try {
            return ResourceBundle.getBundle(bundle).getString(property);
        } catch (MissingResourceException ex) {
            return property;
        }
    }
}
