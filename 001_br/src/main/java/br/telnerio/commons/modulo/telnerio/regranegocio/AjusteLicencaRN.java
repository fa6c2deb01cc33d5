/*
 * Business-rule object for AjusteLicenca that adds no rules of its own. The constructor binds a
 * new AjusteLicencaDAO, getDao narrows the inherited DAO back to that type, and getInstance
 * fetches the object from PoolRegraNegocio by class.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.domain.pojo.AjusteLicenca;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.AjusteLicencaDAO;

public class AjusteLicencaRN extends AbstractRegraNegocio<AjusteLicenca, AjusteLicencaDAO> {

	public AjusteLicencaRN() {
		super(new AjusteLicencaDAO());
	}

	@Override
	protected AjusteLicencaDAO getDao() {
		return (AjusteLicencaDAO) super.getDao();
	}

	public static AjusteLicencaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AjusteLicencaRN.class);
	}
}
