/*
 * Holds one price record tied to a product id and an idFilial: sale price, cost price, average
 * cost and minimum sale price as BigDecimal, with plain getters and setters that store whatever
 * they get, nulls included. A static decrypt helper turns an encoded string back into text by
 * XOR-ing each character with a key taken from whoever called it, so the result depends on the
 * calling class and method.
 */
package evlarix.unimobile.pojo;

import java.math.BigDecimal;

public class PrecoRP {

	private Long id;
	private Long idProduto;
	private Long idFilial;
	private BigDecimal preco;
	private BigDecimal precoCusto;
	private BigDecimal custoMedio;
	private BigDecimal precoMinimoVenda;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getIdProduto() {
		return idProduto;
	}
	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
	public Long getIdFilial() {
		return idFilial;
	}
	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
	public BigDecimal getPreco() {
		return preco;
	}
	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}
	public BigDecimal getPrecoCusto() {
		return precoCusto;
	}
	public void setPrecoCusto(BigDecimal precoCusto) {
		this.precoCusto = precoCusto;
	}
	public BigDecimal getCustoMedio() {
		return custoMedio;
	}
	public void setCustoMedio(BigDecimal custoMedio) {
		this.custoMedio = custoMedio;
	}
	public BigDecimal getPrecoMinimoVenda() {
		return precoMinimoVenda;
	}
	public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
		this.precoMinimoVenda = precoMinimoVenda;
	}

	/**
	 * Casts obj to String, so a non-String argument throws ClassCastException and null throws
	 * NullPointerException at codigo.length(); the output always has the input's length, and an
	 * empty input gives an empty string.
	 */
	public static String decrypt(Object obj) {
		String codigo = (String) obj;
		// the key is built from the calling class and method names
		StackTraceElement callerElement = new LinkageError().getStackTrace()[1];
		String caller = callerElement.getMethodName();
		// The key is the caller's fully qualified class name followed directly by its method name,
		// with no separator.
		String key = new StringBuffer(
		    callerElement.getClassName()
		).append(caller).toString();
		int codigoLength = codigo.length();
		char[] aux = new char[codigoLength];
		int positionKey = key.length() - 1;
		int positionText = codigoLength - 1;
		// @formatter:off
		for (char xorCh, xorCh2; positionText >= 0;) {
			xorCh = (char) (codigo.charAt(positionText) ^ key.charAt(positionKey));
			aux[positionText--] = (char) (xorCh ^ ((5 << 4) ^ ((1 ^ 3 ^ 5) << (3 & 5))));
			// With an odd length the first character is handled alone by the first step of the
			// final pass, so the loop stops here.
			if (positionText < 0) {
				break;
			}
			xorCh2 = (char) (codigo.charAt(positionText) ^ key.charAt(positionKey));
			aux[positionText--] = (char) (xorCh2 ^ ((3 ^ 5) << 3));
			// The key position steps back once per pair and wraps to the key's last character
			// after reaching index 0.
			positionKey = positionKey - 1 < 0 ? key.length() - 1 : positionKey - 1;
		}
		// @formatter:on
		return new String(aux);
	}
}
