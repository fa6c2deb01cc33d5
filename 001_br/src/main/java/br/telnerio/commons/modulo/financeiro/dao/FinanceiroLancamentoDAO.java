/*
 * Runs read-only queries over the financial entry table returned by getTabela(). Each method
 * builds a USelect from columns, Referencia joins, Condicao filters and sometimes an Ordem, runs
 * it through Sql and maps the rows. Two methods return lists of FinanceiroLancamento filled only
 * with the columns they read, and two return BigDecimal sums. The card-fee method feeds the ids
 * from a first query into the inherited buscarLista. Column, join and alias names come from
 * IiIIiiiiiiIiiI calls on ResultadoPedidoImpressaoNfseInfisc and PedidoShipayResponse, so every
 * key read back from Sql must match a column the same method selected; no state is kept between
 * calls.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FinanceiroLancamentoCommonDAO;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ColunaValorFinanceiroLancamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Inherits getTabela() and buscarLista from FinanceiroLancamentoCommonDAO. Every outer query here
 * starts from getTabela(), and only buscarLancamentoDescontoTaxaCartao hands a query back to the
 * parent.
 */
public class FinanceiroLancamentoDAO extends FinanceiroLancamentoCommonDAO {

    /**
     * Busca baixas de documentos da entidade no período informado
     *
     * @param idEntidade
     * @param dataInicio
     * @param dataTermino
     */
    public List<FinanceiroLancamento> buscarBaixasDocumentos(Long idEntidade
            , LocalDate dataInicio, LocalDate dataTermino) {
        // Stays empty rather than null when no row matches, so callers can iterate the result
        // directly.
        List<FinanceiroLancamento> documentos = new ArrayList();
        USelect u = new USelect(getTabela());
        // Selects two columns and adds joins naming one, three, three and four parts. The loop
        // reads rows back only by the id key and by the key passed to setIdfinanceiro, so those
        // two selected columns must keep the names used below.
        u.add(new ColunaSQL(""));
        u.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        u.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        u.add(new Referencia(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        u.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        u.add(new Referencia(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        // Fixed equality with the literal 0. Both dates are added without a null check here,
        // unlike buscarLancamentosPorPeriodo, so callers are expected to pass both.
        u.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, 0));
        // The window is inclusive: MAIOR_IGUAL_QUE and MENOR_IGUAL_QUE keep rows dated exactly on
        // dataInicio or dataTermino, so a single-day query passes the same date twice.
        u.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , Operador.MAIOR_IGUAL_QUE, dataInicio));
        u.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , Operador.MENOR_IGUAL_QUE, dataTermino));
        // The explicit E and the parenthesised OU group let the entity match either of two columns
        // while the earlier filters still apply. Because SQL binds AND tighter than OR, dropping
        // the parentheses would let any row matching the second entity column through, whatever
        // its dates.
        u.add(new Condicao(OperadorLogico.E));
        u.add(new Condicao(Separador.ABRE_PARENTESIS));
        u.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, idEntidade));
        u.add(new Condicao(OperadorLogico.OU));
        u.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, idEntidade));
        u.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Fixes the row sequence, and the list keeps that order because rows are appended as they
        // are read.
        u.add(new Ordem(""));

        // Sql runs the built select and next() advances one row at a time. Each row yields a new
        // FinanceiroLancamento with only id and idfinanceiro set, so every other field of the
        // returned objects keeps its default.
        Sql s = new Sql(u);
        s.executaQuery();
        while (s.next()) {
            FinanceiroLancamento lancamento = new FinanceiroLancamento();
            lancamento.setId(s.getLong(""));
            lancamento.setIdfinanceiro(s.getLong(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
            documentos.add(lancamento);
        }
        // Released before returning; the mapped list no longer depends on the Sql cursor.
        s.close();

        return documentos;
    }

    /**
     * Busca o somatório dos valores de documento menos o somatório dos valores
     * devolvidos, por entidade
     *
     * @param idEntidade
     * @param tipoFinanceiro
     */
    public BigDecimal buscarValorPorEntidade(Long idEntidade, TipoFinanceiro tipoFinanceiro) {
        // Both totals start at zero, so a query that yields no row makes the method return zero
        // instead of failing on subtract.
        BigDecimal valorDocumento = BigDecimal.ZERO;
        BigDecimal valorDevolucao = BigDecimal.ZERO;
        USelect u = new USelect(getTabela());
        // Two SUM aggregate columns with no grouping, so the query yields a single row whose two
        // values are read below.
        u.add(new ColunaSQL(Funcao.SUM, ""
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , new Object[0]));
        u.add(new ColunaSQL(Funcao.SUM, PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , new Object[0]));
        u.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        u.add(new Referencia(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        u.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        // All three filters must hold: the entity, the financial type id and an equality with 0.
        // tipoFinanceiro is dereferenced here, so a null argument throws NullPointerException
        // before any query runs.
        u.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, idEntidade));
        u.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, tipoFinanceiro.getId()));
        u.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, 0));
        Sql s = new Sql(u);
        s.executaQuery();
        // The first key read goes to valorDevolucao and the second to valorDocumento.
        // BigDecimal.ZERO is handed to the helper as the fallback, because SQL SUM over no
        // matching rows gives NULL.
        if (s.next()) {
            valorDevolucao = Util.seBigDecimalNullOrZeroEntao(s.getBigDecimal(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""))
                    , BigDecimal.ZERO);
            valorDocumento = Util.seBigDecimalNullOrZeroEntao(s.getBigDecimal(PedidoShipayResponse.IiIIiiiiiiIiiI(""))
                    , BigDecimal.ZERO);
        }
        s.close();
        // Example: a document total of 500.00 and a returned total of 120.00 give 380.00. With no
        // matching rows both stay zero and the result is 0, and a larger returned total gives a
        // negative result as is.
        return valorDocumento.subtract(valorDevolucao);
    }

    /**
     * Busca o somatório dos valores dos documentos na coluna informada
     *
     * @param colunaValorFinanceiroLancamento
     * @param idsDocumentos
     */
    public BigDecimal buscarValorPorDocumentoEColunaValor(ColunaValorFinanceiroLancamento colunaValorFinanceiroLancamento, Long... idsDocumentos) {
        // This ZERO is returned only when the query yields no row. Otherwise the value from
        // getBigDecimal is returned without the fallback used in buscarValorPorEntidade.
        BigDecimal valor = BigDecimal.ZERO;
        USelect u = new USelect(getTabela());
        // The caller picks the summed column through getNomeColuna(), so one method serves each
        // value column of ColunaValorFinanceiroLancamento.
        u.add(new ColunaSQL(Funcao.SUM, colunaValorFinanceiroLancamento.getNomeColuna()
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , new Object[0]));
        u.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        u.add(new Referencia(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        // The varargs ids become a CONTIDO_EM list, so one sum spans all given documents. For ids
        // 10, 11 and 12 the single result adds the chosen column over the matching rows of all
        // three.
        u.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , Operador.CONTIDO_EM, idsDocumentos));
        // A further equality with the literal 0 narrows which rows are summed.
        u.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, 0));
        Sql s = new Sql(u);
        s.executaQuery();
        if (s.next()) {
            valor = s.getBigDecimal(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
        }
        s.close();
        return valor;
    }

    /**
     * Busca os lançamentos dos documentos da entidade no período informado
     *
     * @param idEntidade
     * @param idsDocumentos
     * @param dataInicio
     * @param dataTermino
     * @param receber
     * @param pagar
     */
    public List<FinanceiroLancamento> buscarLancamentosPorPeriodo(Long idEntidade, List<Long> idsDocumentos
            , LocalDate dataInicio, LocalDate dataTermino, boolean receber, boolean pagar) {

        // Seven sub-selects share this shape: one column from a second table, two joins, a filter
        // on idEntidade and an IGUAL_REFERENCIA_EXTERNA condition tying them to a column of the
        // outer query. Because each is used as a column below, it must yield at most one value per
        // outer row.
        USelect difference = new USelect(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
        difference.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        difference.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        difference.add(new Referencia(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        difference.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, idEntidade));
        // This correlation makes the sub-select depend on the current outer row; without it every
        // row would get the same value.
        difference.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , Operador.IGUAL_REFERENCIA_EXTERNA, PedidoShipayResponse.IiIIiiiiiiIiiI("")));

        USelect differenceAcrescimo = new USelect(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
        differenceAcrescimo.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        differenceAcrescimo.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        differenceAcrescimo.add(new Referencia(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        differenceAcrescimo.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, idEntidade));
        differenceAcrescimo.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , Operador.IGUAL_REFERENCIA_EXTERNA, PedidoShipayResponse.IiIIiiiiiiIiiI("")));

        USelect juros = new USelect(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
        juros.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        juros.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        juros.add(new Referencia(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        juros.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, idEntidade));
        juros.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , Operador.IGUAL_REFERENCIA_EXTERNA, PedidoShipayResponse.IiIIiiiiiiIiiI("")));

        USelect multa = new USelect(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
        multa.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        multa.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        multa.add(new Referencia(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        multa.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, idEntidade));
        multa.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , Operador.IGUAL_REFERENCIA_EXTERNA, PedidoShipayResponse.IiIIiiiiiiIiiI("")));

        USelect acrescimo = new USelect(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
        acrescimo.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        acrescimo.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        acrescimo.add(new Referencia(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        acrescimo.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, idEntidade));
        acrescimo.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , Operador.IGUAL_REFERENCIA_EXTERNA, PedidoShipayResponse.IiIIiiiiiiIiiI("")));

        // idEntidade reaches this method's SQL only through these seven sub-selects. The outer
        // conditions filter by status, flow type, documents and dates, but not by entity.
        USelect devolucao = new USelect(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
        devolucao.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        devolucao.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        devolucao.add(new Referencia(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        devolucao.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, idEntidade));
        devolucao.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , Operador.IGUAL_REFERENCIA_EXTERNA, PedidoShipayResponse.IiIIiiiiiiIiiI("")));

        USelect desconto = new USelect(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
        desconto.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        desconto.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        desconto.add(new Referencia(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        desconto.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, idEntidade));
        desconto.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , Operador.IGUAL_REFERENCIA_EXTERNA, PedidoShipayResponse.IiIIiiiiiiIiiI("")));

        // The outer query's columns mix plain fields, three-part column expressions, the seven
        // sub-selects and computed columns, and the loop reads each one back by key.
        USelect u = new USelect(getTabela());
        u.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));

        //informações do documento e da entidade
        u.add(new ColunaSQL(""));
        u.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        // Each sub-select is embedded as a column, so its value arrives in the same row as the
        // entry it is correlated with.
        u.add(new ColunaSQL(difference));
        u.add(new ColunaSQL(differenceAcrescimo));
        u.add(new ColunaSQL(juros));
        u.add(new ColunaSQL(multa));
        u.add(new ColunaSQL(acrescimo));
        u.add(new ColunaSQL(devolucao));
        u.add(new ColunaSQL(desconto));
        //utilizando o banco de dados para fazer
        //a soma e subtração dos lançamentos
        u.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));

        u.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ""
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));

        u.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL("", ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        // A single four-part join links the outer table to the tables whose columns are selected
        // above.
        u.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));

        // Rows whose status equals the SUBSTITUIDO id are always excluded, whatever the flags,
        // document list or dates.
        u.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , Operador.DIFERENTE, StatusDocumentoFinanceiro.SUBSTITUIDO.getId()));
        //tipo de fluxo, se no fluxo a pagar seleciona somente contas a pagar, se no fluxo a receber seleciona somente contas a receber
        if (!pagar || !receber) {
            if (pagar) {
                u.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                        , Operador.IGUAL, TipoFinanceiro.PAGAR.getId()));
            } else if (receber) {
                u.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                        , Operador.IGUAL, TipoFinanceiro.RECEBER.getId()));
            }
        }
        // A null or empty idsDocumentos adds no document filter, so every document is considered.
        // A non-empty list is copied into an array for CONTIDO_EM.
        if (!Util.listNullOrEmpty(idsDocumentos)) {
            u.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                    , Operador.CONTIDO_EM, idsDocumentos.toArray(new Long[0])));
        }
        // Each bound is optional and inclusive: with both null the period is unbounded, and with
        // only dataInicio it is open at the end.
        if (dataInicio != null) {
            u.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                    , Operador.MAIOR_IGUAL_QUE, dataInicio));
        }
        if (dataTermino != null) {
            u.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                    , Operador.MENOR_IGUAL_QUE, dataTermino));
        }
        // No Ordem is added to this query, so rows come back in whatever order the database
        // produces.
        List<FinanceiroLancamento> lancamentos = new ArrayList();

        Sql s = new Sql(u);
        s.executaQuery();
        // Each row becomes one FinanceiroLancamento. Values from getBigDecimal and getLong are
        // stored without fallbacks, so null handling depends on what Sql returns for empty
        // columns.
        while (s.next()) {
            FinanceiroLancamento lancamento = new FinanceiroLancamento();
            lancamento.setEvento(s.getLong(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
            lancamento.setAcrescimo(s.getBigDecimal(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
            lancamento.setDesconto(s.getBigDecimal(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
            // These keys must match the names given to the sub-select and computed columns above;
            // renaming one side without the other breaks the mapping.
            lancamento.setValor(s.getBigDecimal(""));
            lancamento.setValorSubstituido(s.getBigDecimal(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
            lancamento.setValorDevolucao(s.getBigDecimal(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
            lancamento.setValorBaixa(s.getBigDecimal(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
            lancamento.setPagamento(s.getDate(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
            lancamento.setNumeroDocumento(s.getString(""));
            lancamento.setJuros(s.getBigDecimal(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
            lancamento.setMulta(s.getBigDecimal(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
            lancamento.setPercentualTaxaTransacao(s.getBigDecimal(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
            lancamento.setIdPlanoContasDocumento(s.getLong(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
            lancamento.setIdPlanoContasJuros(s.getLong(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
            lancamento.setIdPlanoContasMulta(s.getLong(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
            lancamento.setIdPlanoContasDesconto(s.getLong(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
            lancamento.setIdPlanoContasAcrescimo(s.getLong(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
            lancamento.setHistorico(s.getString(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
            // The type comes from the row as text, is resolved through EnumUtils.getPorId against
            // TipoFinanceiro, then cast.
            lancamento.setTipoFinanceiro((TipoFinanceiro) EnumUtils.getPorId(TipoFinanceiro.class, s.getString(PedidoShipayResponse.IiIIiiiiiiIiiI(""))));
            // When the first key read holds a value that is neither null nor zero, the second
            // key's value is stored; otherwise the third key's is. For example, a first value of 0
            // stores the third column's value, and the supplier line below follows the same rule
            // with its own keys.
            lancamento.setIdContaContabilClienteIntegracao(!Util.longNullOuZero(s.getLong(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")))
                    ? s.getLong(PedidoShipayResponse.IiIIiiiiiiIiiI(""))
                    : s.getLong(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
            lancamento.setIdContaContabilFornecedorIntegracao(!Util.longNullOuZero(s.getLong(PedidoShipayResponse.IiIIiiiiiiIiiI("")))
                    ? s.getLong(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""))
                    : s.getLong(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
            lancamento.setIdContaContabilJurosIntegracao(s.getLong(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
            lancamento.setIdContaContabilMultaIntegracao(s.getLong(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
            lancamento.setIdContaContabilDescontoIntegracao(s.getLong(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
            lancamento.setIdContaContabilAcrescimoIntegracao(s.getLong(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
            lancamento.setIdFilialDocumento(s.getLong(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
            lancamento.setIdEntidadeDocumento(s.getLong(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
            lancamentos.add(lancamento);
        }
        s.close();
        return lancamentos;
    }

    /**
     * Busca os lançamentos de desconto de taxa de cartão do documento
     *
     * @param idDocumento
     */
    public List<FinanceiroLancamento> buscarLancamentoDescontoTaxaCartao(Long idDocumento) {
        // The first phase collects the ids of rows matching idDocumento, a 0 literal and the
        // DESCONTO_TAXA_CARTAO event id, which is passed as an int rather than a Long.
        USelect u = new USelect(getTabela());
        u.add(new ColunaSQL(""));
        u.add(new Referencia(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        u.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        u.add(new Referencia(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
        u.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, idDocumento));
        u.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, 0));
        u.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, TipoEventoFinanceiro.DESCONTO_TAXA_CARTAO.getId().intValue()));
        List<Long> idsBaixaDocumentoCartao = new ArrayList();
        Sql s = new Sql(u);
        s.executaQuery();
        while (s.next()) {
            // Only the id column is read; these ids drive the second phase.
            idsBaixaDocumentoCartao.add(s.getLong(""));
        }
        s.close();

        List<FinanceiroLancamento> lancamentos = new ArrayList();
        // The second query runs only when the first found ids. This keeps an empty CONTIDO_EM list
        // out of the SQL and returns an empty list without a second round trip.
        if (!Util.listNullOrEmpty(idsBaixaDocumentoCartao)) {
            Ordem ordem = new Ordem("");
            // The second phase goes through the inherited buscarLista. It fetches the rows where
            // one column equals idDocumento and another lies in the collected ids, sorted by
            // ordem, with both conditions passed together.
            Condicao cond1 = new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
                    , Operador.IGUAL, idDocumento);
            Condicao cond2 = new Condicao("", Operador.CONTIDO_EM, idsBaixaDocumentoCartao.toArray(new Long[0]));
            lancamentos = buscarLista(ordem, new Condicao[]{cond1, cond2});
        }
        return lancamentos;
    }

}
