/*
 * Describes one delivery option: a description, a TipoEntrega type, a value, a deadline kept as
 * text, a pay-on-delivery flag and a linked FormaEntregaRegiao. It is filled either field by field
 * or all at once through the full constructor.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEntrega;
import java.math.BigDecimal;

public class OpcaoEntrega extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	@BDTransient
	private FormaEntregaRegiao formaEntregaRegiao;
	/**
	 * A primitive boolean, so the no-argument constructor leaves it false, never null.
	 */
	private boolean pagEntrega;
	private String prazo;
	private TipoEntrega tipoEntrega;
	private BigDecimal valor;

	public OpcaoEntrega() {
	}

	/**
	 * The parameter order differs from the field order and puts id last. Because descricao and
	 * prazo are both String, swapping them at a call site still compiles but stores each value in
	 * the other field.
	 */
	public OpcaoEntrega(FormaEntregaRegiao formaEntregaRegiao, TipoEntrega tipoEntrega, String descricao, BigDecimal valor,
			String prazo, boolean pagEntrega, Long id) {
		this.formaEntregaRegiao = formaEntregaRegiao;
		this.tipoEntrega = tipoEntrega;
		this.descricao = descricao;
		this.valor = valor;
		this.prazo = prazo;
		this.pagEntrega = pagEntrega;
		this.id = id;
	}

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

	public FormaEntregaRegiao getFormaEntregaRegiao() {
		return formaEntregaRegiao;
	}

	public void setFormaEntregaRegiao(FormaEntregaRegiao formaEntregaRegiao) {
		this.formaEntregaRegiao = formaEntregaRegiao;
	}

	public boolean isPagEntrega() {
		return pagEntrega;
	}

	public void setPagEntrega(boolean pagEntrega) {
		this.pagEntrega = pagEntrega;
	}

	public String getPrazo() {
		return prazo;
	}

	public void setPrazo(String prazo) {
		this.prazo = prazo;
	}

	public TipoEntrega getTipoEntrega() {
		return tipoEntrega;
	}

	public void setTipoEntrega(TipoEntrega tipoEntrega) {
		this.tipoEntrega = tipoEntrega;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
