package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoOrdemOperacaoDAO;

public class ProducaoOrdemOperacaoRN extends AbstractRegraNegocio<ProducaoOrdemOperacao, ProducaoOrdemOperacaoDAO> {

	public ProducaoOrdemOperacaoRN() {
		super(new ProducaoOrdemOperacaoDAO());
	}

	@Override
	protected ProducaoOrdemOperacaoDAO getDao() {
		return (ProducaoOrdemOperacaoDAO) super.getDao();
	}

	public static ProducaoOrdemOperacaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoOrdemOperacaoRN.class);
	}
}
