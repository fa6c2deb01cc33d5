/*
 * Groups a list of CEP ids with a delivery flag and a delivery-fee code. The object has no
 * identity of its own.
 */
package br.telnerio.commons.domain.pojo;

import java.util.List;

public class CepAlteracaoEmMassa extends AbstractPojo {

	private List<Long> listaIdsCeps;
	private boolean realizaEntrega;
	private Long codigoTaxaEntrega;

	/**
	 * Always returns null, and setId discards its argument, so this object never carries an id.
	 */
	@Override
	public Long getId() {
		return null;
	}

	@Override
	public void setId(Long id) {

	}

	public List<Long> getListaIdsCeps() {
		return listaIdsCeps;
	}

	public void setListaIdsCeps(List<Long> listaIdsCeps) {
		this.listaIdsCeps = listaIdsCeps;
	}

	public boolean isRealizaEntrega() {
		return realizaEntrega;
	}

	public void setRealizaEntrega(boolean realizaEntrega) {
		this.realizaEntrega = realizaEntrega;
	}

	public Long getCodigoTaxaEntrega() {
		return codigoTaxaEntrega;
	}

	public void setCodigoTaxaEntrega(Long codigoTaxaEntrega) {
		this.codigoTaxaEntrega = codigoTaxaEntrega;
	}

}
