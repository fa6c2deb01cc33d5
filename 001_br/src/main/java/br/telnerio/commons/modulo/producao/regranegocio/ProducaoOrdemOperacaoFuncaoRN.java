/*
 * Business rule for the functions linked to an order operation. Beyond the generic rule it offers
 * two DAO lookups: the link for one operation and function, and every link of one operation.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoFuncao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoOrdemOperacaoFuncaoDAO;
import java.util.List;

public class ProducaoOrdemOperacaoFuncaoRN extends AbstractRegraNegocio<ProducaoOrdemOperacaoFuncao, ProducaoOrdemOperacaoFuncaoDAO> {

	public ProducaoOrdemOperacaoFuncaoRN() {
		super(new ProducaoOrdemOperacaoFuncaoDAO());
	}

	@Override
	protected ProducaoOrdemOperacaoFuncaoDAO getDao() {
		return (ProducaoOrdemOperacaoFuncaoDAO) super.getDao();
	}

	/**
	 * Finds the link of one function within one operation; both ids are passed to the DAO
	 * unchanged.
	 */
	public ProducaoOrdemOperacaoFuncao buscarPorIdProducaoOrdemOperacaoFuncao(Long idProducaoOrdemOperacao, Long idProducaoFuncao) {
		return getDao().buscarPorIdProducaoOrdemOperacaoFuncao(idProducaoOrdemOperacao, idProducaoFuncao);
	}

	/**
	 * Lists the function links of one operation as the DAO returns them.
	 */
	public List<ProducaoOrdemOperacaoFuncao> buscarPorIdProducaoOrdemOperacao(Long idProducaoOrdemOperacao) {
		return getDao().buscarPorIdProducaoOrdemOperacao(idProducaoOrdemOperacao);
	}

	/**
	 * Returns the instance that PoolRegraNegocio keeps for this class.
	 */
	public static ProducaoOrdemOperacaoFuncaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoOrdemOperacaoFuncaoRN.class);
	}
}
