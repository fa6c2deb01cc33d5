/*
 * Check-in business rules built on CheckInCommonRN and wired to a new CheckInDAO; getInstance asks
 * PoolRegraNegocio for the instance rather than calling the constructor.
 */
package br.telnerio.commons.modulo.r2d2rest.regranegocio;

import br.telnerio.commons.domain.regranegocio.CheckInCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.r2d2rest.dao.CheckInDAO;

public class CheckInRN extends CheckInCommonRN {

	public CheckInRN() {
		super(new CheckInDAO());
	}

	public static CheckInRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CheckInRN.class);
	}
}
