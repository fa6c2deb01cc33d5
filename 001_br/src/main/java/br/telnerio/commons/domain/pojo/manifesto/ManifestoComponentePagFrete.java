/*
 * Mutable record for one payment component, linked to its parent by the Long
 * idManifestoInfoPagFrete rather than by an object reference. It holds a TipoComponentePagamento
 * tipo, a free-text descricao and a BigDecimal valor. Every accessor stores or returns its field
 * as given, with no validation, rounding or null handling.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoComponentePagamento;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class ManifestoComponentePagFrete extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * descTipo is typed Object and is set apart from tipo; nothing in this class derives one from
	 * the other or keeps them in step.
	 */
	private Object descTipo;
	private String descricao;
	private Long idManifestoInfoPagFrete;
	private TipoComponentePagamento tipo;
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Object getDescTipo() {
		return descTipo;
	}

	public void setDescTipo(Object descTipo) {
		this.descTipo = descTipo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdManifestoInfoPagFrete() {
		return idManifestoInfoPagFrete;
	}

	public void setIdManifestoInfoPagFrete(Long idManifestoInfoPagFrete) {
		this.idManifestoInfoPagFrete = idManifestoInfoPagFrete;
	}

	public TipoComponentePagamento getTipo() {
		return tipo;
	}

	public void setTipo(TipoComponentePagamento tipo) {
		this.tipo = tipo;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
