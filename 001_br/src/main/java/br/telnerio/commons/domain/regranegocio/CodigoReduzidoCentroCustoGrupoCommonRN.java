/*
 * Business-rule holder for CodigoReduzidoCentroCustoGrupo that adds nothing to
 * AbstractRegraNegocio beyond wiring a CodigoReduzidoCentroCustoGrupoCommonDAO, either supplied or
 * created by default.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CodigoReduzidoCentroCustoGrupoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.CodigoReduzidoCentroCustoGrupo;

public class CodigoReduzidoCentroCustoGrupoCommonRN extends AbstractRegraNegocio<CodigoReduzidoCentroCustoGrupo, CodigoReduzidoCentroCustoGrupoCommonDAO> {

	public CodigoReduzidoCentroCustoGrupoCommonRN() {
		super(new CodigoReduzidoCentroCustoGrupoCommonDAO());
	}

	public CodigoReduzidoCentroCustoGrupoCommonRN(CodigoReduzidoCentroCustoGrupoCommonDAO dao) {
		super(dao);
	}
	
	public static CodigoReduzidoCentroCustoGrupoCommonRN getInstance() {
		// Callers obtain an instance from PoolRegraNegocio by class rather than constructing one.
		return PoolRegraNegocio.getInstance().getRegraNegocio(CodigoReduzidoCentroCustoGrupoCommonRN.class);
	}

}
