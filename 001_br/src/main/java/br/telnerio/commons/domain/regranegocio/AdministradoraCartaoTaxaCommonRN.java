/*
 * Gives AdministradoraCartaoTaxa records the AbstractRegraNegocio operations over
 * AdministradoraCartaoTaxaCommonDAO, using a default DAO or one the caller passes, with instances
 * taken from PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.AdministradoraCartaoTaxaCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartaoTaxa;

public class AdministradoraCartaoTaxaCommonRN extends AbstractRegraNegocio<AdministradoraCartaoTaxa, AdministradoraCartaoTaxaCommonDAO> {

	public AdministradoraCartaoTaxaCommonRN() {
		super(new AdministradoraCartaoTaxaCommonDAO());
	}

	public AdministradoraCartaoTaxaCommonRN(AdministradoraCartaoTaxaCommonDAO dao) {
		super(dao);
	}

	/**
	 * The instance is taken from PoolRegraNegocio by class rather than constructed here.
	 */
	public static AdministradoraCartaoTaxaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AdministradoraCartaoTaxaCommonRN.class);
	}

}
