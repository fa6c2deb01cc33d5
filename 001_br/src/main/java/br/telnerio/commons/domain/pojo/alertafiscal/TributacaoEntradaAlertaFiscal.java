/*
 * Entry-taxation record for one state, linked to a product alert by id. It holds only ids and the
 * state text, with plain accessors.
 */
package br.telnerio.commons.domain.pojo.alertafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class TributacaoEntradaAlertaFiscal extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idProdutoAlertaFiscal;
	/**
	 * The state is free text, and no format or length check is applied here.
	 */
	private String uf;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdProdutoAlertaFiscal() {
		return idProdutoAlertaFiscal;
	}

	public void setIdProdutoAlertaFiscal(Long idProdutoAlertaFiscal) {
		this.idProdutoAlertaFiscal = idProdutoAlertaFiscal;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}
}
