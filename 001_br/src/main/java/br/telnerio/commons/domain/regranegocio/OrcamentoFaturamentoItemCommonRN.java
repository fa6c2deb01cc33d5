/*
 * Business rule for budget billing items: it binds the shared billing-item rule base to its DAO,
 * either a new one or one the caller supplies, hands out the pooled instance, and allows every
 * item to be changed or deleted.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.OrcamentoFaturamentoItemCommonDAO;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;

/**
 * Regra de negócio para OrcamentoFaturamentoItemCommon.
 */
public class OrcamentoFaturamentoItemCommonRN extends AbstractFaturamentoItemRN<OrcamentoFaturamentoItem,OrcamentoFaturamentoItemCommonDAO>{


	public OrcamentoFaturamentoItemCommonRN(){
		super(new OrcamentoFaturamentoItemCommonDAO());
	}

	public OrcamentoFaturamentoItemCommonRN(OrcamentoFaturamentoItemCommonDAO dao){
		super(dao);
	}



	/**
	 * Retorna uma instância de RegraNegocio para uso.
	 *
	 * @return uma instância de RegraNegocio.
	 */
	public static OrcamentoFaturamentoItemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrcamentoFaturamentoItemCommonRN.class);
	}

	/**
	 * The item is ignored and the answer is always true, so nothing here blocks a change or
	 * deletion.
	 */
	public boolean isPodeAlterarExcluir(OrcamentoFaturamentoItem itemAtual) {

		return true;

	}

}
