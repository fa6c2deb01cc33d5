/*
 * Business-rule class built on HistoricoContabilCommonRN over the module's own
 * HistoricoContabilDAO. It does not override getDao, and getInstance takes the object from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio;

import br.telnerio.commons.domain.regranegocio.HistoricoContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.contabilidade.dao.HistoricoContabilDAO;

public class HistoricoContabilRN extends HistoricoContabilCommonRN {

	public HistoricoContabilRN() {
		super(new HistoricoContabilDAO());
	}

	public static HistoricoContabilRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(HistoricoContabilRN.class);
	}
}
