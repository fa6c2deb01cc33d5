package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.domain.dao.OrcamentoFaturamentoItemCommonDAO;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.regranegocio.OrcamentoFaturamentoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class OrcamentoFaturamentoItemRN extends OrcamentoFaturamentoItemCommonRN {

	public OrcamentoFaturamentoItemRN() {
		super(new OrcamentoFaturamentoItemCommonDAO());
	}

	@Override
	protected OrcamentoFaturamentoItemCommonDAO getDao() {
		return (OrcamentoFaturamentoItemCommonDAO) super.getDao();
	}

	public static OrcamentoFaturamentoItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrcamentoFaturamentoItemRN.class);
	}
}
