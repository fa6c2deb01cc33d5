/*
 * Business rules for NumeroPin records: the constructors pass a NumeroPinCommonDAO to
 * AbstractRegraNegocio, and getInstance fetches the instance that PoolRegraNegocio holds for this
 * class.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.NumeroPinCommonDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NumeroPin;

public class NumeroPinCommonRN extends AbstractRegraNegocio<NumeroPin, NumeroPinCommonDAO> {

	public NumeroPinCommonRN() {
		super(new NumeroPinCommonDAO());
	}
	
	public NumeroPinCommonRN(NumeroPinCommonDAO objectDAO) {
		super(objectDAO);
	}
	
	public static NumeroPinCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NumeroPinCommonRN.class);
	}
	
}
