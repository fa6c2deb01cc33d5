/*
 * Reprocesses operations within an optional date range in two passes, then reports the failures.
 * The first pass selects operations with a structured query filtered on NFC-e status, turns each
 * back into an uncancelled sale, processes its stock and saves it. The second pass selects
 * operations with a native SQL query and runs each one through full operation processing. In both
 * passes each operation is loaded by id, reported to an optional listener, and has duplicate
 * financial events reversed. Each operation is then committed on its own, or rolled back with a
 * message added to the shared error list that the final text report is built from.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.uniplusgo.helper.ImpressaoOrientacaoBalcao;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import evdemex.CriarSessao;
import evdemex.processa.ProcessaEstoque;
import evdemex.processa.ProcessaOperacao;

public class ReprocessaOperacao extends AbstractRegraNegocioSimplificada {

    /**
     * Failure messages from both passes; entries are only added, so the report covers every
     * failure recorded by this instance.
     */
    private List<String> erros = new ArrayList<>();
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    /**
     * Optional progress receiver; while it is null, exibirStatus sends nothing.
     */
    private ListenerProcesso listener;

    /**
     * Either date may be null, which removes that bound from both queries.
     */
    public ReprocessaOperacao(LocalDate dataInical, LocalDate dataFinal) {
        this.dataInicial = dataInical;
        this.dataFinal = dataFinal;
    }

    /**
     * Reprocesa Notas que foram consideradas contingencia por terem o NCM
     * inválido e operações sem movimento de estoque
     */
    public Remessa reprocessar() throws UnicoMensagemUsuarioException {
        // The two passes run in this fixed order, and each commits per operation, so one failing
        // operation does not undo the others.
        this.reprocessarContingenciaNCMInvalido();
        this.reprocessarOperacoesSemMovimentoEstoque();
        // Yields null when no operation failed, otherwise the formatted error report.
        return this.imprimirErrosProcessamento();
    }

    private void reprocessarOperacoesSemMovimentoEstoque() {
        Sql sql = new SqlNativo(this.getSqlOperacoesSemMovimentoEstoque());
        // Parameters are bound in the order getSqlOperacoesSemMovimentoEstoque appends its date
        // fragments, so with no initial date the final date takes position 1.
        int index = 1;
        if (this.dataInicial != null) {
            sql.setDate(index++, this.dataInicial);
        }
        if (this.dataFinal != null) {
            sql.setDate(index, this.dataFinal);
        }

        sql.executaQuery();
        while (sql.next()) {
            this.reprocessarOperacaoSemMovimentoEstoque(sql);
        }

        sql.close();

    }

    private void reprocessarOperacaoSemMovimentoEstoque(Sql sql) {
        // The row only supplies the id; the complete operation is loaded separately before
        // processing.
        Operacao operacao = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(sql.getLong(""));
        this.exibirStatus(operacao);
        try {
            // Session creation, processing and financial cleanup share one transaction, committed
            // only when all of them succeed.
            Sessao sessao = CriarSessao.get(operacao);
            new ProcessaOperacao().processa(operacao, false);
            this.excluirFinanceiroDuplicado(operacao, sessao);
            ConnectionSql.commitAndContinue();
        } catch (UnicoMensagemUsuarioException exception) {
            ConnectionSql.rollbackAndContinue();
            this.erros.add(this.getInfoOperacao(operacao) + StatusPdvEx.IiIIiiiiiiIiiI("") + exception.getMessage());
        }
    }

    private void reprocessarContingenciaNCMInvalido() {
        Sql sql = new Sql(this.getUSelectContigenciaNcmInvalido());
        sql.executaQuery();
        while (sql.next()) {
            this.reprocessarOperacaoContingenciaNCMInvalido(sql);
        }
        sql.close();

    }

    private void reprocessarOperacaoContingenciaNCMInvalido(Sql sql) {
        Operacao operacao = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(sql.getLong(""));
        // The operation is reset to a plain sale with no history or cancellation data, and alterar
        // stores these changes in the same transaction as the stock processing.
        operacao.setTipo(TipoOperacao.VENDA);
        operacao.setHistorico("");
        operacao.setCanceladoUsuario("");
        operacao.setCanceladoData(null);
        this.exibirStatus(operacao);
        try {
            Sessao sessao = CriarSessao.get(operacao);
            new ProcessaEstoque().processaEstoque(operacao, sessao);
            this.excluirFinanceiroDuplicado(operacao, sessao);
            OperacaoRN.getInstance().alterar(operacao, sessao);
            ConnectionSql.commitAndContinue();
        } catch (UnicoMensagemUsuarioException exception) {
            ConnectionSql.rollbackAndContinue();
            // The message combines the operation's identification from getInfoOperacao with the
            // exception text.
            this.erros.add(this.getInfoOperacao(operacao) + ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + exception.getMessage());
        }

    }

    private void excluirFinanceiroDuplicado(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        List<EventoFinanceiro> financeiroList = EventoFinanceiroRN.getInstance()
                .buscarListaEventos(operacao.getId(), 1);
        // With zero or one event there is nothing duplicated, so nothing is reversed.
        if (financeiroList.size() > 1) {
            // Mantém o primeiro lançamento (menor id) e estorna os demais
            financeiroList.sort(Comparator.comparing(EventoFinanceiro::getId));
            // If any event is a card-fee discount or a discount, the list is split by type and the
            // first of each group is kept; for example, ids 3 normal, 5 discount, 7 normal and 9
            // discount reverse the payment of 9 and the document of 7.
            boolean isTipoOperacaoTaxa = financeiroList.stream().anyMatch(e ->
                    TipoEventoFinanceiro.DESCONTO_TAXA_CARTAO.getId().equals(e.getTipoevento())
                            || TipoEventoFinanceiro.DESCONTO.getId().equals(e.getTipoevento()));
            if (isTipoOperacaoTaxa) {
                this.separarExcluirFinanceiroDuplicado(financeiroList, sessao);
            } else {
                this.estornarDocumento(financeiroList, sessao);
            }
        }
    }

    /**
     * The list arrives sorted by id, so each sublist keeps that order and its first element is its
     * lowest id.
     */
    private void separarExcluirFinanceiroDuplicado(List<EventoFinanceiro> financeiroList, Sessao sessao) throws UnicoMensagemUsuarioException {
        List<EventoFinanceiro> eventoFinanceiroListNormal = new ArrayList<>();
        List<EventoFinanceiro> eventoFinanceiroTaxaList = new ArrayList<>();
        for (EventoFinanceiro f : financeiroList) {
            if (TipoEventoFinanceiro.DESCONTO_TAXA_CARTAO.getId().equals(f.getTipoevento())
                    || TipoEventoFinanceiro.DESCONTO.getId().equals(f.getTipoevento())) {
                eventoFinanceiroTaxaList.add(f);
            } else {
                eventoFinanceiroListNormal.add(f);
            }
        }
        // Discount events have their payment reversed, while the other events have their document
        // reversed.
        this.estornarBaixa(eventoFinanceiroTaxaList, sessao);
        this.estornarDocumento(eventoFinanceiroListNormal, sessao);
    }

    private void estornarBaixa(List<EventoFinanceiro> eventos, Sessao sessao) throws UnicoMensagemUsuarioException {
        // The loop starts at index 1, so the lowest-id event, placed first by the sort, is kept;
        // empty or single-element lists do nothing.
        for (int i = 1; i < eventos.size(); i++) {
            EventoFinanceiroRN.getInstance().estornaBaixa(eventos.get(i), sessao);
        }
    }

    private void estornarDocumento(List<EventoFinanceiro> eventos, Sessao sessao) throws UnicoMensagemUsuarioException {
        for (int i = 1; i < eventos.size(); i++) {
            EventoFinanceiroRN.getInstance().estornaDocumento(eventos.get(i), sessao);
        }
    }

    private USelect getUSelectContigenciaNcmInvalido() {
        USelect select = new USelect(StatusPdvEx.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Referencia(StatusPdvEx.IiIIiiiiiiIiiI("")));
        // Rows must match the value 41 exactly and have an NFC-e status of authorized, emitted in
        // contingency or rejected contingency.
        select.add(new Condicao(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 41));
        select.add(new Condicao(StatusPdvEx.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{
                StatusNfce.AUTORIZADA.getId(),
                StatusNfce.EMITIDA_EM_CONTIGENCIA.getId(),
                StatusNfce.CONTIGENCIA_REJEITADA.getId()
        }));
        if (this.dataInicial != null) {
            // Both date bounds are inclusive and are added only when set.
            select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.dataInicial));
        }
        if (this.dataFinal != null) {
            select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.dataFinal));
        }
        select.add(new Ordem(""));
        return select;
    }

    private String getSqlOperacoesSemMovimentoEstoque() {
        // Date fragments are appended only for non-null dates, matching the parameter binding in
        // reprocessarOperacoesSemMovimentoEstoque.
        String sql = ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("");
        if (this.dataInicial != null) {
            sql += StatusPdvEx.IiIIiiiiiiIiiI("");
        }
        if (this.dataFinal != null) {
            sql += ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("");
        }
        sql += StatusPdvEx.IiIIiiiiiiIiiI("");
        return sql;
    }

    private void exibirStatus(Operacao operacao) {
        if (this.listener != null) {
            String status = "";
            // The progress text is the formatted operation date followed by an identifying number.
            status += Util.formataDataHora(operacao.getData(), "");
            status += ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("");
            // The COO is shown when it is positive; otherwise the NFC-e number is shown.
            status += operacao.getCoo() > 0 ? (Object) operacao.getCoo() : (Object) operacao.getNumeroNfce();
            this.listener.mandarMensagem(status, 0);
        }
    }

    private String getInfoOperacao(Operacao operacao) {
        // NFC-e operations are identified by PDV, series, number and date; all others are
        // identified by PDV, COO and date.
        if (operacao.isNfce()) {
            return StatusPdvEx.IiIIiiiiiiIiiI("") + operacao.getPdv()
                    + ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + operacao.getSerieNfce()
                    + StatusPdvEx.IiIIiiiiiiIiiI("") + operacao.getNumeroNfce()
                    + ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("")
                    + Util.formataDataHora(operacao.getData(), "");
        } else {
            return StatusPdvEx.IiIIiiiiiiIiiI("") + operacao.getPdv()
                    + ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + operacao.getCoo()
                    + StatusPdvEx.IiIIiiiiiiIiiI("")
                    + Util.formataDataHora(operacao.getData(), "");
        }
    }

    private Remessa imprimirErrosProcessamento() throws UnicoMensagemUsuarioException {
        // An empty error list produces no report at all.
        if (this.erros.isEmpty()) {
            return null;
        }
        // A single column 100 wide holds each message, one line per error.
        UViewer viewer = new UViewer(SaidaRelatorio.TEXTO_FORMATADO, ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), new int[]{100});
        viewer.inicioRelatorio();
        for (String erro : this.erros) {
            viewer.inicioLinha();
            viewer.escreveColuna(erro);
            viewer.fimLinha();
        }
        // A blank line is written after the last error, before the report is closed.
        viewer.saltaLinha();
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Must be set before reprocessar for progress messages to be sent.
     */
    public void setListener(ListenerProcesso listener) {
        this.listener = listener;
    }
}
