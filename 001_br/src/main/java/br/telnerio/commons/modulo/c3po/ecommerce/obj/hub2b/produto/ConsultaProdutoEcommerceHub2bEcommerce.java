/*
 * Two static helpers each cast an Object to String: null passes through, and any other non-String
 * type throws ClassCastException.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto;

public class ConsultaProdutoEcommerceHub2bEcommerce {


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String lerTexto(Object texto) {
		return (String) texto;
	}
}
