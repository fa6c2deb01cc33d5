/*
 * Holds one item line of a requisition as a mutable bean: ids for the product, the parent
 * requisition and the unit of measure, their text forms, and requested and fulfilled quantities
 * and variations. Each accessor reads or writes its field directly, with no validation or
 * derivation, so any field may be null and nothing ties the fulfilled values to the requested
 * ones.
 */
package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class RequisicaoAlmoxarifadoItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The text fields are kept apart from the numeric ids, so setting idProduto does not update
	 * descricaoProduto or produto.
	 */
	private String descricaoProduto;
	private Long idProduto;
	private Long idRequisicaoAlmoxarifado;
	private Long idUnidadeMedida;
	private String produto;
	/**
	 * Both quantities are BigDecimal, so compare them with compareTo: equals treats 2.0 and 2.00
	 * as different.
	 */
	private BigDecimal quantidade;
	private BigDecimal quantidadeAtendida;
	private String unidadeMedida;
	/**
	 * variacoes and variacoesAtendidas are free strings, and the class neither parses nor compares
	 * them.
	 */
	private String variacoes;
	private String variacoesAtendidas;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdRequisicaoAlmoxarifado() {
		return idRequisicaoAlmoxarifado;
	}

	public void setIdRequisicaoAlmoxarifado(Long idRequisicaoAlmoxarifado) {
		this.idRequisicaoAlmoxarifado = idRequisicaoAlmoxarifado;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getQuantidadeAtendida() {
		return quantidadeAtendida;
	}

	public void setQuantidadeAtendida(BigDecimal quantidadeAtendida) {
		this.quantidadeAtendida = quantidadeAtendida;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public String getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(String variacoes) {
		this.variacoes = variacoes;
	}

	public String getVariacoesAtendidas() {
		return variacoesAtendidas;
	}

	public void setVariacoesAtendidas(String variacoesAtendidas) {
		this.variacoesAtendidas = variacoesAtendidas;
	}
}
