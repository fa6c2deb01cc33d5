/*
 * Holds one scale label's product, quantity and total price as plain fields with getters and
 * setters, plus two static string helpers.
 */
package Sistema.Periferico.Balanca;

import Sistema.Model.ProdutoPdv;

import java.math.BigDecimal;

public class EtiquetaBalanca {

	/**
	 * All three fields stay null until their setters are called.
	 */
	private ProdutoPdv produto;
	private BigDecimal quantidade;
	private BigDecimal precoTotal;
	
	// getters and setters

	public ProdutoPdv getProduto() {
		return produto;
	}

	public void setProduto(ProdutoPdv produto) {
		this.produto = produto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPrecoTotal() {
		return precoTotal;
	}

	public void setPrecoTotal(BigDecimal precoTotal) {
		this.precoTotal = precoTotal;
	}

	// Decodes a string using the calling class and method names as key
	public static String IIiiIiiIIiIi(Object codificado) {
		// Uses the same pairwise XOR walk as the helper in BalancaWrapper, but the key puts the
		// class name before the method name and the masks are 92 and 59.
		StackTraceElement elemento = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(elemento.getMethodName()).insert(0, elemento.getClassName()).toString();
		int ultimaPosChave = chave.length() - 1;
		String texto = (String) codificado;
		char[] decodificado = new char[texto.length()];
		int mascara1 = 92;
		int mascara2 = 59;
		int posChave = ultimaPosChave;
		int pos = texto.length() - 1;
		while (pos >= 0) {
			decodificado[pos] = (char) (mascara1 ^ (texto.charAt(pos) ^ chave.charAt(posChave)));
			pos--;
			if (pos < 0) {
				break;
			}
			decodificado[pos] = (char) (mascara2 ^ (texto.charAt(pos) ^ chave.charAt(posChave)));
			pos--;
			posChave--;
			if (posChave < 0) {
				posChave = ultimaPosChave;
			}
		}
		return new String(decodificado);
	}

	/**
	 * Returns the argument cast to String without change; a non-String argument throws
	 * ClassCastException.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
