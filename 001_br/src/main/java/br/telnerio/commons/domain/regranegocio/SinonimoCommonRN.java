/*
 * Business rule for Sinonimo records that creates its own SinonimoCommonDAO and hands each lookup
 * by synonym text straight to it.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.SinonimoCommonDAO;
import br.telnerio.commons.domain.pojo.Sinonimo;

public class SinonimoCommonRN extends AbstractRegraNegocio<Sinonimo, SinonimoCommonDAO> {

	public SinonimoCommonRN() {
		super(new SinonimoCommonDAO());
	}
	
	public Sinonimo buscarPorSinonimo(String sinonimo) {
		return this.getDao().buscarPorSinonimo(sinonimo);
	}
}
