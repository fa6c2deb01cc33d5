/*
 * Holds a stock quantity for one product and variacao in one local de estoque of a filial, with
 * the date of its last change and the product's code and name. It can be built empty or copied
 * from a SaldoEstoque plus a local id. getId, setId, getIdProduto and getQuantidade override
 * supertype methods; the rest are plain accessors.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.estoque.InterfaceSaldoEstoque;

import java.math.BigDecimal;
import java.time.LocalDate;

public class SaldoLocalEstoque extends AbstractPojo implements InterfaceSaldoEstoque {

	private Long id;

	private Long idFilial;

	private Long idLocalEstoque;

	private Long idProduto;
	private Integer variacao;
	private BigDecimal quantidade;
	private LocalDate ultimaAlteracao;
	private Integer hash;

	private String codigoProduto;
	private String nomeProduto;

	public SaldoLocalEstoque() {
		super();
	}

	/**
	 * Copies each value from saldoEstoque and takes idLocalEstoque from the argument, leaving id
	 * null. saldoEstoque must not be null, since the first read would throw NullPointerException.
	 * Later setter calls on saldoEstoque do not reach this object.
	 */
	public SaldoLocalEstoque(SaldoEstoque saldoEstoque, Long idLocalEstoque) {
		super();
		this.idFilial = saldoEstoque.getIdfilial();
		this.idLocalEstoque = idLocalEstoque;
		this.idProduto = saldoEstoque.getIdProduto();
		this.variacao = saldoEstoque.getVariacao();
		this.quantidade = saldoEstoque.getQuantidade();
		this.ultimaAlteracao = saldoEstoque.getUltimaAlteracao();
		// Stores the value saldoEstoque.hashCode() returned at construction, not this object's own
		// hashCode; it is never recomputed and only setHash replaces it.
		this.hash = saldoEstoque.hashCode();
		this.codigoProduto = saldoEstoque.getCodigoProduto();
		this.nomeProduto = saldoEstoque.getNomeProduto();
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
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

	@Override
	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public Integer getVariacao() {
		return variacao;
	}

	public void setVariacao(Integer variacao) {
		this.variacao = variacao;
	}

	public Integer getHash() {
		return hash;
	}

	public void setHash(Integer hash) {
		this.hash = hash;
	}

	public LocalDate getUltimaAlteracao() {
		return ultimaAlteracao;
	}

	public void setUltimaAlteracao(LocalDate ultimaAlteracao) {
		this.ultimaAlteracao = ultimaAlteracao;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

}
