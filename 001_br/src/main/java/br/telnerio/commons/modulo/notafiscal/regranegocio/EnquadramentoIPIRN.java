/*
 * Extends EnquadramentoIPICommonRN with this module's EnquadramentoIPIDAO in place of a common
 * DAO. It keeps the inherited getDao, and getInstance fetches the object from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.regranegocio.EnquadramentoIPICommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.EnquadramentoIPIDAO;

public class EnquadramentoIPIRN extends EnquadramentoIPICommonRN {

	public EnquadramentoIPIRN() {
		super(new EnquadramentoIPIDAO());
	}

	public static EnquadramentoIPIRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EnquadramentoIPIRN.class);
	}
}
