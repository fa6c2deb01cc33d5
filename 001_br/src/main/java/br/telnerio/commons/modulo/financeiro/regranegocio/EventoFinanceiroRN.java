/*
 * Business rules for financial events: deciding whether a settlement or document can be reversed,
 * reversing whole or partial settlements, cancelling events, creating and reversing the payable
 * built from an incoming invoice, and printing a payment receipt. The class persists through the
 * EventoFinanceiroDAO held by its superclass. It delegates to other rule singletons reached with
 * getInstance: document, entry, checking-account, link, origin and reconciliation rules. Reversals
 * remove link records (destinos and origens) and reconciliation data before deleting the documents
 * or entries they point to, and delete the event itself last. The receipt is written row by row
 * through a UViewer and returned as its Remessa.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.EventoFinanceiroOrigem;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimento;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.dao.EventoFinanceiroDAO;
import br.telnerio.commons.modulo.financeiro.relatorio.ImpressaoReciboPagamentoFormaPagamento;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import com.lowagie.text.Font;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import evdemex.servidor.StatusServidor;

/**
 * Rule object for EventoFinanceiro that adds reversal, cancellation and receipt logic on top of
 * EventoFinanceiroCommonRN; it has no fields of its own, so all state lives in the superclass and
 * in the database.
 */
public class EventoFinanceiroRN  extends EventoFinanceiroCommonRN {

    public EventoFinanceiroRN() {
        // The DAO handed to the superclass is an EventoFinanceiroDAO, which is what lets the
        // overriding getDao below cast it back without failing.
        super(new EventoFinanceiroDAO());
    }

    /**
     * Several methods here call themselves through this accessor instead of this, so those calls
     * reach the instance kept by PoolRegraNegocio.
     */
    public static EventoFinanceiroRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EventoFinanceiroRN.class);
    }

    /**
     * Checks every source document first: validaLancamentosAnteriores throws when a later entry
     * exists, so that case ends in an exception, not a false result. Only then, for BAIXA events,
     * returns false if any destination that is a document rather than a checking-account entry,
     * and whose type action is not BAIXA, already has entries of its own.
     */
    public boolean podeEstornarBaixa(EventoFinanceiro evento) throws UnicoMensagemUsuarioException {

        for (FinanceiroDado p : evento.getListaDocumentos()) {
            // Zero is the timestamp passed on when the document has no settlement entry or its
            // entry is not found.
            Long idBaixa = 0L;
            FinanceiroLancamento fl = FinanceiroLancamentoRN.getInstance().buscarPorId(p.getIdBaixaFinanceiroLancamento());
            if (fl != null) {
                idBaixa = fl.getCurrentTimeMillis();
            }
            validaLancamentosAnteriores(p, idBaixa);
        }

        if (evento.getTipoevento().equals(TipoEventoFinanceiro.BAIXA.getId())) {
            for (FinanceiroDado p : evento.getListaDestinos()) {
                // The && chain short-circuits, so the existeLancamento lookup only runs for
                // destinations with no checking-account entry and a non-BAIXA action; those
                // destinations need a document type, since getAcao is read from it.
                if (Util.longNullOuZero(p.getIdContaCorrenteLancamento()) && !TipoAcaoFinanceiro.BAIXA.equals(p.getTipoDocumento().getAcao()) && FinanceiroDadoRN.getInstance().existeLancamento(p)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Asks FinanceiroDadoRN for an event that recorded an entry on the document after the given
     * settlement timestamp; a null or zero id means none and the method returns quietly. Otherwise
     * it loads that event and throws a user message that lists its documents, so the caller must
     * undo the later event first.
     */
    public void validaLancamentosAnteriores(FinanceiroDado p, Long idBaixa) throws UnicoMensagemUsuarioException {
        Long idEvento;
        if (! Util.longNullOuZero((idEvento = FinanceiroDadoRN.getInstance().existeLancamentoPosterior(p, p.getIdBaixaFinanceiroLancamento(), idBaixa)))) {
            EventoFinanceiro ef = EventoFinanceiroRN.getInstance().buscarPorId(idEvento);

            StringBuilder sb = new StringBuilder();

            // One line per document of the blocking event (number, emission, due date and value),
            // each ending in a newline, so the message shows everything that has to be reversed
            // before this one.
            for (FinanceiroDado pp : ef.getListaDocumentos()) {
                sb.append(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).append(pp.getDocumento()).append(StatusServidor.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(pp.getEmissao(), "")).append(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(pp.getVencimento(), "")).append(StatusServidor.IiIIiiiiiiIiiI("")).append(Util.formataNumero(pp.getValor(), "")).append("\n");
            }


            throw new UnicoMensagemUsuarioException(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""), sb.toString());

        }
    }

    /**
     * Partial reversal is allowed only when the event has exactly one destination link; a null or
     * empty list and two or more links both give false.
     */
    public boolean podeEstornarParcialmente(EventoFinanceiro evento) {
        boolean ehBaixa = false;

        List<EventoFinanceiroDestino> destinos = EventoFinanceiroDestinoRN.getInstance().buscarPorIdEventoFinanceiro(evento.getId()); // Evento Financeiro --> Eventos Financeiros Destino

        if (! Util.listNullOrEmpty(destinos))
            if (destinos.size() == 1) {
                ehBaixa = true;
            }

        return ehBaixa;
    }

    /**
     * Undoes an event completely, in this order: destination links, origin links, reconciliation
     * of the destinations, then each destination (a document, after reversing any discount events
     * on it, or a checking-account entry), and finally the event. Each step goes through the
     * owning rule with the session, so any per-record handling those rules do applies to each
     * deletion.
     */
    public void estornaDocumento(EventoFinanceiro evento, Sessao pSessao) throws UnicoMensagemUsuarioException {
        for (EventoFinanceiroDestino ef : EventoFinanceiroDestinoRN.getInstance().buscarPorIdEventoFinanceiro(evento.getId()) ) {
            EventoFinanceiroDestinoRN.getInstance().excluir(ef, pSessao);
        }
        List<EventoFinanceiroOrigem> lista = EventoFinanceiroOrigemRN.getInstance().buscarPorIdEventoFinanceiro(evento.getId());
        for (EventoFinanceiroOrigem ef : lista) {
            EventoFinanceiroOrigemRN.getInstance().excluir(ef, pSessao);
        }

        // Must run while the destinations still exist, because the reconciliation is found by the
        // destination's document id or its checking-account entry id; passing true deletes it
        // whatever its status.
        verificaAjustaConciliacaoRecebimento(pSessao, evento.getListaDestinos(), true);

        for (FinanceiroDado ef : evento.getListaDestinos() ) {
            if (Util.longNullOuZero(ef.getIdContaCorrenteLancamento())) {
                // Every entry on the document is inspected; entries whose event is
                // DESCONTO_TAXA_CARTAO or DESCONTO have that whole event reversed through
                // estornaBaixa before the document is deleted, while entries of other event types
                // are left for the document deletion itself.
                for (FinanceiroLancamento fl : FinanceiroLancamentoRN.getInstance().buscarPorIdFinanceiro(ef.getId())) {
                    EventoFinanceiro eventosDescontos = buscarPorId(fl.getEvento());

                    if (TipoEventoFinanceiro.DESCONTO_TAXA_CARTAO.getId().equals(eventosDescontos.getTipoevento())  ||
                            TipoEventoFinanceiro.DESCONTO.getId().equals(eventosDescontos.getTipoevento()) ) {
                        estornaBaixa(eventosDescontos, pSessao);
                    }
                }

                FinanceiroDadoRN.getInstance().excluir(ef, pSessao);
            }
            else {
                // A destination that points to a checking-account entry has that entry deleted in
                // place of a document.
                ContaCorrenteLancamento ccl = ContaCorrenteLancamentoRN.getInstance().buscarPorId(ef.getIdContaCorrenteLancamento());
                ContaCorrenteLancamentoRN.getInstance().excluir(ccl, pSessao);
            }
        }

        // The event goes last, after every link, reconciliation, document and entry that referred
        // to it has been removed.
        getInstance().excluir(evento, pSessao);
    }

	/**
	 * Ajusta a conciliacao de recebimento dos destinos informados: exclui a conciliacao
	 * ou, quando pendente de cancelamento ou em advertencia, volta-a para conciliado.
	 */
	public void verificaAjustaConciliacaoRecebimento(Sessao pSessao, List<FinanceiroDado> listaDestinos, boolean excluir) throws UnicoMensagemUsuarioException{
		// The reconciliation is looked up by document id when the destination has no
		// checking-account entry and by that entry's id otherwise; destinations without a
		// reconciliation are skipped, and with excluir false any status other than the two checked
		// ones is left unchanged.
		for (FinanceiroDado ef : listaDestinos ) {
            ConciliacaoRecebimento cr = null;
            if (Util.longNullOuZero(ef.getIdContaCorrenteLancamento())) {
                cr = ConciliacaoRecebimentoRN.getInstance().buscarPorIdFinanceiro(ef.getId());
            }
            else {
                cr = ConciliacaoRecebimentoRN.getInstance().buscarPorIdContaCorrenteLancamento(ef.getIdContaCorrenteLancamento());
            }

            if (cr != null) {
            	if ( excluir ) {
            		ConciliacaoRecebimentoRN.getInstance().excluir(cr, pSessao);
            	}  else if ( StatusConciliacaoRecebimento.CANCELAMENTO_PENDENTE.equals(cr.getStatusConciliacaoRecebimento()) 
            			|| StatusConciliacaoRecebimento.ADVERTENCIA.equals(cr.getStatusConciliacaoRecebimento()) ) {
            		
            		cr.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.CONCILIADO);
            		ConciliacaoRecebimentoRN.getInstance().alterar(cr, pSessao);
            	}
			}
		}
	}

    /**
     * Pure pass-through: all nine filters go to the DAO in the same order and its result is
     * returned unchanged, including null.
     */
    public EventoFinanceiro buscarEventoFinanceiro(LocalDateTime localDateTime, String tipo, Long id,  Integer i, Long idOrigem, BigDecimal valor, String status, String cliente, Integer tipoOrigem) {
        return getDao().buscarEventoFinanceiro(localDateTime, tipo, id, i, idOrigem, valor, status, cliente, tipoOrigem);
    }

    /**
     * Looks up the payable that gravarFinanceiroConhecimentoEntrada created, using the same origin
     * type -8 and the invoice id. No event means nothing to do; an event that
     * podeEstornarDocumento rejects raises a user message; otherwise it is removed through
     * estornaDocumento.
     */
    public void estornaFinanceiroConhecimentoEntrada(Long pIdOrigem, Sessao pSessao) throws UnicoMensagemUsuarioException {
        EventoFinanceiro e = getInstance().buscarPorIdOrigem(pIdOrigem, -8);

        if (e != null) {
            if (getInstance().podeEstornarDocumento(e)) {
                getInstance().estornaDocumento(e, pSessao);
            }
            else {
                throw new UnicoMensagemUsuarioException(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * Builds a payable CADASTRO event with one destination document for the whole invoice and
     * saves it through grava with false. The issuing entity must exist, and that is checked before
     * anything is written, so a missing entity leaves no partial records.
     */
    public void gravarFinanceiroConhecimentoEntrada(Sessao pSessao, NotaFiscal notaFiscal, LocalDate pVencimento) throws UnicoMensagemUsuarioException {
        // Origin type -8 with the invoice id as origin is the pair
        // estornaFinanceiroConhecimentoEntrada searches by; changing one requires changing the
        // other.
        EventoFinanceiro p = new EventoFinanceiro(DataHoraFactory.getDataHora(), notaFiscal.getEmissao(), NewDataSetSmarapd.IiIIiiiiiiIiiI(""), -8, BigDecimal.ZERO, null, "", notaFiscal.getId(),
                pSessao.getIdUsuario(), TipoFinanceiro.PAGAR.getId(), TipoEventoFinanceiro.CADASTRO.getId());

        Entidade entidade = null;
        if ((entidade = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdEntidade())) == null) {
            throw new UnicoMensagemUsuarioException(StatusServidor.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
        }

        p.setIdEntidade(entidade.getId());

        Long idCodigoContabil = null;
        // Accounting code precedence: the invoice's own plan when set, else the entity's, else
        // null. Example: invoice plan 0 and entity plan 55 give 55; invoice plan 12 gives 12
        // whatever the entity holds.
        if (Util.longNullOuZero(notaFiscal.getIdPlanoContas())) {
           if (entidade.getIdPlanoContas() != null) {
                idCodigoContabil = entidade.getIdPlanoContas();
           }
        }
        else {
            idCodigoContabil = notaFiscal.getIdPlanoContas();
        }

        FinanceiroDado pd = new FinanceiroDado();

        pd.setStatus("");
        pd.setParcela(1);
        pd.setIdOrigem(notaFiscal.getId());
        pd.setIdFilial(pSessao.getIdFilial());
        pd.setIdEntidade(notaFiscal.getIdEntidade());
        pd.setTipo("");
        pd.setTipoOrigem(-8);
        pd.setTipoDocumento(TipoDocumentoFinanceiroRN.getInstance().buscarPorId(notaFiscal.getIdTipoDocumento()));
        pd.setEmissao(notaFiscal.getEntradaSaida());
        pd.setEntrada(notaFiscal.getEmissao());
        pd.setRegistro(notaFiscal.getDataHoraEmissao());
        pd.setVencimento(pVencimento);
        pd.setValor(notaFiscal.getValorTotalNota());
        // Balance starts equal to value, so the document is fully open;
        // verificaFinanceiroDadoPodeEstornar treats a balance below the value as already paid and
        // refuses the reversal.
        pd.setSaldo(notaFiscal.getValorTotalNota());
        pd.setHistorico(StatusServidor.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() );
        pd.setIdUsuario(pSessao.getIdUsuario());
        pd.setDocumento(notaFiscal.getNumeroNotaFiscal());
        pd.setIdCodigoContabil(idCodigoContabil);

        // Cost-centre apportionment is copied to both event and document only when both features
        // are active and the invoice itself carries an account plan; a plan inherited from the
        // entity does not trigger the copy.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)
                && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)
                && ! Util.longNullOuZero(notaFiscal.getIdPlanoContas())) {
            p.setTipoRateioConhecimento(notaFiscal.getTipoRateioCentroCusto());
            p.setRateiosConhecimento(notaFiscal.getRateiosCentroCusto());
            pd.setRateiosCentroCusto(notaFiscal.getRateiosCentroCusto());
            pd.setTipoRateioCentroCusto(notaFiscal.getTipoRateioCentroCusto());
        }

        p.addListaDestinos(pd);

        grava(p, false, pSessao);
    }

    /**
     * Delegates to the DAO; the removal criteria are defined there from the document and session.
     */
    public void excluiPorEvento(Sessao pSessao, FinanceiroDado financeiroDado) {
        getDao().excluiPorEvento(pSessao, financeiroDado);
    }

    /**
     * Cancels without deleting anything: each destination gets zero balance and CANCELADO status
     * and is saved individually, then the event status becomes CANCELADO. An unknown id does
     * nothing; links, entries and reconciliation stay as they were.
     */
    public void cancelaPorIdEventoFinanceiro(Long idEventoFinanceiro, Sessao pSessao) throws UnicoMensagemUsuarioException {
        EventoFinanceiro p = buscarPorId(idEventoFinanceiro);

        if (p != null) {
            for (FinanceiroDado ef : p.getListaDestinos())  {

                ef.setSaldo( BigDecimal.ZERO);
                ef.setStatus( StatusDocumentoFinanceiro.CANCELADO.getId() );
                FinanceiroDadoRN.getInstance().alterar(ef, pSessao);
            }

            p.setStatus(StatusEvento.CANCELADO.getId());
            alterar(p, pSessao);
        }
    }

    @Override
    public EventoFinanceiroDAO getDao() {
        return (EventoFinanceiroDAO)super.getDao();
    }

    @SuppressFBWarnings("SBSC_USE_STRINGBUFFER_CONCATENATION")
    public Remessa imprimeRecibo(Sessao pSessao, List<EventoFinanceiro> eventos) throws UnicoMensagemUsuarioException {
        String titulo = NewDataSetSmarapd.IiIIiiiiiiIiiI("");
        int colunas = 1;
        int[] larguras = new int[1];
        // The single column takes the full width of 100.
        larguras[0] = 100;
        boolean zebrado = true;

        UViewer uviewer = new UViewer(zebrado, titulo, colunas, null, larguras);

        StringBuilder vencimentos = new StringBuilder();
        LocalDate dataLancamento;
        String localLancamento;
        String localTotal;
        Long idEntidade = null;
        List<FinanceiroDado> pagamentos;
        List<EventoFinanceiro> destinosTemp;
        HashMap<String, ImpressaoReciboPagamentoFormaPagamento> formasPagamento;
        BigDecimal totalDestinos = BigDecimal.ZERO;
        int flagMostrarTotalAReceberBaixa = 1;
        // Destinations of all events flattened into one list; events whose destination list is
        // null contribute nothing.
        List<FinanceiroDado> destinos = eventos.stream().map(EventoFinanceiro::getListaDestinos).filter(Objects::nonNull).flatMap(Collection::stream).collect(Collectors.toList());

        // The flag drops to 0 when property 980 is on and at least one destination is either a
        // checking-account entry or has a type shown on receipts. Example: a visible cash
        // destination sets 0; only hidden types without account entries keep 1. With 0 the total
        // is summed from the kept payments below and hidden types are skipped.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(pSessao.getFilial(), 980) && ! destinos.stream().noneMatch(baixa -> { if (Util.longNullOuZero(baixa.getIdContaCorrenteLancamento()) && !baixa.getTipoDocumento().getAcao().isVisivelNoRecibo()) { return false; }
            return true;})) flagMostrarTotalAReceberBaixa = 0;

        // Entries are read for the first event only and serve just to pick the payment date
        // printed on the receipt.
        List<FinanceiroLancamento> lancamentos = FinanceiroLancamentoRN.getInstance().buscarPorIdEventoFinanceiro(eventos.get(0).getId());

        // The first event's entity is preferred; documents and payments below only fill it in when
        // it is null or zero.
        idEntidade = eventos.get(0).getIdEntidade();
        for (FinanceiroDado recebimentosESubstituicoes : eventos.stream().map(EventoFinanceiro::getListaDocumentos).filter(Objects::nonNull).flatMap(Collection::stream).collect(Collectors.toList()))
        {
            // Documents with null tipo are always listed; others only when some event has the same
            // tipo, so every event needs a non-null tipo here.
            if (recebimentosESubstituicoes.getTipo() == null || eventos.stream().anyMatch(d -> d.getTipo().equals(recebimentosESubstituicoes.getTipo())))
            {
                idEntidade = Util.longNullOuZero(idEntidade) ? recebimentosESubstituicoes.getIdEntidade() : idEntidade;
                // Shows the principal settled: paid minus interest minus fine plus discount.
                // Example: paid 105, interest 3, fine 2, discount 0 gives 100. When the result is
                // zero or null the document value is shown instead, e.g. an unpaid document shows
                // its face value.
                BigDecimal somaValores = recebimentosESubstituicoes.getValorPago().subtract(recebimentosESubstituicoes.getJuros()).subtract(recebimentosESubstituicoes.getMulta()).add(recebimentosESubstituicoes.getDesconto());
                somaValores = Util.bigDecimalNullOrZero(somaValores) ? recebimentosESubstituicoes.getValor() : somaValores;

                vencimentos.append(StatusServidor.IiIIiiiiiiIiiI("")).append(recebimentosESubstituicoes.getDocumento()).append(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).append(Util.formataNumero(somaValores, "", 2)).append(StatusServidor.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(recebimentosESubstituicoes.getVencimento(), ""));

                // Juros
                if (recebimentosESubstituicoes.getJuros().compareTo(BigDecimal.ZERO) > 0) {
                    // Appended only when positive, with two decimals; fine and discount below
                    // follow the same rule, so zero amounts add no text.
                    vencimentos.append(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).append(Util.formataNumero(recebimentosESubstituicoes.getJuros(), "", 2));
                }

                // Multa
                if (recebimentosESubstituicoes.getMulta().compareTo(BigDecimal.ZERO) > 0) {
                    vencimentos.append(StatusServidor.IiIIiiiiiiIiiI("")).append(Util.formataNumero(recebimentosESubstituicoes.getMulta(), "", 2));
                }

                // Desconto
                if (recebimentosESubstituicoes.getDesconto().compareTo(BigDecimal.ZERO)> 0) {
                    vencimentos.append(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).append(Util.formataNumero(recebimentosESubstituicoes.getDesconto(), "", 2));
                }
            }
        }

        // Fallback used only when no document produced text: events with origin type 2 and a
        // non-zero origin id have one field read from those invoices, each appended with a fixed
        // prefix.
        if (Util.stringNullOrEmpty(vencimentos.toString()) && eventos.stream().anyMatch(e -> e.getTipoOrigem().intValue() == 2)) {
            List<Long> notaFiscais = eventos.stream().filter(evtFin -> evtFin.getTipoOrigem().intValue() == 2 && ! Util.longNullOuZero(evtFin.getIdOrigem())).map(EventoFinanceiro::getIdOrigem).collect(Collectors.toList());
            if (! Util.listNullOrEmpty(notaFiscais)) {
                List<Map<String, Object>> recebimentos = NotaFiscalRN.getInstance().buscarValoresPorIDs(notaFiscais.toArray(new Long[0]), new String[] { StatusServidor.IiIIiiiiiiIiiI("") });
                if (! Util.listNullOrEmpty(recebimentos)) {
                    for (Map<String, Object> maps : recebimentos) {
                        vencimentos.append(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).append(maps.get(StatusServidor.IiIIiiiiiiIiiI("")));
                    }
                }
            }
        }

        // Default payments are all destinations, and under flag 1 the total is the sum of the
        // event values; under flag 0 it starts at zero and is built in the loop below.
        pagamentos = destinos;
        totalDestinos = (flagMostrarTotalAReceberBaixa == 1) ? eventos.stream().map(EventoFinanceiro::getValor).reduce(BigDecimal.ZERO, BigDecimal::add) : BigDecimal.ZERO;
        // For events with origin 1 of type BAIXA, payments are replaced by the PDV payment forms
        // of the operation in each event's idOrigem, and under flag 1 the total is recomputed from
        // their values. The list assigned in the condition is non-empty exactly when the first
        // test passes.
        if (eventos.stream().anyMatch(x -> x.getOrigem() == 1 && x.getTipoevento().equals(TipoEventoFinanceiro.BAIXA.getId())) && ! Util.listNullOrEmpty(destinosTemp = eventos.stream().filter(x -> x.getOrigem() == 1 && x.getTipoevento().equals(TipoEventoFinanceiro.BAIXA.getId())).collect(Collectors.toList()))) {
            pagamentos = new ArrayList<>();
            for (EventoFinanceiro ee : destinosTemp)
                pagamentos.addAll(OperacaoCommonRN.getInstance().buscarFormasPagamentoPdv(ee.getIdOrigem()));

            totalDestinos = (flagMostrarTotalAReceberBaixa == 1) ? pagamentos.stream().map(FinanceiroDado::getValor).reduce(BigDecimal.ZERO, BigDecimal::add) : BigDecimal.ZERO;
        }

        formasPagamento = new HashMap<>();
        for (FinanceiroDado f : pagamentos) {
            // With flag 0, hidden-type payments that are not checking-account entries are skipped,
            // so they neither print nor add to the total.
            if (flagMostrarTotalAReceberBaixa != 1 && Util.longNullOuZero(f.getIdContaCorrenteLancamento()) && ! f.getTipoDocumento().getAcao().isVisivelNoRecibo()) continue;
            // A payment is kept when it comes from origin 1 (the PDV forms above) or shares its
            // tipo with some event.
            if ( ! (f.getOrigem() == 1 || eventos.stream().anyMatch(e -> e.getTipo().equals(f.getTipo()))) ) continue;

            idEntidade = (Util.longNullOuZero(idEntidade)) ? f.getIdEntidade() : idEntidade;
            BigDecimal somaValores = f.getValor();
            // Payments with the same key (type description, document and due date) merge into one
            // line with summed values. Example: two cash payments of 10 and 15 with no document or
            // due date share a key and print as one line of 25.
            ImpressaoReciboPagamentoFormaPagamento impressaoReciboPagamentoFormaPagamento = formasPagamento.computeIfAbsent(chaveMapFormaPagamento(f), valor -> new ImpressaoReciboPagamentoFormaPagamento());
            impressaoReciboPagamentoFormaPagamento.setFormaPagamento(f.getTipoDocumento().getDescricao());
            impressaoReciboPagamentoFormaPagamento.addValor(somaValores);
            if (f.getDocumento() != null) {
                impressaoReciboPagamentoFormaPagamento.setDocumento(f.getDocumento());
            }
            if (f.getVencimento() != null) {
                impressaoReciboPagamentoFormaPagamento.setVencimento(Util.formataDataHora(f.getVencimento(), ""));
            }

            // Under flag 0 the total is the sum of kept payments; under flag 1 it keeps the value
            // computed before the loop.
            totalDestinos = (flagMostrarTotalAReceberBaixa != 1) ? totalDestinos.add(somaValores) : totalDestinos;
        }

        uviewer.setZebrado(false);
        uviewer.inicioRelatorio();

        localLancamento = "";
        localTotal = "";

        int quantidadeVias;
        // Copy count comes from property 193; zero or a negative value prints a single copy.
        int qtdeViasPropriedade = PropriedadeRN.getInstance().getPropriedadeInt(pSessao.getFilial(), 193);
        if (qtdeViasPropriedade <= 0) {
            quantidadeVias = 1;
        } else {
            quantidadeVias = qtdeViasPropriedade;
        }

        // Names are resolved only when an entity was found, otherwise both stay blank. The first
        // event's document type decides the sides: matching the fixed text puts the entity in the
        // entry line and the company in the total line; any other value swaps them.
        if (! Util.longNullOuZero(idEntidade)) {
            Object nomeEntidade = EntidadeRN.getInstance().buscarValorPorID(idEntidade, NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
            String nome = (nomeEntidade != null) ? nomeEntidade.toString() : "";
            String nomeEmpresa = pSessao.getFilial().getRazaoSocialCompleta();

            if (buscaTipoDocumento(eventos.get(0)).equals(StatusServidor.IiIIiiiiiiIiiI(""))) {
                localLancamento = nome;
                localTotal = nomeEmpresa;
            }
            else {
                localLancamento = nomeEmpresa;
                localTotal = nome;
            }
        }

        int countVias;
        // Every pass writes one full copy with identical content, since all texts and totals were
        // computed once above.
        for (countVias = 0; countVias < quantidadeVias; countVias++) {
            uviewer.inicioLinha();
            uviewer.escreveColuna("");
            uviewer.escreveColuna("");
            uviewer.escreveColuna("");
            // Headings are written at size 14 and detail lines at size 9; the font stays in effect
            // until the next setFonte.
            uviewer.setFonte(new Font(0, 14));
            uviewer.escreveColuna("");
            uviewer.escreveColuna("");
            uviewer.escreveColuna(new StringBuilder(Util.replicate(" ", 45) + NewDataSetSmarapd.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getData(), "")).toString());
            uviewer.escreveColuna("");
            uviewer.escreveColuna("");
            uviewer.escreveColuna(new StringBuilder(StatusServidor.IiIIiiiiiiIiiI("") + localLancamento).toString());
            uviewer.escreveColuna("");
            uviewer.escreveColuna(new StringBuilder(NewDataSetSmarapd.IiIIiiiiiiIiiI("") + Util.formataNumero(totalDestinos, "", 2)).toString());
            uviewer.escreveColuna("");
            uviewer.escreveColuna(StatusServidor.IiIIiiiiiiIiiI(""));
            uviewer.setFonte(new Font(0, 9));
            uviewer.escreveColuna(vencimentos.toString());
            // The printed date defaults to the first event's date and is replaced by the payment
            // date of the first entry when entries exist.
            dataLancamento = eventos.get(0).getDataEvento();

            if (! Util.listNullOrEmpty(lancamentos)) {
                dataLancamento = lancamentos.get(0).getPagamento();
            }

            uviewer.escreveColuna("");
            uviewer.escreveColuna(new StringBuilder(NewDataSetSmarapd.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataLancamento, "")).toString());
            uviewer.escreveColuna("");
            uviewer.escreveColuna("");
            uviewer.setFonte(new Font(0, 14));
            uviewer.escreveColuna(StatusServidor.IiIIiiiiiiIiiI(""));
            uviewer.setFonte(new Font(0, 9));
            uviewer.escreveColuna("");
            uviewer.escreveColuna(escreveFormaPagamento(formasPagamento));
            uviewer.escreveColuna("");
            uviewer.escreveColuna("");

            // Property 979 adds the entity's open balance. When the first event's tipo matches the
            // fixed text the receivable balance is read, otherwise the balance by entity; a zero
            // or null result prints nothing, and the value is rounded HALF_EVEN to two decimals.
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(pSessao.getFilial(), 979)) {
                BigDecimal saldo;
                BigDecimal valor;
                if (eventos.get(0).getTipo().equals(NewDataSetSmarapd.IiIIiiiiiiIiiI(""))) {
                    saldo = valor = FinanceiroDadoRN.getInstance().buscaSaldoAReceberDaEntidade(idEntidade, true);
                }
                else {
                    saldo = valor = FinanceiroDadoRN.getInstance().buscaSaldoPorEntidade(idEntidade, false);
                }
                if (! Util.bigDecimalNullOrZero(saldo)) {
                    uviewer.escreveColuna(new StringBuilder().insert(0, StatusServidor.IiIIiiiiiiIiiI("") + Util.formataNumero(valor.setScale(2, RoundingMode.HALF_EVEN), "", 2)).toString());
                }
            }

            uviewer.escreveColuna("");
            uviewer.escreveColuna("");
            uviewer.escreveColuna("");
            uviewer.escreveColuna("");
            uviewer.escreveColuna("");
            uviewer.escreveColuna("");

            uviewer.setFonte(new Font(0, 14));
            uviewer.escreveColuna(NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
            uviewer.escreveColuna(localTotal);

            // The observation block appears only when at least one event has one, but then every
            // event contributes a line.
            if (eventos.stream().anyMatch(e -> ! Util.stringNullOrEmpty(e.getObservacaoRecibo()))) {
                uviewer.escreveColuna("");
                uviewer.escreveColuna("");
                uviewer.escreveColuna("");
                uviewer.setFonte(new Font(0, 10));
                uviewer.escreveColuna(StatusServidor.IiIIiiiiiiIiiI(""));
                uviewer.escreveColuna(getObservacaoRecibo(eventos));
            }
            // Two blank lines end each copy so the next copy starts apart from it.
            uviewer.saltaLinha();
            uviewer.saltaLinha();
            uviewer.fimLinha();
        }

        uviewer.fimRelatorio();
        return uviewer.getRemessa();
    }

    /**
     * Key starts with the type description and appends document and due date, each after its own
     * separator, only when present; trimming and replacing spaces makes the key independent of
     * spacing in the description.
     */
    private String chaveMapFormaPagamento(FinanceiroDado f) {
        String chave = f.getTipoDocumento().getDescricao();

        if (f.getDocumento() != null) {
            chave = new StringBuilder().insert(0, chave).append(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).append(f.getDocumento()).toString();
        }

        if (f.getVencimento() != null) {
            chave = new StringBuilder().insert(0, chave).append(StatusServidor.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(f.getVencimento(), "")).toString();
        }

        return chave.trim().replace(" ", NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
    }

    /**
     * One line per grouped form, value rounded HALF_EVEN to two decimals; HashMap iteration order
     * is unspecified, so the line order may differ from the order payments were added.
     */
    private String escreveFormaPagamento(HashMap<String, ImpressaoReciboPagamentoFormaPagamento> formasPagamento) {
        StringBuilder sb = new StringBuilder();

        if (! Util.mapNullOrEmpty(formasPagamento)) {
            for (ImpressaoReciboPagamentoFormaPagamento f : formasPagamento.values()) {
                sb.append(f.getFormaPagamento()).append(StatusServidor.IiIIiiiiiiIiiI("")).append(f.getValor().setScale(2, RoundingMode.HALF_EVEN));

                if (f.getDocumento() != null) {
                    sb.append(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).append(f.getDocumento());
                }

                if (f.getVencimento() != null) {
                    sb.append(StatusServidor.IiIIiiiiiiIiiI("")).append(f.getVencimento());
                }

                sb.append("\n");
            }
        }

        return sb.toString();
    }

    /**
     * Every event adds a line; an event whose observation is null contributes the text null, as
     * StringBuilder appends a null string that way.
     */
    private String getObservacaoRecibo(List<EventoFinanceiro> eventos) {
        StringBuilder sb = new StringBuilder();

        if (! Util.listNullOrEmpty(eventos)) {
            for (EventoFinanceiro evento : eventos)
                 sb.append(evento.getObservacaoRecibo()).append("\n");
        }

        return sb.toString();
    }

    /**
     * For origin type 26 with an origin id, a field of the checking-account entry decides the
     * result: an empty value maps to a fixed text and any other value to an empty string.
     * String.valueOf turns a missing value into the text null, which takes the second path. Other
     * events return their own tipo.
     */
    private String buscaTipoDocumento(EventoFinanceiro evento) {
        String tipo;

        if (! Util.longNullOuZero(evento.getIdOrigem()) && evento.getTipoOrigem() != null && evento.getTipoOrigem().equals(26)) {
            tipo = String.valueOf(ContaCorrenteLancamentoRN.getInstance().buscarValorPorID(evento.getIdOrigem(), NewDataSetSmarapd.IiIIiiiiiiIiiI("")));
            if ("".equals(tipo)) {
                tipo = StatusServidor.IiIIiiiiiiIiiI("");
            }
            else {
                tipo = "";
            }
        }
        else {
            tipo = evento.getTipo();
        }

        return tipo;
    }

    /**
     * Partial reversal of chosen documents settled by an event. Each document is checked for later
     * entries (throwing if found) and its pre-change clone is kept. If the chosen amount covers
     * the event value the whole settlement is reversed instead. Otherwise destinations are
     * reduced, the event value is lowered and each document's settlement entry is removed with its
     * balance restored.
     */
    public void estornaDocumentosBaixadosEvento(Sessao pSessao, Long idEvento, List<FinanceiroDado> listaEstornar) throws UnicoMensagemUsuarioException {

        Map<Long, FinanceiroDado> mapDestinosAnteriores = new HashMap<Long, FinanceiroDado>();
        EventoFinanceiro p;

        BigDecimal valorEstornarDestinosSelecionados = BigDecimal.ZERO;
        if (!Util.listNullOrEmpty(listaEstornar)) {
            for (FinanceiroDado fd : listaEstornar) {
                // Clone taken before any change; it is the before image for the audit record
                // written at the very end.
                mapDestinosAnteriores.put(fd.getId(), (FinanceiroDado)fd.clonar());
                // Reversed amount per document is paid plus substituted plus written-off. Example:
                // paid 80, substituted 0, written-off 20 adds 100.
                valorEstornarDestinosSelecionados = valorEstornarDestinosSelecionados.add(fd.getValorPago().add(fd.getValorSubstituido()).add(fd.getValorBaixado()));

                Long idBaixa = 0L;
                FinanceiroLancamento fl = FinanceiroLancamentoRN.getInstance().buscarPorId(fd.getIdBaixaFinanceiroLancamento());
                if (fl != null) {
                    idBaixa = fl.getCurrentTimeMillis();
                }
                validaLancamentosAnteriores(fd, idBaixa);
            }
        }

        p = buscarPorId(idEvento);
        if (p == null) throw new UnicoMensagemUsuarioException(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""));

        // Example: event value 300 and 300 chosen leads to a full estornaBaixa and return; 120
        // chosen continues with the partial path.
        if (valorEstornarDestinosSelecionados.compareTo(p.getValor()) >= 0) {
            estornaBaixa(p, pSessao);
            return;
        }

        // Events recorded as exchange or endorsement can only be reversed in full, so a partial
        // request stops here.
        if (p.isEventoGravadoTrocaEndosso()) {
            throw new UnicoMensagemUsuarioException(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""));
        }

        List<EventoFinanceiroDestino> listaDestinos = EventoFinanceiroDestinoRN.getInstance().buscarPorIdEventoFinanceiro(idEvento);

        if (Util.listNullOrEmpty(listaDestinos) || listaDestinos.size() != 1) {
            // Com mais de um destino, somente lancamentos de conta corrente podem ser estornados parcialmente
            boolean verificaErroEvento = true;

            for (EventoFinanceiroDestino fin : listaDestinos) {
                if (Util.longNullOuZero(fin.getIdContaCorrenteLancamento())) {
                    verificaErroEvento = false;
                    break;
                }
            }

            // Besides the rule above, property 476 being on forbids the multi-destination partial
            // reversal entirely.
            if (! verificaErroEvento || PropriedadeRN.getInstance().getPropriedadeBoolean(pSessao.getFilial(), 476)) {
                throw new UnicoMensagemUsuarioException(StatusServidor.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
            }

            // Amount to remove per account plan id, built from each chosen document's settlement
            // entry: principal (value minus interest minus fine) under the document's accounting
            // code, interest and fine under the entry's own plans. Example: value 110, interest 6,
            // fine 4, code 7 gives 7 → 100 plus 6 and 4 on their plans.
            HashMap<Long, BigDecimal> creditos = new HashMap<Long, BigDecimal>();

            if (! Util.listNullOrEmpty(listaEstornar)) {
                FinanceiroLancamento flRecebimentos = null;
                for (FinanceiroDado financeiroDadoRem : listaEstornar) {
                    flRecebimentos = FinanceiroLancamentoRN.getInstance().buscarPorId(financeiroDadoRem.getIdBaixaFinanceiroLancamento());

                    if (flRecebimentos != null) {
                        // Principal is credited only when the entry value is non-zero; interest
                        // and fine are checked independently of it.
                        if (! Util.bigDecimalNullOrZero(flRecebimentos.getValor())) {
                            BigDecimal valor = creditos.get(financeiroDadoRem.getIdCodigoContabil());

                            if (valor == null) {
                                valor = BigDecimal.ZERO;
                            }

                            creditos.put(financeiroDadoRem.getIdCodigoContabil(), valor.add(flRecebimentos.getValor()).subtract(flRecebimentos.getJuros()).subtract(flRecebimentos.getMulta()));
                        }

                        if (! Util.bigDecimalNullOrZero(flRecebimentos.getJuros())) {
                            BigDecimal valor = creditos.get(flRecebimentos.getIdPlanoContasJuros());

                            if (valor == null) {
                                valor = BigDecimal.ZERO;
                            }

                            creditos.put(flRecebimentos.getIdPlanoContasJuros(), valor.add(flRecebimentos.getJuros()));
                        }

                        if (! Util.bigDecimalNullOrZero(flRecebimentos.getMulta())) {
                            BigDecimal valor = creditos.get(flRecebimentos.getIdPlanoContasMulta());

                            if (valor == null) {
                                valor = BigDecimal.ZERO;
                            }

                            creditos.put(flRecebimentos.getIdPlanoContasMulta(), valor.add(flRecebimentos.getMulta()));
                        }
                    }
                }
            }

            //Destinos com os respectivos lancamentos que sofreram devolucoes parciais
            if (! Util.listNullOrEmpty(listaDestinos)) {
                // Each checking-account destination is matched by its account plan to the credit
                // total: a smaller credit reduces the entry and trims its history, an equal one
                // deletes link and entry, a larger one throws. Destinations whose plan has no
                // credit are left untouched.
                for (EventoFinanceiroDestino ed : listaDestinos) {
                    if (! Util.longNullOuZero(ed.getIdContaCorrenteLancamento())) {
                        ContaCorrenteLancamento ccl = ContaCorrenteLancamentoRN.getInstance().buscarPorId(ed.getIdContaCorrenteLancamento());
                        if (ccl != null) {
                            BigDecimal valor = creditos.get(ccl.getIdplanocontas());

                            if (valor != null) {

                                if (valor.compareTo(ccl.getValor().abs()) < 0) {

                                    // Stored value is the absolute amount minus the credit, so the
                                    // result is non-negative whatever the original sign. Example:
                                    // entry of -250 with credit 100 becomes 150.
                                    ccl.setValor(ccl.getValor().abs().subtract(valor));

                                    String hist = ccl.getHistorico().trim();

                                    if (! Util.stringNullOrEmpty(hist)) {
                                        for (FinanceiroDado item : listaEstornar)
                                        {
                                            // Each reversed document number is removed with its
                                            // separator first and then on its own; a trailing
                                            // separator left behind loses its last character.
                                            hist = hist.replace((item.getDocumento() + StatusServidor.IiIIiiiiiiIiiI("")), "");
                                            hist = hist.replace(item.getDocumento(), "");
                                        }

                                        if (hist.trim().endsWith(NewDataSetSmarapd.IiIIiiiiiiIiiI(""))) {
                                            hist = hist.substring(0, hist.trim().length() - 1);
                                        }
                                        ccl.setHistorico(hist);
                                    }

                                    ContaCorrenteLancamentoRN.getInstance().alterar(ccl, pSessao);
                                }
                                else if (valor.compareTo(ccl.getValor().abs()) == 0) {
                                    // Link removed before the entry it references.
                                    EventoFinanceiroDestinoRN.getInstance().excluir(ed, pSessao);
                                    ContaCorrenteLancamentoRN.getInstance().excluir(ccl, pSessao);
                                }
                                else {
                                    throw new UnicoMensagemUsuarioException(StatusServidor.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
                                }
                            }
                        }
                    }
                }
            }
        } else {

            // Single destination: a document destination has value and balance lowered by the
            // reversed total (e.g. 500 and 500 with 120 reversed become 380 and 380); an account
            // destination has its absolute value lowered by the same total. A missing document or
            // entry throws, and a link with neither id is skipped.
            for (EventoFinanceiroDestino ed : listaDestinos) {

                if (Util.longNullOuZero(ed.getIdContaCorrenteLancamento())) {
                    if (!Util.longNullOuZero(ed.getIdFinanceiroLancamento())) {
                        FinanceiroDado fd = FinanceiroDadoRN.getInstance().buscarPorId(ed.getIdFinanceiroLancamento());

                        if (fd != null) {
                            FinanceiroDado cloneDestinosAnteriores = (FinanceiroDado)fd.clonar();

                            fd.setValor(fd.getValor().subtract(valorEstornarDestinosSelecionados));

                            fd.setSaldo(fd.getSaldo().subtract(valorEstornarDestinosSelecionados));

                            FinanceiroDadoRN.getInstance().alterar(fd, pSessao);

                            // Audit compares the clone taken just before the change with the saved
                            // document, only when record auditing is enabled.
                            if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
                                GravarAuditoriaUsuario.getInstance().gravar(pSessao, NewDataSetSmarapd.IiIIiiiiiiIiiI(""), 1, cloneDestinosAnteriores, fd);
                            }
                        }
                        else {
                            throw new UnicoMensagemUsuarioException(StatusServidor.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
                        }
                    }
                } else {
                    ContaCorrenteLancamento lancamento = ContaCorrenteLancamentoRN.getInstance().buscarPorId(ed.getIdContaCorrenteLancamento());
                    if (lancamento != null) {
                        lancamento.setValor(lancamento.getValor().abs().subtract(valorEstornarDestinosSelecionados));

                        String hist = lancamento.getHistorico().trim();
                        if (! Util.stringNullOrEmpty(hist)) {
                            for (FinanceiroDado item : listaEstornar)
                            {
                                hist = hist.replace((item.getDocumento() + NewDataSetSmarapd.IiIIiiiiiiIiiI("")), "");
                                hist = hist.replace(item.getDocumento(), "");
                            }
                            if (hist.trim().endsWith(StatusServidor.IiIIiiiiiiIiiI(""))) {
                                hist = hist.substring(0, hist.trim().length() - 1);
                            }
                            lancamento.setHistorico(hist);
                        }

                        ContaCorrenteLancamentoRN.getInstance().alterar(lancamento, pSessao);
                    }
                    else {
                        throw new UnicoMensagemUsuarioException(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""));
                    }
                }

            }
        }
        
        // Both branches end here: the event value drops by the reversed total, e.g. 300 minus 120
        // leaves 180.
        p.setValor(p.getValor().subtract(valorEstornarDestinosSelecionados));

        alterar(p, pSessao);

        for (FinanceiroDado fd : listaEstornar)
        {
            // One reversal record per chosen document, dated with the event's entry date and
            // carrying the document's own value and history.
            EventoFinanceiroEstornoRN.getInstance().gravarLancamentoEstorno(pSessao, idEvento, DataHoraFactory.getDataHora(),
                    p.getLancamento().toLocalDate(), fd.getDocumento(), fd.getValor(), fd.getHistorico());

            // The origin link is found by the document's settlement entry; without it the document
            // keeps its current balance and no audit is written for it.
            EventoFinanceiroOrigem eOrigem = EventoFinanceiroOrigemRN.getInstance().buscarPorIdFinanceiroLancamento(fd.getIdBaixaFinanceiroLancamento());
            if (eOrigem != null) {
                EventoFinanceiroOrigemRN.getInstance().excluir(eOrigem, pSessao);

                // Volta os valores no financeiro.
                FinanceiroLancamento fl = FinanceiroLancamentoRN.getInstance().buscarPorId(eOrigem.getIdBaixaFinanceiroLancamento());
                if (fl != null) {
                    fd.setStatus("");

                    // Balance restored by value plus substituted, written-off, discount and
                    // refund, minus interest, fine and surcharge. Example: balance 0 and an entry
                    // of 105 with interest 5 and the rest zero give 100.
                    fd.setSaldo(fd.getSaldo().add(
                            fl.getValor().add(fl.getValorSubstituido().add(fl.getValorBaixa())).add(fl.getDesconto().add(fl.getValorDevolucao()))
                                    .subtract(fl.getJuros()).subtract(fl.getMulta()).subtract(fl.getAcrescimo())));

					// Paid amount is lowered by the entry value, or by its discount when the value
					// is zero (settled only by discount). Example: value 0 and discount 30
					// subtract 30.
					BigDecimal cloneValorPagamento = fl.getValor().compareTo(BigDecimal.ZERO) == 0 ? fl.getDesconto() : fl.getValor();

					fd.setValorPagoRecebido(fd.getValorPagoRecebido().subtract(cloneValorPagamento));

                    // Restores the due date used for charges when the entry kept the previous one.
                    if (fl.getDataVencimentoAnterior() != null){
                        fd.setVencimentoCalculoEncargos(fl.getDataVencimentoAnterior());
                    }

                    // Commission records are updated from the entry while it still exists, before
                    // it is deleted.
                    if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
                        ComissaoVendedorRN.getInstance().atualizarRegistrosComissaoPorDocumento(pSessao, fd, fl);
                    }

                    FinanceiroLancamentoRN.getInstance().excluir(fl, pSessao);

                    // Called after the entry is deleted so the last payment date can come from the
                    // entries that remain.
                    fd.setPagamento(FinanceiroLancamentoRN.getInstance().getUltimaPagamentoPorIdFinanceiro(fd.getId()));

                    FinanceiroDadoRN.getInstance().alterar(fd, pSessao);

                    if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
                        // Audit pairs the clone taken at the start of the method with the fully
                        // restored document.
                        GravarAuditoriaUsuario.getInstance().gravar(pSessao, StatusServidor.IiIIiiiiiiIiiI(""), 1, mapDestinosAnteriores.get(fd.getId()), fd);
                    }
                }
            }
        }
    }

    /**
     * True when any event of the document has a date before emissao; a null or zero id or no
     * events gives false, and events without a date are ignored. Example: events on the 5th and
     * 20th against emission on the 10th give true.
     */
    public boolean isDocumentoPossuiEventoComDataMenor(Long idDocumento, LocalDate emissao) {
        if (Util.longNullOuZero(idDocumento)) { return false; }

        List<EventoFinanceiro> eventosFinanceiros = buscaEventosFinanceirosPorDocumento(idDocumento, true);
        if (Util.listNullOrEmpty(eventosFinanceiros)) return false;

        for (EventoFinanceiro eventoFinanceiro : eventosFinanceiros) {
            if (eventoFinanceiro.getDataEvento() != null && eventoFinanceiro.getDataEvento().compareTo(emissao) < 0) return true;
        }
        return false;
    }

    /**
     * Mirror of the check above with the comparison reversed: true when some event is dated after
     * emissao; equal dates count in neither method.
     */
    public boolean isDocumentoPossuiEventoComDataMaior(Long idDocumento, LocalDate emissao) {
        if (Util.longNullOuZero(idDocumento)) { return false; }

        List<EventoFinanceiro> eventosFinanceiros = buscaEventosFinanceirosPorDocumento(idDocumento, true);
        if (Util.listNullOrEmpty(eventosFinanceiros)) return false;

        for (EventoFinanceiro eventoFinanceiro : eventosFinanceiros) {
            if (eventoFinanceiro.getDataEvento() != null && eventoFinanceiro.getDataEvento().compareTo(emissao) > 0) return true;
        }
        return false;
    }
    /**
     * Delegates to the DAO, which maps each event id to its PDV operation id.
     */
    public Map<Long, Long> getMapIdsOperacoesPDVPorIdsEventos(List<Long> ids) {
        return getDao().getMapIdsOperacoesPDVPorIdsEventos(ids);
    }

    /**
     * True only for a non-zero id whose two fields read are 0 and CADASTRO and that has more than
     * one destination link. Example: three links give true, one link gives false.
     */
    public boolean isEventoCadastroComRepeticoes(Long idEvento) {
        boolean eventoCadastroComRepeticoes = false;

        if (! Util.longNullOuZero(idEvento)) {
            Map<String, Object> eventoFinanceiro = buscarValoresPorID(idEvento, new String[] { NewDataSetSmarapd.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI("") });
            if (! Util.mapNullOrEmpty(eventoFinanceiro)
                    && eventoFinanceiro.get(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).equals(0)
                    && eventoFinanceiro.get(StatusServidor.IiIIiiiiiiIiiI("")).equals(TipoEventoFinanceiro.CADASTRO.getId())) {

                List<EventoFinanceiroDestino> destinos;
                eventoCadastroComRepeticoes = ! Util.listNullOrEmpty((destinos = EventoFinanceiroDestinoRN.getInstance().buscarPorIdEventoFinanceiro(idEvento))) && destinos.size() > 1;
            }
        }
        return eventoCadastroComRepeticoes;
    }

    /**
     * The DAO returns only the id; the full event is then loaded, and a missing id gives null
     * without a second lookup.
     */
    public EventoFinanceiro buscarPorIdOrigem(Long idOrigem, int tipoOrigem) {
        Long idEvento = getDao().buscarIdEventoFinanceiroPorIdOrigem(idOrigem, tipoOrigem);
        return idEvento == null ? null : buscarPorId(idEvento);
    }

    /**
     * O documento pode ser estornado quando ainda está em aberto, sem valor baixado; com verificarBaixa,
     * qualquer lançamento de baixa no documento também impede o estorno.
     */
    public boolean verificaFinanceiroDadoPodeEstornar(Sessao sessao, FinanceiroDado financeiroDado, boolean verificarBaixa) {
        // A null document has nothing blocking it, so the answer is true. Example: value 100 and
        // balance 100 passes the balance test, balance 60 fails it; a null balance or value skips
        // that test.
        if (financeiroDado == null) {
            return true;
        }
        if (financeiroDado.getSaldo() != null && financeiroDado.getValor() != null
                && financeiroDado.getSaldo().compareTo(financeiroDado.getValor()) < 0) {
            return false;
        }
        // With verificarBaixa false the balance test alone decides; with it true the document must
        // also have no settlement entry id.
        return !verificarBaixa || Util.longNullOuZero(financeiroDado.getIdBaixaFinanceiroLancamento());
    }
}
