/*
 * Business rules for means of transport, built on MeioTransporteCommonRN with its common DAO,
 * which adds a lookup by plate and is obtained through PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.expedicao.regranegocio;

import br.telnerio.commons.domain.regranegocio.MeioTransporteCommonRN;
import br.telnerio.commons.domain.dao.MeioTransporteCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.MeioTransporte;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class MeioTransporteRN extends MeioTransporteCommonRN {

	public MeioTransporteRN() {
		super(new MeioTransporteCommonDAO());
	}

	@Override
	protected MeioTransporteCommonDAO getDao() {
		return (MeioTransporteCommonDAO) super.getDao();
	}

	/**
	 * The plate goes to the DAO unchanged, so any normalisation is up to the caller or the DAO.
	 */
	public MeioTransporte buscarPorPlaca(String placa) {
		return getDao().buscarPorPlaca(placa);
	}

	public static MeioTransporteRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MeioTransporteRN.class);
	}
}
