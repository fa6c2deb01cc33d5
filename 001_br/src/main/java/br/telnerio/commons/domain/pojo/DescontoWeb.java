/*
 * Describes one discount by its amount, a type code and a description. It is built either empty or
 * with all three values through the second constructor, and the id is set separately.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class DescontoWeb extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal desconto;
	/**
	 * 0 = percentage, 1 = value.
	 */
	private int tipoDesconto;
	private String descricao;

	public DescontoWeb() {
	}

	/**
	 * The argument order is type, amount, description, which differs from the order the fields are
	 * declared in. Check the order when calling.
	 */
	public DescontoWeb(int tipoDesconto, BigDecimal desconto, String descricao) {
		this.tipoDesconto = tipoDesconto;
		this.desconto = desconto;
		this.descricao = descricao;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public int getTipoDesconto() {
		return tipoDesconto;
	}

	public void setTipoDesconto(int tipoDesconto) {
		this.tipoDesconto = tipoDesconto;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
