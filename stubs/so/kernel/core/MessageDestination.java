// Stand-in for the host framework (so.kernel.core), written for this project's rules and console.
package so.kernel.core;

/**
 * Something an error can be shown on: a field of the document.
 */
public interface MessageDestination {

    /**
     * @return the path of this destination from the document down, such as OFC/1/COD
     */
    String getPath();
}
