/*
 * Adds no behaviour of its own; it builds an MTWilbor with the given listener.
 */
package evlarix.microterminal;

public class MTBematech extends MTWilbor {

    public MTBematech(TerminalListener listener) {
        super(listener);
    }

}
