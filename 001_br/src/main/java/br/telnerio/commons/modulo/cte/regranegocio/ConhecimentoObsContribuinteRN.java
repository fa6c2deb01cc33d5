/*
 * Business-rule class built on ConhecimentoObsContribuinteCommonRN over the module's
 * ConhecimentoObsContribuinteDAO. It has no getDao override, and getInstance obtains instances
 * through PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.domain.regranegocio.ConhecimentoObsContribuinteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cte.dao.ConhecimentoObsContribuinteDAO;

public class ConhecimentoObsContribuinteRN extends ConhecimentoObsContribuinteCommonRN {

	public ConhecimentoObsContribuinteRN() {
		super(new ConhecimentoObsContribuinteDAO());
	}

	public static ConhecimentoObsContribuinteRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoObsContribuinteRN.class);
	}
}
