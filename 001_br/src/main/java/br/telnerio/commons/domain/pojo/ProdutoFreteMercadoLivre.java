/*
 * Stores a described shipping amount for a product, linked by idProduto. valor is a nullable
 * BigDecimal with no scale or sign rule here, so any rounding and checks belong to the code that
 * sets it.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ProdutoFreteMercadoLivre extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	private Long idProduto;
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
