package br.telnerio.commons.modulo.servico.regranegocio;

import br.telnerio.commons.domain.regranegocio.HierarquiaGrupoServicoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.HierarquiaGrupoServicoDAO;

public class HierarquiaGrupoServicoRN extends HierarquiaGrupoServicoCommonRN {

	public HierarquiaGrupoServicoRN() {
		super(new HierarquiaGrupoServicoDAO());
	}

	@Override
	protected HierarquiaGrupoServicoDAO getDao() {
		return (HierarquiaGrupoServicoDAO) super.getDao();
	}

	public static HierarquiaGrupoServicoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(HierarquiaGrupoServicoRN.class);
	}

	public boolean isHierarquiaCadastrada(String processo) {
		return getDao().isHierarquiaCadastrada(processo);
	}

}
