package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.regranegocio.HierarquiaRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.dao.HierarquiaPlanoContasDAO;
import java.util.List;

public class HierarquiaPlanoContasRN extends HierarquiaRN<HierarquiaPlanoContas, HierarquiaPlanoContasDAO> {

	public HierarquiaPlanoContasRN() {
		super(new HierarquiaPlanoContasDAO());
	}

	@Override
	protected HierarquiaPlanoContasDAO getDao() {
		return (HierarquiaPlanoContasDAO) super.getDao();
	}

	public List<HierarquiaPlanoContas> buscarHierarquiasFilhas(Long id) {
		return getDao().buscarHierarquiasFilhas(id);
	}

	public List<HierarquiaPlanoContas> buscarTodos() {
		return getDao().buscarTodos();
	}

	public static HierarquiaPlanoContasRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(HierarquiaPlanoContasRN.class);
	}
}
