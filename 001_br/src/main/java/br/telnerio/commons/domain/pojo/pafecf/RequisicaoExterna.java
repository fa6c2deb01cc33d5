/*
 * Groups an order identifier, an OrigemRE origin, a TipoDocumentoDAV type, a total value and an
 * associated dav object under one id. Nothing here ties the chosen type to the object held in dav.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.pafecf.OrigemRE;
import java.math.BigDecimal;

public class RequisicaoExterna extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * dav is typed Object, so any value is accepted and readers must cast it themselves. A wrong
	 * type surfaces only as a ClassCastException at that cast, not when it is set here.
	 */
	private Object dav;
	private String identificacaoPedido;
	private OrigemRE origem;
	private TipoDocumentoDAV tipoDav;
	/**
	 * Stored as given, not computed from dav.
	 */
	private BigDecimal valorTotal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Object getDav() {
		return dav;
	}

	public void setDav(Object dav) {
		this.dav = dav;
	}

	public String getIdentificacaoPedido() {
		return identificacaoPedido;
	}

	public void setIdentificacaoPedido(String identificacaoPedido) {
		this.identificacaoPedido = identificacaoPedido;
	}

	public OrigemRE getOrigem() {
		return origem;
	}

	public void setOrigem(OrigemRE origem) {
		this.origem = origem;
	}

	public TipoDocumentoDAV getTipoDav() {
		return tipoDav;
	}

	public void setTipoDav(TipoDocumentoDAV tipoDav) {
		this.tipoDav = tipoDav;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
}
