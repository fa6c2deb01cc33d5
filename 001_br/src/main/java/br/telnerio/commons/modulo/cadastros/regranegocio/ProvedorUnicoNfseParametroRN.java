/*
 * Gives ProvedorUnicoNfseParametroCommonRN its data access. The constructor passes a new
 * ProvedorUnicoNfseParametroCommonDAO to the base, getDao casts the base's DAO back to that class,
 * and getInstance looks the object up in PoolRegraNegocio by class.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.domain.dao.ProvedorUnicoNfseParametroCommonDAO;
import br.telnerio.commons.domain.pojo.ProvedorUnicoNfseParametro;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProvedorUnicoNfseParametroCommonRN;

public class ProvedorUnicoNfseParametroRN extends ProvedorUnicoNfseParametroCommonRN {

	public ProvedorUnicoNfseParametroRN() {
		super(new ProvedorUnicoNfseParametroCommonDAO());
	}

	@Override
	protected ProvedorUnicoNfseParametroCommonDAO getDao() {
		return (ProvedorUnicoNfseParametroCommonDAO) super.getDao();
	}

	public static ProvedorUnicoNfseParametroRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProvedorUnicoNfseParametroRN.class);
	}
}
