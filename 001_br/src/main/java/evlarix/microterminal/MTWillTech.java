/*
 * Behaves exactly like MTWilbor; it declares only a constructor that passes the listener up.
 */
package evlarix.microterminal;

public class MTWillTech extends MTWilbor {

	public MTWillTech(TerminalListener terminalListener) {
		super(terminalListener);
	}
}
