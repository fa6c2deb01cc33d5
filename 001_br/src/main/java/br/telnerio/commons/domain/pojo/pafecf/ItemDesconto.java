/*
 * Holds one discount entry for an item: its tipo, its valor and the owning idItem.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoItemDescontoPdv;
import java.math.BigDecimal;

public class ItemDesconto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idItem;
	private TipoItemDescontoPdv tipo;
	private BigDecimal valor;

	/**
	 * The no-argument constructor leaves every field null.
	 */
	public ItemDesconto() {
	}

	/**
	 * Sets only tipo and valor; id and idItem stay null until their setters run. For example, new
	 * ItemDesconto(tipo, new BigDecimal("2.50")) reports getIdItem() as null.
	 */
	public ItemDesconto(TipoItemDescontoPdv tipo, BigDecimal valor) {
		this.tipo = tipo;
		this.valor = valor;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public TipoItemDescontoPdv getTipo() {
		return tipo;
	}

	public void setTipo(TipoItemDescontoPdv tipo) {
		this.tipo = tipo;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
