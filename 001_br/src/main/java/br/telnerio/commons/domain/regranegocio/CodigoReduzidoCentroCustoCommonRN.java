/*
 * Business rules for the reduced codes of cost centres, with all operations inherited from
 * AbstractRegraNegocio over CodigoReduzidoCentroCustoCommonDAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CodigoReduzidoCentroCustoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.CodigoReduzidoCentroCusto;

public class CodigoReduzidoCentroCustoCommonRN extends AbstractRegraNegocio<CodigoReduzidoCentroCusto, CodigoReduzidoCentroCustoCommonDAO> {

	public CodigoReduzidoCentroCustoCommonRN() {
		super(new CodigoReduzidoCentroCustoCommonDAO());
	}

	public CodigoReduzidoCentroCustoCommonRN(CodigoReduzidoCentroCustoCommonDAO dao) {
		super(dao);
	}

	/**
	 * The instance is obtained from PoolRegraNegocio by class.
	 */
	public static CodigoReduzidoCentroCustoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CodigoReduzidoCentroCustoCommonRN.class);
	}
}
