package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.OrdemProducaoEvlarixCommonDAO;

import evlarix.pojo.OrdemProducaoEvlarix;

/**
 * Regra de negócio para OrdemProducaoEvlarixCommon.
 */
public class OrdemProducaoEvlarixCommonRN extends AbstractRegraNegocio<OrdemProducaoEvlarix,OrdemProducaoEvlarixCommonDAO>{


	public OrdemProducaoEvlarixCommonRN(){
		super(new OrdemProducaoEvlarixCommonDAO());
	}

	public OrdemProducaoEvlarixCommonRN(OrdemProducaoEvlarixCommonDAO dao){
		super(dao);
	}




	/**
	 * Retorna uma instância de RegraNegocio para uso.
	 *
	 * @return uma instância de RegraNegocio.
	 */
	public static OrdemProducaoEvlarixCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrdemProducaoEvlarixCommonRN.class);
	}

}
