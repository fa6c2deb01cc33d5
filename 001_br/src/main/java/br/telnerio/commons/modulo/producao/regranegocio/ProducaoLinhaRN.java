package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoLinha;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoLinhaDAO;

public class ProducaoLinhaRN extends AbstractRegraNegocio<ProducaoLinha, ProducaoLinhaDAO> {

	public ProducaoLinhaRN() {
		super(new ProducaoLinhaDAO());
	}

	@Override
	protected ProducaoLinhaDAO getDao() {
		return (ProducaoLinhaDAO) super.getDao();
	}

	public static ProducaoLinhaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoLinhaRN.class);
	}
}
