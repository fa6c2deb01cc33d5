/*
 * Drives the business flow of a financial negotiation: loading it while rejecting missing or
 * expired ones, authorizing it, confirming it and reversing it. Confirmation reads the chosen
 * origin documents and the destination rows from their own rule classes. It spreads the down
 * payment across the origins, builds one ledger entry for the down payment plus one per
 * destination, and records everything as a single financial event through EventoFinanceiroRN. The
 * returned event id is stored on the negotiation, and reversal reads that id back to undo the
 * event. Every state change is persisted with alterar, and the session's user id fills the audit
 * fields.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.financeiro.StatusNegociacaoFinanceiro;
import br.telnerio.commons.domain.regranegocio.NegociacaoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.dao.NegociacaoFinanceiroDAO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

/**
 * Classe responsável por controlar a rotina de rn do Financeiro
 */
public class NegociacaoFinanceiroRN
        extends NegociacaoFinanceiroCommonRN {

    public NegociacaoFinanceiroRN() {
        // Binds the inherited rule logic to this module's DAO, which getDao later narrows back to
        // its concrete type.
        super(new NegociacaoFinanceiroDAO());
    }

    /**
     * Métodos auxiliares
     **/

    public static NegociacaoFinanceiroRN getInstance() {
        // Obtains the instance from PoolRegraNegocio instead of calling the constructor.
        return PoolRegraNegocio.getInstance().getRegraNegocio(NegociacaoFinanceiroRN.class);
    }

    public NegociacaoFinanceiro getNegociacao(Long id, boolean mensagemDetalhada) throws UnicoMensagemUsuarioException {
        NegociacaoFinanceiro negociacao;
        // An unknown id raises a user message containing the id instead of returning null, so
        // callers get either a valid negotiation or an exception.
        if ((negociacao = buscarPorId(id)) == null) {
            throw new UnicoMensagemUsuarioException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), new StringBuilder(NCMTIPI.IiIIiiiiiiIiiI("")).append(id).append(CancelarArquivoResult.IiIIiiiiiiIiiI("")).toString());
        }

        // Negociação com validade vencida
        if (negociacao.getDataValidade().compareTo(DataHoraFactory.getData()) < 0) {
            // A validity date strictly before today counts as expired, while a negotiation valid
            // until today is still accepted; the flag only chooses which message is thrown.
            if (mensagemDetalhada) {
                throw new UnicoMensagemUsuarioException(NCMTIPI.IiIIiiiiiiIiiI(""), new StringBuilder(CancelarArquivoResult.IiIIiiiiiiIiiI("")).append(id).append(NCMTIPI.IiIIiiiiiiIiiI("")).toString());
            }
            throw new UnicoMensagemUsuarioException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), new StringBuilder(NCMTIPI.IiIIiiiiiiIiiI("")).append(id).append(CancelarArquivoResult.IiIIiiiiiiIiiI("")).toString());
        }
        return negociacao;
    }

    /**
     * Rotinas Financeiros
     **/

    public void autorizarNegociacao(Sessao sessao, Long idNegociacao) throws UnicoMensagemUsuarioException {
        // Authorization loads the negotiation with the detailed expiry message, stamps who
        // authorized it and when, sets AUTORIZADO and saves; no earlier status is checked here.
        if (idNegociacao == null) {
            throw new UnicoMensagemUsuarioException(NCMTIPI.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));
        }
        NegociacaoFinanceiro negociacao;
        if ((negociacao = getNegociacao(idNegociacao, true)) == null) {
            throw new UnicoMensagemUsuarioException(NCMTIPI.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));
        }

        negociacao.setIdUsuarioAutorizacao(sessao.getIdUsuario());
        negociacao.setDataHoraAutorizacao(DataHoraFactory.getDataHora());
        negociacao.setStatus(StatusNegociacaoFinanceiro.AUTORIZADO);

        alterar(negociacao, sessao);
    }


    public void confirmarNegociacao(Sessao sessao, Long idNegociacao, boolean confirmacaoPdv) throws UnicoMensagemUsuarioException {
        if (idNegociacao == null) {
            throw new UnicoMensagemUsuarioException(NCMTIPI.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));
        }
        NegociacaoFinanceiro negociacao;
        if ((negociacao = getNegociacao(idNegociacao, false)) == null) {
            throw new UnicoMensagemUsuarioException(NCMTIPI.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));
        }
        // The caller's PDV flag must match the negotiation's own flag: a PDV confirmation of a
        // non-PDV negotiation, or the reverse, is rejected before anything is computed.
        if (confirmacaoPdv && !negociacao.isConfirmacaoPdv()) {
            throw new UnicoMensagemUsuarioException(NCMTIPI.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));
        }

        if (!confirmacaoPdv && negociacao.isConfirmacaoPdv()) {
            throw new UnicoMensagemUsuarioException(NCMTIPI.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));
        }

        // The date is read once, so the origin payments, every entry and the event all carry the
        // same day.
        LocalDate hoje = DataHoraFactory.getData();

        // Buscar documentos escolhidos para fazer a baixa e a substituicao
        Long idCodigoContabil = null;

        // Buscar documentos destino para fazer o lançamento
        List<NegociacaoFinanceiroDestino> listaDestinos = NegociacaoFinanceiroDestinoRN.getInstance().buscarDocumentosDestinoPorNegociacao(idNegociacao);

        List<FinanceiroDado> listaDocumentos;
        // Origins are the documents the negotiation settles; when none exist, no proration runs,
        // the accounting code stays null and the event still receives this null or empty list.
        if (!Util.listNullOrEmpty(listaDocumentos = NegociacaoFinanceiroOrigemRN.getInstance().buscaListaDocumentosEscolhidosPorNegociacao(idNegociacao))) {

            BigDecimal totalLiquido = BigDecimal.ZERO;
            BigDecimal totalRateado = BigDecimal.ZERO;

            for (FinanceiroDado origem : listaDocumentos) {
                // The first origin with a non-null, non-zero accounting code supplies the code
                // used on every generated entry.
                if (Util.longNullOuZero(idCodigoContabil)) {
                    idCodigoContabil = origem.getIdCodigoContabil();
                }
                // totalLiquido is the base for each origin's share of the down payment.
                totalLiquido = totalLiquido.add(origem.getValorLiquidoNegociado());
            }

            int c = 0;
            for (FinanceiroDado origem : listaDocumentos) {
                c++;
                BigDecimal valorEntrada = BigDecimal.ZERO;

                if (!Util.bigDecimalNullOrZero(negociacao.getValorEntrada())) {
                    // The last origin receives the remainder instead of its own rounded share, so
                    // the shares add up exactly to the down payment. Example: a down payment of
                    // 100.00 over three origins of 10.00 gives a ratio of 0.3333333333 and shares
                    // of 33.33 and 33.33, and the last origin gets 100.00 - 66.66 = 33.34.
                    if (c == listaDocumentos.size()) { // Escolher o último registro
                        valorEntrada = negociacao.getValorEntrada().subtract(totalRateado);
                    } else {
                        // The ratio keeps ten decimals before the share is rounded to cents. A
                        // zero totalLiquido with more than one origin and a down payment makes
                        // this divide throw ArithmeticException.
                        BigDecimal valorEntradaProporcional = origem.getValorLiquidoNegociado().divide(totalLiquido, 10, RoundingMode.HALF_EVEN);
                        valorEntrada = negociacao.getValorEntrada().multiply(valorEntradaProporcional).setScale(2, RoundingMode.HALF_EVEN);
                        totalRateado = totalRateado.add(valorEntrada);
                    }
                }

                // Each origin is marked paid today: its down payment share becomes the paid value,
                // and the rest of its negotiated net value becomes the substituted value. With no
                // down payment, the whole value is substituted and zero is paid.
                origem.setPagamento(hoje);
                origem.setValorSubstituido(origem.getValorLiquidoNegociado().subtract(valorEntrada));
                origem.setValorPago(valorEntrada);
            }
        }

        // Preparando a lista de  lancamentos
        List<FinanceiroDado> listaLancamentos = new ArrayList<>();
        // A down payment produces its own entry for the full value, paid today into the
        // negotiation's entry cash account, with the fixed document type id -1.
        if (!Util.bigDecimalNullOrZero(negociacao.getValorEntrada())) {
            FinanceiroDado entrada = new FinanceiroDado();
            entrada.setTipoOrigem(-12);
            entrada.setTipo(NCMTIPI.IiIIiiiiiiIiiI(""));
            entrada.setTipoDocumento(TipoDocumentoFinanceiroRN.getInstance().buscarPorId(-1L));
            entrada.setEmissao(hoje);
            entrada.setEntrada(hoje);
            entrada.setRegistro(DataHoraFactory.getDataHora());
            entrada.setPagamento(hoje);
            entrada.setValor(negociacao.getValorEntrada());
            entrada.setIdContaCorrenteOrigemDestino(negociacao.getIdCaixaDestinoEntrada());
            entrada.setIdFilial(negociacao.getIdFilial());
            entrada.setIdEntidade(negociacao.getIdCliente());
            entrada.setIdCodigoContabil(idCodigoContabil);
            entrada.setHistorico(new StringBuilder(CancelarArquivoResult.IiIIiiiiiiIiiI("")).append(negociacao.getId()).toString());
            entrada.setVerificaFinanceiroCliente(false);

            listaLancamentos.add(entrada);
        }

        // Preparo de lancamentos do evento financeiro
        if (!Util.listNullOrEmpty(listaDestinos)) {
            // Each destination row becomes one entry carrying its value, due date, bank and holder
            // data, with its sequence as the installment number. An unknown document type aborts
            // the whole confirmation before the event is saved.
            for (NegociacaoFinanceiroDestino d : listaDestinos) {
                FinanceiroDado destino = new FinanceiroDado();
                destino.setTipoOrigem(-12);
                destino.setTipo(NCMTIPI.IiIIiiiiiiIiiI(""));
                TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(d.getIdTipoDocumento());
                if (tipoDocumentoFinanceiro == null) {
                    throw new UnicoMensagemUsuarioException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), new StringBuilder(NCMTIPI.IiIIiiiiiiIiiI("")).append(d.getDocumento()).append(CancelarArquivoResult.IiIIiiiiiiIiiI("")).toString());
                }

                destino.setTipoDocumento(tipoDocumentoFinanceiro);
                destino.setEmissao(hoje);
                destino.setEntrada(hoje);
                destino.setRegistro(DataHoraFactory.getDataHora());
                destino.setPagamento(hoje);
                destino.setValor(d.getValor());
                destino.setIdFilial(negociacao.getIdFilial());
                destino.setIdEntidade(negociacao.getIdCliente());
                destino.setIdCodigoContabil(idCodigoContabil);
                destino.setVencimento(d.getVencimento());
                destino.setDocumento(d.getDocumento());
                destino.setAgencia(d.getAgencia());
                destino.setNumeroContaCorrente(d.getConta());
                destino.setEmitente(d.getNomeTitular());
                destino.setCnpjCpfEmitente(d.getCpfCnpjTitular());
                destino.setHistorico(new StringBuilder(NCMTIPI.IiIIiiiiiiIiiI("")).append(negociacao.getId()).toString());
                destino.setParcela(d.getSequencia());

                destino.setVerificaFinanceiroCliente(false);

                listaLancamentos.add(destino);
            }
        }

        // Preparando o evento financeiro
        EventoFinanceiro evento = new EventoFinanceiro();
        // The origins go in as documents and the built entries as destinations, so one event holds
        // both sides of the negotiation.
        evento.setListaDocumentos(listaDocumentos);
        evento.setListaDestinos(listaLancamentos);
        evento.setLancamento(DataHoraFactory.getDataHora());
        evento.setDataEvento(hoje);
        evento.setHistorico(CancelarArquivoResult.IiIIiiiiiiIiiI(""));
        evento.setIdEntidade(negociacao.getIdCliente());
        evento.setIdUsuario(sessao.getIdUsuario());
        evento.setTipoOrigem(-12);
        evento.setStatus(StatusEvento.NORMAL.getId());
        evento.setTipo(NCMTIPI.IiIIiiiiiiIiiI(""));
        evento.setTipoevento(TipoEventoFinanceiro.NEGOCIACAO.getId());
        // grava persists the event and returns its id. The negotiation is marked CONFIRMADO only
        // after this call returns, and the id is kept so estornarNegociacao can find the event
        // later.
        Long idEvento = EventoFinanceiroRN.getInstance().grava(evento, false, sessao);

        negociacao.setIdEventoFinanceiroGerado(idEvento);
        negociacao.setIdUsuarioConfirmacao(sessao.getIdUsuario());
        negociacao.setDataHoraConfirmacao(DataHoraFactory.getDataHora());
        negociacao.setStatus(StatusNegociacaoFinanceiro.CONFIRMADO);

        alterar(negociacao, sessao);
    }

    /**
     * Reversal does not use getNegociacao, so an expired negotiation can still be reversed.
     */
    public void estornarNegociacao(Sessao sessao, Long idNegociacao) throws UnicoMensagemUsuarioException {
        if (idNegociacao == null) {
            throw new UnicoMensagemUsuarioException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""));
        }

        NegociacaoFinanceiro r;
        if ((r = buscarPorId(idNegociacao)) == null) {
            throw new UnicoMensagemUsuarioException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""));
        }

        // The event id is read before it is cleared. The negotiation is saved as ESTORNADO before
        // the event is validated and its write-offs reversed.
        Long idEventoGerado = r.getIdEventoFinanceiroGerado();
        r.setIdEventoFinanceiroGerado(null);
        r.setIdUsuarioEstorno(sessao.getIdUsuario());
        r.setDataHoraEstorno(DataHoraFactory.getDataHora());
        r.setStatus(StatusNegociacaoFinanceiro.ESTORNADO);
        alterar(r, sessao);

        // Without a linked event, for example on a negotiation that was never confirmed, only the
        // status change happens; an event id that finds no record is skipped without error.
        if (!Util.longNullOuZero(idEventoGerado)) {
            EventoFinanceiro evento;
            if ((evento = EventoFinanceiroRN.getInstance().buscarPorId(idEventoGerado)) != null) {
                EventoFinanceiroRN.getInstance().validarEstornoEventoFinanceiro(evento);
                EventoFinanceiroRN.getInstance().estornaBaixa(evento, sessao);
            }
        }
    }

    public NegociacaoFinanceiro buscarNegociacaoPorEventoFinanceiro(Long idEventoFinanceiro) {
        // Looks up the negotiation linked to the given event id by delegating to the DAO query of
        // the same name.
        return getDao().buscarNegociacaoPorEventoFinanceiro(idEventoFinanceiro);
    }

    /**
     * Narrows the DAO passed to super in the constructor, so module-specific queries such as
     * buscarNegociacaoPorEventoFinanceiro can be called.
     */
    @Override
    public NegociacaoFinanceiroDAO getDao() { return (NegociacaoFinanceiroDAO) super.getDao(); }
}
