/*
 * Declares what a card-receivable reconciliation provider offers: fetching sales and payments for
 * a date range, and sending, resending and deleting sales. It also refreshes brand, operator and
 * product catalogs and supplies combo controls for them. The fetch methods return
 * RetornoVendaConciliadora and RetornoPagamentoConciliadora records. Most operations report
 * user-facing failures through UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.JsonWrapped;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.Conciliadora;

import java.time.LocalDate;
import java.util.List;

public interface IConciliacaoRecebimento {
    List<RetornoVendaConciliadora> buscarVendas(LocalDate dtInicio, LocalDate dtFinal) throws UnicoMensagemUsuarioException;

    List<RetornoPagamentoConciliadora> buscarPagamentos(LocalDate dtInicio, LocalDate dtFinal) throws UnicoMensagemUsuarioException;

    List<TipoAcaoFinanceiro> getAcoesPermitidas();

    /**
     * Takes financial records and current-account entries as two separate lists and returns one
     * ConciliacaoRecebimentoRetorno for the whole batch.
     */
    ConciliacaoRecebimentoRetorno enviarVendas(Sessao sessao, List<FinanceiroDado> financeiros,
                                               List<ContaCorrenteLancamento> contaCorrentes) throws UnicoMensagemUsuarioException;

    /**
     * Identifies sales only by their ERP-side ids as strings, while the send and resend methods
     * take whole records.
     */
    ConciliacaoRecebimentoRetorno excluirVendasSistema(List<String> idRecebimentoErp) throws UnicoMensagemUsuarioException;

    ConciliacaoRecebimentoRetorno reenviarVendas(List<FinanceiroDado> financeiros,
                                                 List<ContaCorrenteLancamento> contaCorrentes) throws UnicoMensagemUsuarioException;

    void validarAdministradorasBandeiras(Sessao sessao, List<AdministradoraCartao> bandeirasSistema,
                                         List<BandeiraCartao> bandeirasOperadora, List<ContaCorrente> contasCorrentes) throws UnicoMensagemUsuarioException;

    /**
     * Turns one wrapped JSON payload into a sale record and, unlike the fetch methods, declares no
     * checked exception.
     */
    RetornoVendaConciliadora converterVendaDeJson(JsonWrapped jsonVenda);

    RetornoPagamentoConciliadora converterPagamentoDeJson(JsonWrapped jsonPagamento);

    /**
     * The boolean lets callers choose whether the update-date check applies; the operator and
     * product refreshes take the same flag.
     */
    void atualizarBandeiras(Sessao sessao, boolean validarDtAtualizacao) throws UnicoMensagemUsuarioException;

    void atualizarOperadoras(Sessao sessao, boolean validarDtAtualizacao) throws UnicoMensagemUsuarioException;

    void atualizarProduto(Sessao sessao, boolean validarDtAtualizacao) throws UnicoMensagemUsuarioException;

    UnicoComboboxControler getComboBandeira();

    UnicoComboboxControler getComboOperadora();

    UnicoComboboxControler getComboProduto();

    Conciliadora getConciliadora();

    boolean suportaEnvio();
}
