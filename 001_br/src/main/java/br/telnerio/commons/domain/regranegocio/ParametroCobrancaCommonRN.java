/*
 * Business rule for billing parameters, built on a new or supplied DAO. It adds deletion of all
 * parameters of a checking account and hands out the pooled instance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ParametroCobrancaCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.ParametroCobranca;

public class ParametroCobrancaCommonRN extends AbstractRegraNegocio<ParametroCobranca, ParametroCobrancaCommonDAO>{


	public ParametroCobrancaCommonRN(){
		super(new ParametroCobrancaCommonDAO());
	}

	public ParametroCobrancaCommonRN(ParametroCobrancaCommonDAO dao){
		super(dao);
	}
	
	/**
	 * Passes the session and the account id straight to the DAO for deletion, with no checks here.
	 */
	public void excluirPorContaCorrente(Sessao sessao, Long idContaCorrente){
		getDao().excluirPorContaCorrente(sessao, idContaCorrente);
	}

	/**
	 * Retorna uma instância de RegraNegocio para uso.
	 * @return uma instância de RegraNegocio.
	 */
	public static ParametroCobrancaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ParametroCobrancaCommonRN.class);
	}

}
