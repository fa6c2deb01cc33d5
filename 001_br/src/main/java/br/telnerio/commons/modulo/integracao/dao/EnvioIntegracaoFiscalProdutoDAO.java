/*
 * Finds which of a given set of product ids had sales or purchase movement in an optional date
 * range, as input to choosing products to send for fiscal integration.
 * buscarIdsProdutosComMovimento runs two separate distinct queries, one for sales and one for
 * purchase invoices, and merges their ids into one set, so a product found by both appears once.
 * Both queries take their date bounds from addCondicoesPeriodo. No state is kept between calls.
 */
package br.telnerio.commons.modulo.integracao.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.integracao.EnvioIntegracaoFiscalProduto;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

/**
 * DAO das consultas que relacionam produtos a movimento (vendas/compras), usadas na
 * seleção de produtos elegíveis ao envio para integração fiscal.
 */
public class EnvioIntegracaoFiscalProdutoDAO extends AbstractDAO<EnvioIntegracaoFiscalProduto> {

    /**
     * Retorna os ids dos produtos (informados) que tiveram movimento de venda ou
     * compra no período. Sem ids informados, retorna um conjunto vazio.
     *
     * @param dataInicial pode ser {@code null}
     * @param dataFinal   pode ser {@code null}
     */
    public Set<Long> buscarIdsProdutosComMovimento(LocalDate dataInicial, LocalDate dataFinal, Long[] idsProdutos) {
        Set<Long> idsMovimentados = new HashSet<>();
        // A null or empty array returns before any query is built, so callers always receive a
        // set, never null.
        if (Util.arrayNullOrEmpty(idsProdutos)) {
            return idsMovimentados;
        }

        // Sales ids go in first and purchase ids are added after; the set removes any overlap
        // between the two lists.
        idsMovimentados.addAll(buscarIdsProdutosVendidos(dataInicial, dataFinal, idsProdutos));
        idsMovimentados.addAll(buscarIdsProdutosComprados(dataInicial, dataFinal, idsProdutos));
        return idsMovimentados;
    }

    /**
     * Sales lookup: unlike the purchase query, no invoice type or status filter is applied, so
     * only the period and the id list restrict the rows.
     */
    private List<Long> buscarIdsProdutosVendidos(LocalDate dataInicial, LocalDate dataFinal, Long[] idsProdutos) {
        USelect select = new USelect(NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
        // Distinct makes a product sold many times in the period come back once from this query.
        select.setDistinct(true);
        select.add(new ColunaSQL("", Takeout.IiIIiiiiiiIiiI(""), new String[]{NewDataSetSmarapd.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(Takeout.IiIIiiiiiiIiiI("")));

        addCondicoesPeriodo(select, dataInicial, dataFinal);

        // The whole id array goes into a single IN-style condition; no splitting into blocks is
        // done here.
        select.add(new Condicao(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos));

        return UnicoQueryExecutor.executarLista(select, sql -> sql.getLong(Takeout.IiIIiiiiiiIiiI("")));
    }

    /**
     * Purchase lookup over three joined references, restricted to entry invoices with a normal,
     * authorized or contingency status.
     */
    private List<Long> buscarIdsProdutosComprados(LocalDate dataInicial, LocalDate dataFinal, Long[] idsProdutos) {
        //@formatter:off
        USelect select = new USelect(Takeout.IiIIiiiiiiIiiI(""));
        // Distinct collapses repeated purchases of the same product to one id.
        select.setDistinct(true);
        select.add(new ColunaSQL(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), Takeout.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(NewDataSetSmarapd.IiIIiiiiiiIiiI("")   , Takeout.IiIIiiiiiiIiiI(""), new String[]{NewDataSetSmarapd.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(Takeout.IiIIiiiiiiIiiI("")     , NewDataSetSmarapd.IiIIiiiiiiIiiI(""), new String[]{Takeout.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(NewDataSetSmarapd.IiIIiiiiiiIiiI("")  , Takeout.IiIIiiiiiiIiiI(""), new String[]{NewDataSetSmarapd.IiIIiiiiiiIiiI("")}));

        // Apenas movimento de entrada (compras).
        select.add(new Condicao(Takeout.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));

        // Apenas notas normais, autorizadas ou emitidas em contingência.
        select.add(new Condicao(NewDataSetSmarapd.IiIIiiiiiiIiiI("")
                                , Operador.CONTIDO_EM
                                , new Integer[]{StatusNotaFiscal.NORMAL.getId()
                                , StatusNotaFiscal.NFE_AUTORIZADA.getId()
                                , StatusNotaFiscal.NFSE_AUTORIZADA.getId()
                                , StatusNotaFiscal.NFE_EMITIDA_CONTINGENCIA.getId()}));

        // The shared period bounds are applied after the type and status filters.
        addCondicoesPeriodo(select, dataInicial, dataFinal);

        // The id array is passed whole, as in the sales query.
        select.add(new Condicao(Takeout.IiIIiiiiiiIiiI("")   , Operador.CONTIDO_EM, idsProdutos));
        //@formatter:on

        return UnicoQueryExecutor.executarLista(select, sql -> sql.getLong(NewDataSetSmarapd.IiIIiiiiiiIiiI("")));
    }

    /**
     * Adds zero, one or two conditions; for example, passing only dataInicial adds one
     * greater-or-equal condition, and two nulls leave the query unbounded by date.
     */
    private void addCondicoesPeriodo(USelect select, LocalDate dataInicial, LocalDate dataFinal) {
        // Limites inclusivos; uma data nula não restringe o período.
        if (dataInicial != null) {
            select.add(new Condicao(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }

        if (dataFinal != null) {
            select.add(new Condicao(Takeout.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
    }
}
