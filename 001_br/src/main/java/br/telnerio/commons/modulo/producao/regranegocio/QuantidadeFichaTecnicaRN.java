/*
 * Business rules for technical-sheet quantities. The rules are built over a new
 * QuantidadeFichaTecnicaCommonDAO, and callers get a pooled instance through getInstance.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.domain.dao.QuantidadeFichaTecnicaCommonDAO;
import br.telnerio.commons.domain.pojo.producao.QuantidadeFichaTecnica;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.QuantidadeFichaTecnicaCommonRN;

public class QuantidadeFichaTecnicaRN extends QuantidadeFichaTecnicaCommonRN {

	public QuantidadeFichaTecnicaRN() {
		super(new QuantidadeFichaTecnicaCommonDAO());
	}

	@Override
	protected QuantidadeFichaTecnicaCommonDAO getDao() {
		// Narrows the inherited DAO back to the type the constructor supplied, so the DAO's own
		// methods can be called here.
		return (QuantidadeFichaTecnicaCommonDAO) super.getDao();
	}

	public static QuantidadeFichaTecnicaRN getInstance() {
		// Comes from the shared PoolRegraNegocio rather than from new.
		return PoolRegraNegocio.getInstance().getRegraNegocio(QuantidadeFichaTecnicaRN.class);
	}
}
