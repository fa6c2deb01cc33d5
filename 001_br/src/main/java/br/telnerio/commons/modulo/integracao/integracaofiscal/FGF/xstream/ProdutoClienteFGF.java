/*
 * Holds the <produtoCliente> block, the client's internal code and product description. It also
 * has static helpers: decodificar, a keyless transform with two alternating masks, and four
 * methods that only cast their argument to String.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/*
<produtoCliente>
<codigoInterno>CT-____</codigoInterno>
<descricaoProdutoCliente>80000000140 - Porta reversa sem cadeado_____</descricaoProdutoCliente>
</produtoCliente>
* */
@XStreamAlias("produtoCliente")
public class ProdutoClienteFGF {
	private String codigoInterno;
	private String descricaoProdutoCliente;

	public String getCodigoInterno() {
		return codigoInterno;
	}

	public void setCodigoInterno(String codigoInterno) {
		this.codigoInterno = codigoInterno;
	}

	public String getDescricaoProdutoCliente() {
		return descricaoProdutoCliente;
	}

	public void setDescricaoProdutoCliente(String descricaoProdutoCliente) {
		this.descricaoProdutoCliente = descricaoProdutoCliente;
	}

	// Decodes a string walking from the end and alternating two XOR masks.
	public static String decodificar (Object objeto) {

		String texto = (String) objeto;
		int tamanho = texto.length();
		char[] cs = new char[tamanho];
		int mascaraImpar = 115;
		int mascaraPar = 96;
		int indice = tamanho - 1;

		while (indice >= 0) {
			// Masks are chosen by distance from the end, so the length's parity decides which mask
			// index 0 gets: length 4 puts the even mask on indices 3 and 1, length 3 puts it on 2
			// and 0.
			cs[indice] = (char) (texto.charAt(indice) ^ mascaraPar);
			indice--;

			if (indice < 0)
				break;

			cs[indice] = (char) (texto.charAt(indice) ^ mascaraImpar);
			indice--;
		}
		 
		return new String(cs);
	}


	/**
	 * Each of these cast helpers returns null for null and throws ClassCastException for a
	 * non-String argument.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String nome(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
