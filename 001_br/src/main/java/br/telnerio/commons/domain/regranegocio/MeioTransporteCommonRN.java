package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.MeioTransporteCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.MeioTransporte;

public class MeioTransporteCommonRN extends AbstractRegraNegocio<MeioTransporte, MeioTransporteCommonDAO> {

	public MeioTransporteCommonRN() {
		super(new MeioTransporteCommonDAO());
	}

	public MeioTransporteCommonRN(MeioTransporteCommonDAO dao) {
		super(dao);
	}

	public static MeioTransporteCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MeioTransporteCommonRN.class);
	}
}
