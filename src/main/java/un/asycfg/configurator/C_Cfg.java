package un.asycfg.configurator;

/**
 * Marks the rules of the configuration document.
 */
public interface C_Cfg {
}
