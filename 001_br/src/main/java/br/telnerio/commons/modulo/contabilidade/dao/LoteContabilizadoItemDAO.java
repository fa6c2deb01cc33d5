/*
 * Builds and runs queries that read accounting lot items. buscaSqlItensLoteContabilizado only
 * assembles a query for one lot, with optional filters, and hands it back unexecuted.
 * buscaItensParaSaldoDia and buscaValorDebitoCreditoPeriodoMes first validate their arguments,
 * throwing UnicoMensagemUsuarioException on the first bad one. They then build a USelect on this
 * DAO's table, run it, read the rows with next and close it. The first loads each matching item
 * through LoteContabilizadoItemRN, and the second returns a single summed value.
 */
package br.telnerio.commons.modulo.contabilidade.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.LoteContabilizadoItemCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizadoItem;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.FeeDetail;
import br.telnerio.commons.modulo.contabilidade.regranegocio.LoteContabilizadoItemRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

public class LoteContabilizadoItemDAO extends LoteContabilizadoItemCommonDAO {

    /**
     * The caller gets a Sql that has not been run, so the caller must execute it and close it.
     * Only the lot condition is unconditional. The config and date conditions are each added only
     * when their argument is given, so any mix of them can be left out.
     */
    public Sql buscaSqlItensLoteContabilizado(Long idLoteContabilizado, Long idConfigContabil, LocalDate dataInicio,
                                              LocalDate dataFim) {
        USelect us = new USelect(this.getTabela());
        us.add(new ColunaSQL("", "", FeeDetail.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""),
                OrderDetails.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""),
                FeeDetail.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL("", ""));
        us.add(new ColunaSQL("", FeeDetail.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""),
                FeeDetail.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""),
                OrderDetails.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(FeeDetail.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""),
                FeeDetail.IiIIiiiiiiIiiI("")));
        us.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLoteContabilizado));

        // A config id of null or zero both skip this filter. For example, idConfigContabil = 0
        // returns the items of every config in the lot.
        if (!Util.longNullOuZero(idConfigContabil)) {
            us.add(new Condicao(FeeDetail.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfigContabil));
        }
        // The two date bounds are inclusive and independent. Passing only dataFim gives every item
        // up to and including that day, with no lower limit.
        if (dataInicio != null) {
            us.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));
        }
        if (dataFim != null) {
            us.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));
        }

        return new Sql(us);
    }

    /**
     * Validation runs in a fixed order: the centro id is checked first and rejected when null or
     * 0, then the categoria id when null, then the date. Unlike the centro id, a categoria id of 0
     * passes and simply filters on 0.
     */
    public List<LoteContabilizadoItem> buscaItensParaSaldoDia(Long idCentroResultadoFiltro, Long idConfigPlanoContasCategoria,
                                                              LocalDate data) throws UnicoMensagemUsuarioException {
        if (idCentroResultadoFiltro == null || idCentroResultadoFiltro.equals(0L)) {
            throw new UnicoMensagemUsuarioException(OrderDetails.IiIIiiiiiiIiiI(""),
                    FeeDetail.IiIIiiiiiiIiiI(""));
        } else if (idConfigPlanoContasCategoria == null) {
            throw new UnicoMensagemUsuarioException(OrderDetails.IiIIiiiiiiIiiI(""),
                    FeeDetail.IiIIiiiiiiIiiI(""));
        } else if (data == null) {
            throw new UnicoMensagemUsuarioException(OrderDetails.IiIIiiiiiiIiiI(""),
                    FeeDetail.IiIIiiiiiiIiiI(""));
        } else {

            USelect us = new USelect(this.getTabela());
            us.add(new ColunaSQL("", ""));
            us.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""),
                    FeeDetail.IiIIiiiiiiIiiI("")));
            us.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""),
                    OrderDetails.IiIIiiiiiiIiiI("")));
            us.add(new Referencia(FeeDetail.IiIIiiiiiiIiiI(""),
                    OrderDetails.IiIIiiiiiiIiiI(""),
                    FeeDetail.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
            us.add(new Referencia("",
                    "", FeeDetail.IiIIiiiiiiIiiI("")));
            us.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""),
                    OrderDetails.IiIIiiiiiiIiiI("")));

            us.add(new Condicao(FeeDetail.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    idConfigPlanoContasCategoria));
            us.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    idCentroResultadoFiltro));
            // The year goes into the condition as text, built by string concatenation, while the
            // month goes in as an int. A date in month 7 therefore adds its four-digit year as a
            // String and the number 7.
            us.add(new Condicao(FeeDetail.IiIIiiiiiiIiiI(""),
                    Operador.IGUAL, data.getYear() + ""));
            us.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, data.getMonthValue()));
            // Together with the year and month equalities, this inclusive upper bound of data
            // itself limits rows to that month up to the given day.
            us.add(new Condicao("", Operador.MENOR_IGUAL_QUE, data));
            Sql sql = new Sql(us);
            // The query is executed here because the rows are read right away, unlike
            // buscaSqlItensLoteContabilizado, which leaves execution to its caller.
            sql.executaQuery();

            List<LoteContabilizadoItem> itens = new ArrayList<>();

            // Each row yields only an id. The full item is fetched with a separate buscarPorId
            // call per row, so the cost grows with the number of rows.
            while (sql.next()) {
                LoteContabilizadoItem item = LoteContabilizadoItemRN.getInstance()
                    .buscarPorId(sql.getLong(""));
                // Ids that buscarPorId cannot resolve are dropped silently, so the returned list
                // can be shorter than the number of rows.
                if (item != null) {
                    itens.add(item);
                }
            }
            sql.close();
            return itens;
        }
    }

    /**
     * The arguments are checked in declaration order, and the centro id is rejected for both null
     * and 0. The month check compares only month numbers, not years: a start in month 3 and an end
     * in month 3 pass.
     */
    public BigDecimal buscaValorDebitoCreditoPeriodoMes(Long idCentroResultadoFiltro, Long idConfigPlanoContasCategoria,
                                                        LocalDate dataInicio, LocalDate dataFim,
                                                        TipoMovimentoContabil tipoMovimento) throws UnicoMensagemUsuarioException {
        if (idCentroResultadoFiltro == null || idCentroResultadoFiltro.equals(0L)) {
            throw new UnicoMensagemUsuarioException(FeeDetail.IiIIiiiiiiIiiI(""),
                    OrderDetails.IiIIiiiiiiIiiI(""));
        } else if (idConfigPlanoContasCategoria == null) {
            throw new UnicoMensagemUsuarioException(FeeDetail.IiIIiiiiiiIiiI(""),
                    OrderDetails.IiIIiiiiiiIiiI(""));
        } else if (dataInicio == null) {
            throw new UnicoMensagemUsuarioException(FeeDetail.IiIIiiiiiiIiiI(""),
                    OrderDetails.IiIIiiiiiiIiiI(""));
        } else if (dataFim == null) {
            throw new UnicoMensagemUsuarioException(FeeDetail.IiIIiiiiiiIiiI(""),
                    OrderDetails.IiIIiiiiiiIiiI(""));
        } else if (tipoMovimento == null) {
            throw new
                UnicoMensagemUsuarioException(FeeDetail.IiIIiiiiiiIiiI(""),
                OrderDetails.IiIIiiiiiiIiiI(""));
        } else if (dataInicio.getMonthValue() != dataFim.getMonthValue()) { // NAO PODE SE DIFERENDE O MES
            throw new
                UnicoMensagemUsuarioException(FeeDetail.IiIIiiiiiiIiiI(""),
                OrderDetails.IiIIiiiiiiIiiI(""));
        } else {
            USelect us = new USelect(this.getTabela());
            // A single SUM column with no other selected columns is expected to give one aggregate
            // row for all matching items.
            us.add(new ColunaSQL(Funcao.SUM,
                    "", ""));
            us.add(new Referencia(FeeDetail.IiIIiiiiiiIiiI(""),
                    OrderDetails.IiIIiiiiiiIiiI("")));
            us.add(new Referencia(FeeDetail.IiIIiiiiiiIiiI(""),
                    OrderDetails.IiIIiiiiiiIiiI("")));
            us.add(new Referencia(FeeDetail.IiIIiiiiiiIiiI(""),
                    OrderDetails.IiIIiiiiiiIiiI(""),
                    FeeDetail.IiIIiiiiiiIiiI("")));
            us.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""),
                    FeeDetail.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI("")));
            us.add(new Referencia("",
                    "", OrderDetails.IiIIiiiiiiIiiI("")));
            us.add(new Condicao(FeeDetail.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    idConfigPlanoContasCategoria));
            us.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    idCentroResultadoFiltro));
            // The year filter is taken from dataInicio alone, as text. dataFim enters only through
            // the inclusive upper bound below.
            us.add(new Condicao(FeeDetail.IiIIiiiiiiIiiI(""),
                    Operador.IGUAL, dataInicio.getYear() + ""));
            us.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));
            us.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));
            // Only one movement type is summed per call, given by its id. Debit and credit totals
            // therefore need two separate calls.
            us.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""),
                    Operador.IGUAL, tipoMovimento.getId()));
            Sql sql = new Sql(us);
            sql.executaQuery();
            // ZERO is returned when the query yields no row. If several rows came back, the loop
            // would keep only the last value.
            BigDecimal valor = BigDecimal.ZERO;
            while (sql.next()) {
                valor = sql.getBigDecimal("");
            }
            sql.close();
            return valor;
        }

    }

}
