package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoFuncionario;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoFuncionarioDAO;

public class ProducaoFuncionarioRN extends AbstractRegraNegocio<ProducaoFuncionario, ProducaoFuncionarioDAO> {

	public ProducaoFuncionarioRN() {
		super(new ProducaoFuncionarioDAO());
	}

	@Override
	protected ProducaoFuncionarioDAO getDao() {
		return (ProducaoFuncionarioDAO) super.getDao();
	}

	public static ProducaoFuncionarioRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoFuncionarioRN.class);
	}
}
