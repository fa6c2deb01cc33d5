/*
 * Requisition business rules wired to this module's RequisicaoDAO: the constructor passes a new
 * DAO to the parent, and getInstance fetches the object keyed by this class from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.almoxarifado.regranegocio;

import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RequisicaoCommonRN;
import br.telnerio.commons.modulo.almoxarifado.dao.RequisicaoDAO;

public class RequisicaoRN extends RequisicaoCommonRN {

	public RequisicaoRN() {
		super(new RequisicaoDAO());
	}

	public static RequisicaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoRN.class);
	}
}
