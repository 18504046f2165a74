// Stand-in for the host framework (so.kernel.core), written for this project's rules and console.
package so.kernel.core;

/**
 * Kinds of kernel events.
 */
public interface KernelEventConstants {

    /** The event of a field whose content is verified. */
    int DATA_VERIFY = 1;
}
