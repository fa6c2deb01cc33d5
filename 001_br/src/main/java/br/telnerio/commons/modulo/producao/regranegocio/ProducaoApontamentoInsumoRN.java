package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoInsumo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoApontamentoInsumoDAO;

public class ProducaoApontamentoInsumoRN extends AbstractRegraNegocio<ProducaoApontamentoInsumo, ProducaoApontamentoInsumoDAO> {

	public ProducaoApontamentoInsumoRN() {
		super(new ProducaoApontamentoInsumoDAO());
	}

	@Override
	protected ProducaoApontamentoInsumoDAO getDao() {
		return (ProducaoApontamentoInsumoDAO) super.getDao();
	}

	public static ProducaoApontamentoInsumoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoApontamentoInsumoRN.class);
	}
}
