/*
 * Has only a static helper that returns its Object argument cast to String, unchanged.
 */
package evdemex.servidor.evlarix.integracao.goomer;

public class ServiceTokenGoomerURL {
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
