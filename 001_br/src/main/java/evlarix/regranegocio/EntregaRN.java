/*
 * Business rules for Entrega records. The rule base is bound to a new EntregaDAO, and getInstance
 * returns the instance held in the rule pool.
 */
package evlarix.regranegocio;

import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import evlarix.dao.EntregaDAO;
import evlarix.pojo.Entrega;

public class EntregaRN extends AbstractRegraNegocio<Entrega, EntregaDAO> {

	public EntregaRN() {
		super(new EntregaDAO());
	}

	public static EntregaRN getInstance() {
		return (EntregaRN) PoolRegraNegocio.getInstance().getRegraNegocio(EntregaRN.class);
	}
}
