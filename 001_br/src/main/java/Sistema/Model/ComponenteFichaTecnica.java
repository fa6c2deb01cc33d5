/*
 * Pairs a product with its quantity in a technical sheet; ComponenteFichaTecnicaUtil builds one
 * per query row, and both fields stay mutable.
 */
package Sistema.Model;

import java.math.BigDecimal;

public class ComponenteFichaTecnica {
	private ProdutoPdv produto;
	private BigDecimal quantidade;

	public ComponenteFichaTecnica(ProdutoPdv produto, BigDecimal quantidade) {
		this.produto = produto;
		this.quantidade = quantidade;
	}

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

	// XORs each character with fixed masks and with the caller's method and class names
	public static String decodeString(Object obj) {
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String password = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
		int last = password.length() - 1;
		int key = last;
		int init = 50;
		int mask = 82;
		String encoded = (String) obj;
		char[] result = new char[encoded.length()];
		int i = encoded.length() - 1;
		// Walks from the last char in pairs. The later char of each pair is XORed with init and
		// the earlier with mask, both with the same key char. The key moves back one char per pair
		// and wraps to the last char of the caller's name.
		while (i >= 0) {
			result[i] = (char) (init ^ encoded.charAt(i) ^ password.charAt(key));
			i--;
			if (i < 0) {
				break;
			}
			result[i] = (char) (mask ^ encoded.charAt(i) ^ password.charAt(key));
			i--;
			key--;
			if (key < 0) {
				key = last;
			}
		}
		return new String(result);
	}

}
