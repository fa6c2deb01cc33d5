/*
 * Carries one order item exchanged with Jackson: product and variation ids, reference,
 * description, EAN, weight, variation text, quantity, unit value and a note. Fields without an
 * annotation use their Java names as JSON keys. The class also has a static decodeText helper that
 * turns a string into another one by XOR against the name of the class and method that call it.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class ProdutoPedidoEcommerceConectavenda {

	// Seu Produto ID
	@JsonProperty(value = "produto_id")
	private String idproduto;
	
//	Seu Produto Variação ID
	@JsonProperty(value = "variacao_id")
	private String idVariacao;
	
	@JsonProperty(value = "id_externo_usado")
	private String idExternoUsado;

	private String referencia;
	
	private String descricao;
	
	private String ean;
	
	/**
	 * The weight is kept as text, so any numeric parsing or unit handling belongs to the caller.
	 */
	private String peso;

	private String variacao;
	
	/**
	 * BigDecimal keeps fractional quantities and money values exact, unlike double.
	 */
	@JsonProperty(value = "qtde")
	private BigDecimal quantidade;
	
	@JsonProperty(value = "valor_unitario")
	private BigDecimal valorUnitario;

	private String observacao;

	public String getIdproduto() {
		return idproduto;
	}

	public void setIdproduto(String idproduto) {
		this.idproduto = idproduto;
	}

	public String getIdVariacao() {
		return idVariacao;
	}

	public void setIdVariacao(String idVariacao) {
		this.idVariacao = idVariacao;
	}

	public String getIdExternoUsado() {
		return idExternoUsado;
	}

	public void setIdExternoUsado(String idExternoUsado) {
		this.idExternoUsado = idExternoUsado;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getPeso() {
		return peso;
	}

	public void setPeso(String peso) {
		this.peso = peso;
	}

	public String getVariacao() {
		return variacao;
	}

	public void setVariacao(String variacao) {
		this.variacao = variacao;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(BigDecimal valorUnitario) {
		this.valorUnitario = valorUnitario;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	// Decodes a string, keyed by the calling class and method name
	public static String decodeText(Object param) {
		// Frame 1 of a fresh stack trace is the direct caller of decodeText, so the output depends
		// on where the call sits; moving the call to another method or class changes the result.
		StackTraceElement currentStack = new LinkageError().getStackTrace()[5 >> 2];
		// Builds the key as the class name followed by the method name, because the class name is
		// inserted at offset zero.
		String methodName = new StringBuffer(currentStack.getMethodName()).insert(3 ^ 3, currentStack.getClassName()).toString();
		int pvtKeyCounter = methodName.length() - (3 >> 1);

		int half = -(-4);
		int key2 = -(-4);
		int key3 = key2 << key2 ^ -(-3) << -(-1);
		int key4 = -(-4);
		// A non-String argument throws ClassCastException here, and a null argument throws
		// NullPointerException at length().
		String paramString = (String) param;
		int length = paramString.length();

		char[] returnChar = new char[length];

		int tempIndex = key4 << key4 ^ -(-5) << -(-1);
		int offset = half << half ^ (-(-3) << -(-2) ^ -(-3));

		int keyIndex = pvtKeyCounter;
		int pvtMotherIndex = pvtKeyCounter;
		String scrInfo = methodName;

		// Walks from the last character back to index 0, two characters per key character. The
		// first character of each pair is XORed with offset and the second with tempIndex, and
		// both also with the current key character.
		int srcIndex = length - -(-1);
		while (srcIndex >= 0) {
			returnChar[srcIndex] = (char) (offset ^ (paramString.charAt(srcIndex) ^ scrInfo.charAt(keyIndex)));
			srcIndex--;
			if (srcIndex < 0) {
				break;
			}
			returnChar[srcIndex] = (char) (tempIndex ^ (paramString.charAt(srcIndex) ^ scrInfo.charAt(keyIndex)));
			srcIndex--;
			// The key is also read backwards and restarts at its last index when it runs out. With
			// five input characters, indexes 4 and 3 use the last key character, 2 and 1 the one
			// before it, and 0 the one before that.
			keyIndex--;
			if (keyIndex < 0)
				keyIndex = pvtMotherIndex;
		}

		return new String(returnChar);
	}
}
