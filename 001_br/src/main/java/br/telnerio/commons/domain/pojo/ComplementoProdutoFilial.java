/*
 * Per-branch data for a product: the idFilial and idProduto pair identifies it, and it adds an
 * endereco string, maximum and minimum quantities and three send flags. An instance can be built
 * empty and filled through setters, or built in one step through the full constructor.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ComplementoProdutoFilial extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String endereco;
	private Long idFilial;
	private Long idProduto;
	private BigDecimal quantidadeMaxima;
	/**
	 * Nothing here compares it with quantidadeMaxima; any pair of values, or null, is stored.
	 */
	private BigDecimal quantidadeMinima;
	private boolean enviaECommerce;
	private boolean enviaMobile;
	/**
	 * Three independent primitive flags; setting one has no effect on the others.
	 */
	private boolean enviarOutrosECommerce;

	/**
	 * Leaves every field at its default: ids, endereco and the BigDecimals null, flags false.
	 */
	public ComplementoProdutoFilial() {
	}

	/**
	 * Sets every field except id, which stays null until setId is called; the maximum comes before
	 * the minimum, and since both are BigDecimal a swapped pair compiles without error.
	 */
	public ComplementoProdutoFilial(Long idFilial, Long idProduto, String endereco, BigDecimal quantidadeMaxima,
			BigDecimal quantidadeMinima, boolean enviaECommerce, boolean enviaMobile, boolean enviarOutrosECommerce) {
		this.idFilial = idFilial;
		this.idProduto = idProduto;
		this.endereco = endereco;
		this.quantidadeMaxima = quantidadeMaxima;
		this.quantidadeMinima = quantidadeMinima;
		this.enviaECommerce = enviaECommerce;
		this.enviaMobile = enviaMobile;
		this.enviarOutrosECommerce = enviarOutrosECommerce;
	}

	public boolean isEnviaECommerce() {
		return enviaECommerce;
	}

	public void setEnviaECommerce(boolean enviaECommerce) {
		this.enviaECommerce = enviaECommerce;
	}

	public boolean isEnviaMobile() {
		return enviaMobile;
	}

	public void setEnviaMobile(boolean enviaMobile) {
		this.enviaMobile = enviaMobile;
	}

	public boolean isEnviarOutrosECommerce() {
		return enviarOutrosECommerce;
	}

	public void setEnviarOutrosECommerce(boolean enviarOutrosECommerce) {
		this.enviarOutrosECommerce = enviarOutrosECommerce;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public BigDecimal getQuantidadeMaxima() {
		return quantidadeMaxima;
	}

	public void setQuantidadeMaxima(BigDecimal quantidadeMaxima) {
		this.quantidadeMaxima = quantidadeMaxima;
	}

	public BigDecimal getQuantidadeMinima() {
		return quantidadeMinima;
	}

	public void setQuantidadeMinima(BigDecimal quantidadeMinima) {
		this.quantidadeMinima = quantidadeMinima;
	}
}
