package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.RegraFiscalDAO;

public class RegraFiscalRN extends AbstractRegraNegocio<RegraFiscal, RegraFiscalDAO> {

	public RegraFiscalRN() {
		super(new RegraFiscalDAO());
	}

	@Override
	protected RegraFiscalDAO getDao() {
		return (RegraFiscalDAO) super.getDao();
	}

	public boolean possuiRegraFiscal() {
		return getDao().possuiRegraFiscal();
	}

	public static RegraFiscalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RegraFiscalRN.class);
	}
}
