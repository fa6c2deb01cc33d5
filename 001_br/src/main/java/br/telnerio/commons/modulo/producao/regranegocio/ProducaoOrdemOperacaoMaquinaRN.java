/*
 * Business rule for the machines linked to an order operation. It adds lookups of every machine
 * link of an operation and of the link for one machine type within that operation.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoMaquina;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoOrdemOperacaoMaquinaDAO;
import java.util.List;

public class ProducaoOrdemOperacaoMaquinaRN extends AbstractRegraNegocio<ProducaoOrdemOperacaoMaquina, ProducaoOrdemOperacaoMaquinaDAO> {

	public ProducaoOrdemOperacaoMaquinaRN() {
		super(new ProducaoOrdemOperacaoMaquinaDAO());
	}

	@Override
	protected ProducaoOrdemOperacaoMaquinaDAO getDao() {
		return (ProducaoOrdemOperacaoMaquinaDAO) super.getDao();
	}

	/**
	 * Lists all machine links of the operation, as the DAO returns them.
	 */
	public List<ProducaoOrdemOperacaoMaquina> buscarPorIdProducaoOrdemOperacao(Long idProducaoOrdemOperacao) {
		return getDao().buscarPorIdProducaoOrdemOperacao(idProducaoOrdemOperacao);
	}

	/**
	 * Finds the link of the given machine type within the operation; both ids go to the DAO
	 * unchanged.
	 */
	public ProducaoOrdemOperacaoMaquina buscarPorIdProducaoOrdemOperacaoTipoMaquina(Long idProducaoOrdemOperacao, Long idTipoMaquina) {
		return getDao().buscarPorIdProducaoOrdemOperacaoTipoMaquina(idProducaoOrdemOperacao, idTipoMaquina);
	}

	/**
	 * Returns the instance that PoolRegraNegocio keeps for this class.
	 */
	public static ProducaoOrdemOperacaoMaquinaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoOrdemOperacaoMaquinaRN.class);
	}
}
