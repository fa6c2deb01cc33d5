package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.EventoFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import java.util.List;

public class EventoFinanceiroCommonRN extends AbstractRegraNegocio<EventoFinanceiro, EventoFinanceiroCommonDAO> {

	public EventoFinanceiroCommonRN() {
		super(new EventoFinanceiroCommonDAO());
	}

	public EventoFinanceiroCommonRN(EventoFinanceiroCommonDAO dao) {
		super(dao);
	}

	public static EventoFinanceiroCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EventoFinanceiroCommonRN.class);
	}

	public List<Long> buscarListaEventos(Long idOrigem, final int tipoOrigem) {
		return getDao().buscarListaEventos(idOrigem, tipoOrigem);
	}
}
