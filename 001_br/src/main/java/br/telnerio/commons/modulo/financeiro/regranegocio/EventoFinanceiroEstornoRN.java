/*
 * Records reversals (estornos) of financial events through EventoFinanceiroEstornoDAO. getInstance
 * returns the pooled instance. The query and delete methods go straight to the DAO, and
 * gravarLancamentoEstorno builds one reversal record from its arguments and inserts it with the
 * inherited incluir.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.financeiro.EventoFinanceiroEstorno;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.dao.EventoFinanceiroEstornoDAO;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class EventoFinanceiroEstornoRN extends AbstractRegraNegocio<EventoFinanceiroEstorno, EventoFinanceiroEstornoDAO> {

    public EventoFinanceiroEstornoRN() {
		super(new EventoFinanceiroEstornoDAO());
	}

	public static EventoFinanceiroEstornoRN getInstance() {
        return (EventoFinanceiroEstornoRN) PoolRegraNegocio.getInstance().getRegraNegocio(EventoFinanceiroEstornoRN.class);
    }
    
    /**
     * Lists the reversals stored for one financial event, as the DAO returns them.
     */
    public List<EventoFinanceiroEstorno> buscarPorIdEventoFinanceiro(Long idEventoFinanceiro) {
    	return getDao().buscarPorIdEventoFinanceiro(idEventoFinanceiro);
    }

	/**
	 * Deletes through the DAO by the financial record's id with the given session; no check is
	 * done here.
	 */
	public void excluirPorIdFinanceiro(Sessao sessao, Long idFinanceiro) {
		getDao().excluirPorIdFinanceiro(sessao, idFinanceiro);
	}

	/**
	 * Copies each argument onto a new record unchanged, with no validation or defaults; failures
	 * come from incluir as UnicoMensagemUsuarioException.
	 */
	public void gravarLancamentoEstorno(Sessao sessao, Long idEventoFinanceiro, LocalDateTime dataHoraEstorno, LocalDate dataLancamentoEstornado,
	                                    String documentoEstornado, BigDecimal valorEstornado, String observacao) throws UnicoMensagemUsuarioException {
		EventoFinanceiroEstorno estorno = new EventoFinanceiroEstorno();
		estorno.setIdEventoFinanceiro(idEventoFinanceiro);
		estorno.setDataHoraEstorno(dataHoraEstorno);
		estorno.setDataLancamentoEstornado(dataLancamentoEstornado);
		estorno.setDocumentoEstornado(documentoEstornado);
		estorno.setValorEstornado(valorEstornado);
		estorno.setObservacao(observacao);
		incluir(estorno, sessao);
	}
}
