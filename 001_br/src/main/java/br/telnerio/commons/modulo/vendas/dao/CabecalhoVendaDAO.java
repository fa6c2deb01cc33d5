/*
 * Runs one aggregate query over this DAO's table and maps the first result row into a TotalVenda.
 * It applies a SUM to one column and a COUNT to another, adds two Referencia entries, and always
 * filters on a start date. A list of document type ids and an end date are added as filters only
 * when given. The USelect is built first, then wrapped in Sql, run, read and closed, in that
 * order.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CabecalhoVendaCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.TotalVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import java.time.LocalDate;
import java.util.List;

public class CabecalhoVendaDAO extends CabecalhoVendaCommonDAO {

    /**
     * Returns null when the query gives no row. dataInicial is always added as a condition, while
     * dataFinal and idsTipoDocumento are optional.
     */
    public TotalVenda totaisEmVendasApartirData(List<Long> idsTipoDocumento, LocalDate dataInicial, LocalDate dataFinal) {
        TotalVenda totalVendas = null;

        USelect select
                = new USelect(getTabela())
                        .add(new ColunaSQL(Funcao.SUM, ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                                ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(Funcao.COUNT, "", ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))
                        .add(new Referencia("", "", ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")))
                        .add(new Referencia(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                                ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")))
                        .add(new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                                Operador.MAIOR_IGUAL_QUE, dataInicial));

        // A null or empty list adds no filter, so every document type is included. Otherwise the
        // ids become a Long array for the CONTIDO_EM condition.
        if (!Util.listNullOrEmpty(idsTipoDocumento)) {
            select.add(new Condicao("", Operador.CONTIDO_EM, idsTipoDocumento.toArray(new Long[0])));
        }
        // A null dataFinal leaves the range open at the end, so everything from dataInicial onward
        // is summed.
        if (dataFinal != null) {
            select.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }

        Sql sql = new Sql(select);
        sql.executaQuery();
        // Only the first row is read. The count is read with getInt and the sum with
        // getBigDecimal, under the same names used as aliases in the select.
        if (sql.next()) {
            totalVendas = new TotalVenda();
            totalVendas.setQtdVendas(sql.getInt(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            totalVendas.setTotalEmVendas(sql.getBigDecimal(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
        }
        sql.close();

        return totalVendas;
    }

}
