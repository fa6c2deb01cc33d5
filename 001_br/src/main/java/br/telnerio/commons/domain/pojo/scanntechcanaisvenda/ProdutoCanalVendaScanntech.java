/*
 * Pairs a product id with one sales-channel enum value, so each instance records one product and
 * channel link.
 */
package br.telnerio.commons.domain.pojo.scanntechcanaisvenda;

import br.telnerio.commons.domain.pojo.enuns.scanntech.CanalVendaScanntech;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ProdutoCanalVendaScanntech extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Null until setCanal is called; nothing here rejects a null channel or a duplicate pairing.
	 */
	private CanalVendaScanntech canal;
	private Long idProduto;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public CanalVendaScanntech getCanal() {
		return canal;
	}

	public void setCanal(CanalVendaScanntech canal) {
		this.canal = canal;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
}
