/*
 * Mutable stock balance row for a product and variation at one filial, with a code, a name, a
 * quantidade and the date of its last change. It fulfils InterfaceSaldoEstoque with plain fields
 * and computes nothing.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;
import br.telnerio.commons.domain.pojo.estoque.InterfaceSaldoEstoque;

public class SaldoEstoque extends AbstractPojo implements InterfaceSaldoEstoque {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoProduto;
	private Long idProduto;
	private Long idfilial;
	private String nomeProduto;
	/**
	 * BigDecimal, so fractional quantities are kept exactly; null until set, which is not the same
	 * as a zero balance.
	 */
	private BigDecimal quantidade;
	/**
	 * LocalDate only, so two changes on the same day cannot be ordered from this value.
	 */
	private LocalDate ultimaAlteracao;
	/**
	 * Integer variation number, null when unset.
	 */
	private Integer variacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdfilial() {
		return idfilial;
	}

	public void setIdfilial(Long idfilial) {
		this.idfilial = idfilial;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public LocalDate getUltimaAlteracao() {
		return ultimaAlteracao;
	}

	public void setUltimaAlteracao(LocalDate ultimaAlteracao) {
		this.ultimaAlteracao = ultimaAlteracao;
	}

	public Integer getVariacao() {
		return variacao;
	}

	public void setVariacao(Integer variacao) {
		this.variacao = variacao;
	}
}
