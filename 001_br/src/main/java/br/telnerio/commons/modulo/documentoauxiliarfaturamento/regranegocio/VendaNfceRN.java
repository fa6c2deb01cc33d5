package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.regranegocio.AbstractFaturamentoItemRN;
import br.telnerio.commons.domain.regranegocio.AbstractFaturamentoRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao.VendaNfceDAO;

public class VendaNfceRN extends AbstractFaturamentoRN<VendaNfce, VendaNfceDAO, AbstractFaturamentoItemRN<?, ?>> {

	public VendaNfceRN() {
		super(new VendaNfceDAO());
	}

	@Override
	protected VendaNfceDAO getDao() {
		return (VendaNfceDAO) super.getDao();
	}

	public VendaNfce buscarPorIdNfce(Long idNfce) {
		return getDao().buscarPorIdNfce(idNfce);
	}

	public static VendaNfceRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(VendaNfceRN.class);
	}
}
