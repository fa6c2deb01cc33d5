package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque;

/**
 * Two static helpers cast an Object to String: null passes through, and other types throw
 * ClassCastException.
 */
public class ConsultaEstoqueProdutoMagazordEcommerce {


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
