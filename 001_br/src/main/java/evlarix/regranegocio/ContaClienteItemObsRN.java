/*
 * Business rules for notes on client-account items, which are read or deleted either by item id or
 * by combination id. Every method hands its arguments straight to ContaClienteItemObsDAO, and
 * getInstance returns the instance pooled by PoolRegraNegocio.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

import evlarix.dao.ContaClienteItemObsDAO;
import evlarix.pojo.ContaClienteItemObs;

public class ContaClienteItemObsRN extends AbstractRegraNegocio<ContaClienteItemObs, ContaClienteItemObsDAO> {

	public ContaClienteItemObsRN() {
		super(new ContaClienteItemObsDAO());
	}
	
	public static ContaClienteItemObsRN getInstance() {
		return (ContaClienteItemObsRN) PoolRegraNegocio
				.getInstance()
				.getRegraNegocio(ContaClienteItemObsRN.class);
	}
	
	/**
	 * The deletes take the caller's Sessao and pass it on to the DAO, while the lookups need none.
	 */
	public void excluirPorItem(Sessao sessao, Long idContaClienteItem) {
		getDao().excluirPorItem(sessao, idContaClienteItem);
	}
	
	public List<ContaClienteItemObs> buscarPorItem(Long idContaClienteItem) {
		return getDao().buscarPorItem(idContaClienteItem);
	}

	public List<ContaClienteItemObs> buscarPorItemCombinacao(Long idContaClienteItemCombinacao) {
		return getDao().buscarPorItemCombinacao(idContaClienteItemCombinacao);
	}
	
	public void excluirPorCombinacao(Sessao sessao, Long idContaClienteItemCombinacao){
		getDao().excluirPorCombinacao(sessao, idContaClienteItemCombinacao);
	}
}
