/*
 * Maps one order line of the full order response: the ids of the line, the product and the product
 * variant, plus quantity, money values, warehouse, names, EAN and brand. Each field is filled from
 * the JSON key given in its @JsonProperty, not from its Java name, so that key is what the
 * response must match. A static decoder whose key comes from its caller sits next to the
 * accessors.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class PedidoCompletoItemMagazordEcommerce {
	
	@JsonProperty(value = "id")
	private Long idItem;
	
	@JsonProperty(value = "produtoDerivacaoId")
	private Long idProdutoDerivacao;
	
	@JsonProperty(value = "descricao")
	private String descricaoProduto;
	
	/**
	 * This is a boxed Integer, so an absent quantity stays null rather than 0. Unboxing it without
	 * a check throws NullPointerException.
	 */
	@JsonProperty(value = "quantidade")
	private Integer quantidadesItens;
	
	/**
	 * BigDecimal keeps the money values exact, with no binary rounding. The four values are stored
	 * as received, and nothing here derives one from another.
	 */
	@JsonProperty(value = "valorUnitario")
	private BigDecimal valorUnitarioItem;
	
	@JsonProperty(value = "valorDesconto")
	private BigDecimal valorDescontoItem;
	
	@JsonProperty(value = "valorAcrescimo")
	private BigDecimal valorAcrescimoItem;
	
	@JsonProperty(value = "valorItem")
	private BigDecimal valorItem;
	
	/**
	 * The date is kept as the raw string and is not parsed on read, so a bad format only shows up
	 * where a caller parses it.
	 */
	@JsonProperty(value = "dataPreVenda")
	private String dataPreVenda;
	
	/**
	 * The JSON key "deposito" is read as a numeric id.
	 */
	@JsonProperty(value = "deposito")
	private Long idDeposito;
	
	@JsonProperty(value = "produtoDerivacaoCodigo")
	private String codigoDerivacaoProduto;
	
	@JsonProperty(value = "produtoId")
	private Long idProduto;
	
	@JsonProperty(value = "produtoNome")
	private String nomeProduto;
	
	@JsonProperty(value = "produtoDerivacaoNome")
	private String nomeDerivacaoProduto;
	
	/**
	 * Keeping the EAN as a String preserves leading zeros that a number would drop.
	 */
	@JsonProperty(value = "ean")
	private String eanProduto;
	
	@JsonProperty(value = "marcaNome")
	private String marcaProduto;

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public Long getIdProdutoDerivacao() {
		return idProdutoDerivacao;
	}

	public void setIdProdutoDerivacao(Long idProdutoDerivacao) {
		this.idProdutoDerivacao = idProdutoDerivacao;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public Integer getQuantidadesItens() {
		return quantidadesItens;
	}

	public void setQuantidadesItens(Integer quantidadesItens) {
		this.quantidadesItens = quantidadesItens;
	}

	public BigDecimal getValorUnitarioItem() {
		return valorUnitarioItem;
	}

	public void setValorUnitarioItem(BigDecimal valorUnitarioItem) {
		this.valorUnitarioItem = valorUnitarioItem;
	}

	public BigDecimal getValorDescontoItem() {
		return valorDescontoItem;
	}

	public void setValorDescontoItem(BigDecimal valorDescontoItem) {
		this.valorDescontoItem = valorDescontoItem;
	}

	public BigDecimal getValorAcrescimoItem() {
		return valorAcrescimoItem;
	}

	public void setValorAcrescimoItem(BigDecimal valorAcrescimoItem) {
		this.valorAcrescimoItem = valorAcrescimoItem;
	}

	public BigDecimal getValorItem() {
		return valorItem;
	}

	public void setValorItem(BigDecimal valorItem) {
		this.valorItem = valorItem;
	}

	public String getDataPreVenda() {
		return dataPreVenda;
	}

	public void setDataPreVenda(String dataPreVenda) {
		this.dataPreVenda = dataPreVenda;
	}

	public Long getIdDeposito() {
		return idDeposito;
	}

	public void setIdDeposito(Long idDeposito) {
		this.idDeposito = idDeposito;
	}

	public String getCodigoDerivacaoProduto() {
		return codigoDerivacaoProduto;
	}

	public void setCodigoDerivacaoProduto(String codigoDerivacaoProduto) {
		this.codigoDerivacaoProduto = codigoDerivacaoProduto;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getNomeDerivacaoProduto() {
		return nomeDerivacaoProduto;
	}

	public void setNomeDerivacaoProduto(String nomeDerivacaoProduto) {
		this.nomeDerivacaoProduto = nomeDerivacaoProduto;
	}

	public String getEanProduto() {
		return eanProduto;
	}

	public void setEanProduto(String eanProduto) {
		this.eanProduto = eanProduto;
	}

	public String getMarcaProduto() {
		return marcaProduto;
	}

	public void setMarcaProduto(String marcaProduto) {
		this.marcaProduto = marcaProduto;
	}
	// Decodes from the last character backwards; the key is the caller's method name followed by its class name
	public static String decrypt(Object encrypted) {
		// Frame 1 of the stack is the method that calls decrypt, so the same input decodes
		// differently from different callers.
		StackTraceElement caller = (new LinkageError()).getStackTrace()[1];
		String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
		int lastKeyIndex = key.length() - 1;
		String text = (String) encrypted;
		int length = text.length();
		char[] chars = new char[length];
		int secondKey = 14;
		int firstKey = 30;
		int keyIndex = lastKeyIndex;
		int index = length - 1;

		// With a key of length k, the last two characters both use key character k-1 and the two
		// before them use k-2; after character 0 the index wraps to k-1. The last character, and
		// every second one before it, is also XORed with 30, and the others with 14.
		while (index >= 0) {
			chars[index] = (char) (firstKey ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}

			chars[index] = (char) (secondKey ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = lastKeyIndex;
			}
		}

		return new String(chars);
	}

}
