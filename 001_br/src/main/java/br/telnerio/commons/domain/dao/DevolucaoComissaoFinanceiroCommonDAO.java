/*
 * Reads commission return records linked to financial data. Two lookups pass one equality
 * condition to buscarLista. The sum query builds a USelect on this DAO's table. Its composition
 * filter changes with whether the composition ids are set, and it returns zero instead of null
 * when the query yields no value.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DevolucaoComissaoFinanceiro;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

import java.math.BigDecimal;
import java.util.List;

public class DevolucaoComissaoFinanceiroCommonDAO extends AbstractDAO<DevolucaoComissaoFinanceiro> {

    /**
     * If idComposicao is null or zero, the filter becomes a greater-than-zero test instead of an
     * exact match. The document filter is always applied. With idComposicao 0 and
     * idComposicaoSubstituida 7, the query requires a positive composition, the given document,
     * and a column that is null or equal to 7.
     */
    public BigDecimal buscarValorComissaoSubstituidoPorDocumento(Long idDocumentoFinanceiro, Long idComposicao, Long idComposicaoSubstituida) {
        BigDecimal valorSubstituido = null;
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.SUM, "", ""));

        select.add(new Referencia(PerfilItemEdicao.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));

        if (Util.longNullOuZero(idComposicao)) {
            select.add(new Condicao(PerfilItemEdicao.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        } else {
            select.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idComposicao));
        }
        select.add(new Condicao(PerfilItemEdicao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumentoFinanceiro));

        if (!Util.longNullOuZero(idComposicaoSubstituida)) {
            select.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
            // The explicit E, the brackets and the OU make the null test and the equality act as
            // one alternative inside the rest of the filter.
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(PerfilItemEdicao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idComposicaoSubstituida));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        Sql sql = new Sql(select);
        sql.executaQuery();
        // Each row overwrites valorSubstituido, so the value returned is the one read from the
        // last row.
        while (sql.next()) {
            valorSubstituido = sql.getBigDecimal("");
        }
        sql.close();

        // A missing row or a null sum becomes BigDecimal.ZERO, so callers never receive null.
        return valorSubstituido != null ? valorSubstituido : BigDecimal.ZERO;
    }

    public List<DevolucaoComissaoFinanceiro> buscarPorIdNotaFiscalDevolucao(Long idNotaFiscalDevolucao) {
        Condicao condicao = new Condicao(PerfilItemEdicao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalDevolucao);
        return this.buscarLista(condicao);
    }
    
    public List<DevolucaoComissaoFinanceiro>  buscarPorIdEventoFinanceiro(Long idEventoFinanceiro){
    	return this.buscarLista(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEventoFinanceiro));
    }
}
