/*
 * Business rule for the indicators linked to an order operation. It adds to the generic rule a
 * lookup of all indicator links of one operation.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoIndicador;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoOrdemOperacaoIndicadorDAO;
import java.util.List;

public class ProducaoOrdemOperacaoIndicadorRN extends AbstractRegraNegocio<ProducaoOrdemOperacaoIndicador, ProducaoOrdemOperacaoIndicadorDAO> {

	public ProducaoOrdemOperacaoIndicadorRN() {
		super(new ProducaoOrdemOperacaoIndicadorDAO());
	}

	@Override
	protected ProducaoOrdemOperacaoIndicadorDAO getDao() {
		return (ProducaoOrdemOperacaoIndicadorDAO) super.getDao();
	}

	/**
	 * Passes the operation id to the DAO and returns its list as is.
	 */
	public List<ProducaoOrdemOperacaoIndicador> buscarPorIdProducaoOrdemOperacao(Long idProducaoOrdemOperacao) {
		return getDao().buscarPorIdProducaoOrdemOperacao(idProducaoOrdemOperacao);
	}

	/**
	 * Returns the instance that PoolRegraNegocio keeps for this class.
	 */
	public static ProducaoOrdemOperacaoIndicadorRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoOrdemOperacaoIndicadorRN.class);
	}
}
