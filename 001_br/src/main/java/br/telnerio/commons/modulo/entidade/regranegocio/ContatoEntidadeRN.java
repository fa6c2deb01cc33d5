package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.domain.pojo.ContatoEntidade;
import br.telnerio.commons.domain.pojo.PojoDetailList;
import br.telnerio.commons.domain.regranegocio.ContatoEntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.entidade.dao.ContatoEntidadeDAO;

public class ContatoEntidadeRN extends ContatoEntidadeCommonRN {

	public ContatoEntidadeRN() {
		super(new ContatoEntidadeDAO());
	}

	@Override
	protected ContatoEntidadeDAO getDao() {
		return (ContatoEntidadeDAO) super.getDao();
	}

	public PojoDetailList<ContatoEntidade> buscarListaPorIdEntidade(Long idEntidade) {
		return getDao().buscarListaPorIdEntidade(idEntidade);
	}

	public static ContatoEntidadeRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContatoEntidadeRN.class);
	}
}
