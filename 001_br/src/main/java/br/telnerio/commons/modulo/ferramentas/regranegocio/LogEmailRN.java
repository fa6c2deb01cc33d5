/*
 * Email-log business rule that reuses LogEmailCommonRN with a LogEmailDAO; callers get the pooled
 * instance through getInstance.
 */
package br.telnerio.commons.modulo.ferramentas.regranegocio;

import br.telnerio.commons.domain.regranegocio.LogEmailCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.ferramentas.dao.LogEmailDAO;

public class LogEmailRN extends LogEmailCommonRN {

	public LogEmailRN() {
		super(new LogEmailDAO());
	}

	public static LogEmailRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LogEmailRN.class);
	}
}
