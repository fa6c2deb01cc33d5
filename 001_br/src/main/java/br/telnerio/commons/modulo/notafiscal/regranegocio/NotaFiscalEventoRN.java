package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEvento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalEventoDAO;

public class NotaFiscalEventoRN extends AbstractRegraNegocio<NotaFiscalEvento, NotaFiscalEventoDAO> {

	public NotaFiscalEventoRN() {
		super(new NotaFiscalEventoDAO());
	}

	@Override
	protected NotaFiscalEventoDAO getDao() {
		return (NotaFiscalEventoDAO) super.getDao();
	}

	public static NotaFiscalEventoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalEventoRN.class);
	}
}
